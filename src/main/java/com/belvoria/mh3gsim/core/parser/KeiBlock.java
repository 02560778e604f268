/*
 * Keeps skill groups keyed by id, so iteration and the name arrays follow ascending id, and adding
 * an existing id replaces the stored group. subset builds fresh groups that share the original
 * Skill and Deco objects but keep only decorations passing the rarity and exclusion checks.
 */
package com.belvoria.mh3gsim.core.parser;

import com.belvoria.mh3gsim.core.entity.SearchParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class KeiBlock
  implements Iterable<Kei>
{
  private TreeMap<Integer, Kei> keis = new TreeMap<>();

  @Override
  public Iterator<Kei> iterator()
  {
    return this.keis.values().iterator();
  }

  public KeiBlock subset(SearchParam param) {
    KeiBlock result = new KeiBlock();
    for (Iterator<Kei> keiIterator = this.keis.values().iterator(); keiIterator.hasNext(); ) { Kei kei = keiIterator.next();
      if (!param.isType(kei)) {
        continue;
      }
      // The new group starts with zero maxima and no minus decorations, so init must run on the
      // subset before its maxima are used.
      Kei newKei = new Kei(kei.id, kei.name);
      for (Iterator<Skill> skillIterator = kei.skills.iterator(); skillIterator.hasNext(); ) { Skill skill = skillIterator.next();
        newKei.add(skill);
      }
      for (Deco deco : kei.decos) {
        if ((!param.isRare(deco)) || (!param.isNotJyogai(deco))) continue;
        newKei.add(deco);
      }

      result.add(newKei);
    }

    return result;
  }

  public void add(Kei kei)
  {
    this.keis.put(kei.id, kei);
  }

  public Kei get(int id) {
    // Returns null for an unknown id.
    return this.keis.get(id);
  }

  public void init()
  {
    for (Iterator<Kei> keiIterator = this.keis.values().iterator(); keiIterator.hasNext(); ) { Kei kei = keiIterator.next();
      kei.initMaxSlot();
    }
  }

  public void dump()
  {
    for (Iterator<Kei> keiIterator = this.keis.values().iterator(); keiIterator.hasNext(); ) { Kei kei = keiIterator.next();
      kei.dump();
    }
  }

  public String[] getKeiNameArray() {
    String[] result = new String[this.keis.size()];
    int i = 0;
    for (Kei kei : this.keis.values()) {
      result[(i++)] = kei.name;
    }
    return result;
  }

  /**
   * Holds the same names in the same order as getKeiNameArray.
   */
  public String[] getCharmKeiNameArray() {
    List<String> result = new ArrayList<>();
    for (Kei kei : this.keis.values()) {
      result.add(kei.name);
    }
    return result.toArray(new String[0]);
  }
}
