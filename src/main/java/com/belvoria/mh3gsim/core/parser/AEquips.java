/*
 * Keeps a list of armor pieces and derives search views from it. It is loaded from an EquipDao
 * with a NullEquip first, or filled with four BukiEquip entries for slots 0 to 3. subset filters
 * pieces for a search. In the matome mode, pieces that are not skill or fixed pieces are merged
 * into one shared AnyEquip per slot count, which carries the highest defense and lowest default
 * defense. getAnyEquip expands such a placeholder back into the real pieces. getPointList flattens
 * a list into a table of slot marker and skill points.
 */
package com.belvoria.mh3gsim.core.parser;

import com.belvoria.mh3gsim.core.dao.CloseableIterable;
import com.belvoria.mh3gsim.core.dao.EquipDao;
import com.belvoria.mh3gsim.core.dao.EquipDto;
import com.belvoria.mh3gsim.core.entity.SearchParam;
import com.belvoria.mh3gsim.core.util.AnyEquip;
import com.belvoria.mh3gsim.core.util.AnyEquips;
import com.belvoria.mh3gsim.core.util.BukiEquip;
import com.belvoria.mh3gsim.core.util.MHConst;
import com.belvoria.mh3gsim.core.util.NullEquip;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AEquips extends ArrayList<AEquip> {
  private static final String TAG = AEquips.class.getSimpleName();
  private static final long serialVersionUID = -8031503774420776710L;

  public AEquips() {
    super();
  }

  /**
   * Per slot count, the highest defense given to that slot's AnyEquip in a subset result; 0 means
   * it is not added yet.
   */
  private int[] anyEquipDefense = new int[4];
  /**
   * Per slot count, the lowest default defense seen; -1 means unset.
   */
  private int[] anyEquipBeforeDefense = new int[]{-1, -1, -1, -1};
  private boolean isBuki;

  public AEquips(List<AEquip> list) {
    super(list);
  }

  public AEquips(int slot) {
    for (int i = 0; i <= 3; i++) {
      this.add(new BukiEquip(i));
    }
    this.isBuki = true;
  }

  /**
   * The iterable is closed in finally, so it is released even if building an AEquip throws.
   */
  public AEquips(EquipDao equipDao) {
    anyEquipDefense = new int[4];
    isBuki = false;
    add(new NullEquip());

    CloseableIterable<EquipDto> cite = null;
    try {
      cite = equipDao.getAllEquip();
      for (EquipDto equipDto : cite) {
        add(new AEquip(equipDto));
      }
    } finally {
      if (cite != null) cite.close();
    }
  }

  public AEquips subset(SearchParam searchParam) {
    AEquips ret = new AEquips();

    boolean[] anyEquipsInitialized;
    // A siboParam takes precedence, and only isSiboTarget decides membership.
    if (searchParam.siboParam != null) {
      for (AEquip aequip : this) {
        if (searchParam.isSiboTarget(aequip)) {
          ret.add(aequip);
        }
      }
    } else if (!this.isBuki && searchParam.matome) {
      anyEquipsInitialized = new boolean[4];
      for (AEquip aequip : this) {
        if (searchParam.isTarget(aequip)) {

          // Null, skill-bearing and fixed pieces always stay as themselves and are never merged.
          if (aequip.isNull() || searchParam.isSkill(aequip)) {
            ret.add(aequip);
            continue;
          }
          if (searchParam.isKotei(aequip)) {
            ret.add(aequip);
            continue;
          }

          int slot = aequip.slot;
          AnyEquip anyEquip = AnyEquips.getAnyEquip(aequip.bui, slot);

          // In this mode, zero-slot pieces without doubling are dropped from the result entirely.
          if (slot == 0 && !aequip.isBaika()) continue;


          // AnyEquip objects come from AnyEquips and are shared, so each one is cleared only once
          // per subset call before it collects pieces.
          if (!anyEquipsInitialized[slot]) {
            anyEquip.clearContainsAEquip();
            anyEquipsInitialized[slot] = true;
          }
          anyEquip.addContainsAEquip(aequip);
          // The first merged piece for a slot adds the placeholder and seeds its defense. Later
          // pieces only raise it: 30 then 45 leaves 45.
          if (ret.anyEquipDefense[slot] == 0) {
            ret.add(anyEquip);
            anyEquip.defense = aequip.defense;
            ret.anyEquipDefense[slot] = aequip.defense;
          } else {
            if (ret.anyEquipDefense[slot] < aequip.defense) {
              anyEquip.defense = aequip.defense;
              ret.anyEquipDefense[slot] = aequip.defense;
            }
          }


          // Keeps the smallest default defense, so 20 then 15 leaves 15.
          if (ret.anyEquipBeforeDefense[slot] == -1 || ret.anyEquipBeforeDefense[slot] > aequip.beforDefense) {
            anyEquip.beforDefense = aequip.beforDefense;
            ret.anyEquipBeforeDefense[slot] = aequip.beforDefense;
          }
        }
      }
    } else {
      for (AEquip aequip : this) {
        if (searchParam.isTarget(aequip)) {
          ret.add(aequip);
        }
      }
    }
    return ret;
  }


  public AEquips getAnyEquip(SearchParam searchParam, AnyEquip anyEquip) {
    AEquips aEquips = new AEquips();
    // Orders by higher defense, then higher total resistance, then name. Pieces equal on all three
    // collapse into one entry in the TreeSet.
    Set<AEquip> res = new TreeSet<AEquip>(new Comparator<AEquip>() {
      @Override
      public int compare(AEquip a, AEquip b) {
        int ret;
        if (a.defense > b.defense) {
          ret = -1;
        } else if (a.defense < b.defense) {
          ret = 1;
        } else if (a.getTotalTaisei() > b.getTotalTaisei()) {
          ret = -1;
        } else if (a.getTotalTaisei() < b.getTotalTaisei()) {
          ret = 1;
        } else {
          ret = a.name.compareTo(b.name);
        }
        return ret;
      }
    });
    // Applies the same exclusions as the matome branch of subset, so only mergeable pieces are
    // returned.
    for (AEquip aequip : this) {
      if (!searchParam.isTarget(aequip)) continue;
      if (aequip.isNull() || searchParam.isSkill(aequip)) continue;
      if (searchParam.isKotei(aequip)) continue;

      // A doubling placeholder takes only doubling pieces; any other placeholder takes pieces with
      // the same slot count.
      if (anyEquip.isBaika()) {
        if (aequip.isBaika()) {
          res.add(aequip);
        }
      } else if (anyEquip.slot == aequip.slot) {
        res.add(aequip);
      }
    }
    aEquips.addAll(res);
    return aEquips;
  }


  public int[][] getPointList(SearchParam searchParam) {
    // One row per piece. Column 0 holds the slot count or the NULL/BAIKA marker, followed by
    // points in searchParam.keis order. Slot 2 with points {3, -1} gives {2, 3, -1}.
    int[][] ret = new int[size()][searchParam.keis.length + 1];
    for (int i = 0; i < ret.length; i++) {
      AEquip aeq = get(i);
      //先頭に(nullでも)空きスロット,
      if (aeq.isNull()) {
        ret[i][0] = MHConst.NULL_FLG;
      } else if (aeq.isBaika()) {
        ret[i][0] = MHConst.BAIKA_FLG;
      } else {
        ret[i][0] = aeq.slot;
      }
      int[] points = aeq.getSkillPoint(searchParam);
      System.arraycopy(points, 0, ret[i], 1, points.length);
    }
    return ret;
  }

  /**
   * Returns the first exact name match, or null when none matches.
   */
  public AEquip get(String name) {
    AEquip ret = null;
    for (Iterator<AEquip> it = this.iterator(); it.hasNext(); ) {
      AEquip aEquip = it.next();
      if (aEquip.name.equals(name)) {
        ret = aEquip;
        break;
      }
    }
    return ret;
  }
}
