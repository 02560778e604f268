/*
 * Represents one skill group: its skills ordered by required points, its decorations ordered by
 * slot size, then by points for this group, then by name, and the best point totals reachable per
 * slot count. initMaxSlot must run before getMax or getMaxPoint, since max stays zero until then.
 * getTugiSkill combines a result's placed decorations with those maxima to decide whether the next
 * skill threshold is still reachable.
 */
package com.belvoria.mh3gsim.core.parser;

import com.belvoria.mh3gsim.core.entity.MHDecoResult;
import com.belvoria.mh3gsim.core.entity.MHResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class Kei
{
  /**
   * Skills with equal point values compare as equal, so a later one with the same value is not
   * added.
   */
  public TreeSet<Skill> skills = new TreeSet<>(new SkillComp());
  public TreeSet<Deco> decos = new TreeSet<>(new DecoComp());
  public TreeSet<Deco> minulDecos = new TreeSet<>(new DecoComp());

  public int id = 0;
  private int[] max = new int[4];
  public String name = null;

  public Kei(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public void add(Skill skill) {
    this.skills.add(skill);
  }

  public void add(Deco deco) {
    this.decos.add(deco);
  }

  public void addMinusDeco(Deco deco) {
    this.minulDecos.add(deco);
  }

  public void dump() {
    System.out.println("■" + this.name);
    for (Iterator<Skill> skillIterator = this.skills.iterator(); skillIterator.hasNext(); ) { Skill skill = skillIterator.next();
      System.out.println(skill.name + ":" + skill.point);
    }
    System.out.println("---");
    for (Iterator<Deco> decoIterator = this.decos.iterator(); decoIterator.hasNext(); ) { Deco deco = decoIterator.next();
      System.out.println(deco.getDetail(this.id));
    }
  }

  public int getMax(int slot) {
    return this.max[slot];
  }

  // max[n] holds the highest point total reachable with decorations fitting into n slots
  public void initMaxSlot()
  {
    for (int i = 0; i < 4; i++) {
      DecoBlock decoBlock = new DecoBlock(new ArrayList<>(this.decos));
      // max only ever rises, so repeated calls leave it unchanged; max[0] stays 0.
      search(0, 0, 0, decoBlock, i);
    }
  }

  private void search(int nowIndex, int nowSlot, int nowTotal, DecoBlock decoBlock, int targetSlot)
  {
    for (int i = nowIndex; i < decoBlock.size(); i++) {
      Deco deco = decoBlock.get(i);
      int nextSlot = nowSlot + deco.slot;
      if (targetSlot < nextSlot) continue;
      int nextTotal = nowTotal + deco.getPoint(this.id);
      if (this.max[targetSlot] < nextTotal)
        this.max[targetSlot] = nextTotal;
      // Recursing from i rather than i + 1 lets the same decoration be chosen again. Example with
      // decorations (1 slot, 1 point) and (2 slots, 3 points): max[3] becomes 4 from 1 + 3,
      // beating 1 + 1 + 1.
      search(i, nextSlot, nextTotal, decoBlock, targetSlot);
    }
  }

  public Skill getTugiSkill(MHResult mhResult, MHDecoResult decoResult)
  {
    Skill result = null;
    EmptySlot emptySlot = mhResult.getEmptySlot();
    // The decorations must be placed before getMaxPoint reads the remaining openings; the boolean
    // result of set is not used here.
    emptySlot.set(decoResult);
    int point = mhResult.getPoint(this.id, decoResult);

    for (Skill skill : this.skills) {
      if (skill.getRequirePoint() <= point) continue;
      result = skill;
      break;
    }
    // The first skill above the current points is dropped when the gap exceeds what the free slots
    // can still add.
    if (result != null && result.getRequirePoint() - point > getMaxPoint(emptySlot))
      result = null;
    return result;
  }

  public List<Skill> getKaiSkills(Skill borderSkill) {
    List<Skill> result = new ArrayList<>();

    for (Skill skill : this.skills) {
      if ((skill.point <= 0) || (borderSkill.point <= skill.point)) continue;
      result.add(skill);
    }

    return result;
  }

  public int getMaxPoint(EmptySlot emptySlot) {
    // Example: dou 2, baikaCount 1, aki {3,1,0}, oneDeco 1 gives 2*max[2] + 2*max[1] + max[2].
    // getMax(dou) throws if dou is outside 0 to 3.
    return getMax(emptySlot.dou) * (emptySlot.baikaCount + 1) + getMax(1) * (emptySlot.aki[0] - emptySlot.oneDeco) + getMax(2) * emptySlot.aki[1] + getMax(3) * emptySlot.aki[2];
  }

  public DecoBlock getDecoBlock()
  {
    return new DecoBlock(new ArrayList<>(this.decos));
  }

  /**
   * Scans skills from the lowest value: returns -1 at a negative skill the point has reached
   * downward, 1 at a non-negative threshold that is met, else 0. Example with skills -10, 10, 15:
   * point -12 gives -1, 12 gives 1, 5 gives 0.
   */
  public int checkSkill(int point) {
    for (Skill skill : this.skills) {
      if (skill.point >= 0) {
        if (point < skill.point)
          continue;
        return 1;
      }
      if (point > skill.point) {
        continue;
      }
      return -1;
    }
    return 0;
  }

  public String getDescription() {
    StringBuilder sb = new StringBuilder();
    for (Skill skill : this.skills) {
      sb.append(',');
      sb.append(skill.name);
      sb.append('(');
      sb.append(skill.point);
      sb.append(')');
    }
    // Each entry gets a leading comma; removing the first one gives name(point),name(point).
    if (sb.length() > 0)
      sb.deleteCharAt(0);
    return sb.toString();
  }

  private class SkillComp
    implements Comparator<Skill>
  {
    private SkillComp()
    {
    }

    @Override
    public int compare(Skill skill1, Skill skill2)
    {
      return skill1.point > skill2.point ? 1 : skill1.point < skill2.point ? -1 : 0;
    }
  }

  private class DecoComp
    implements Comparator<Deco>
  {
    private DecoComp()
    {
    }

    @Override
    public int compare(Deco deco1, Deco deco2)
    {
      // Decorations tying on slot, point and name count as one element in the sets.
      return deco1.slot > deco2.slot ? 1 : deco1.slot < deco2.slot ? -1 : deco1.getPoint(Kei.this.id) > (deco2.getPoint(Kei.this.id)) ? 1 : deco1.getPoint(Kei.this.id) < (deco2.getPoint(Kei.this.id)) ? -1 : deco1.name.compareTo(deco2.name);
    }
  }
}
