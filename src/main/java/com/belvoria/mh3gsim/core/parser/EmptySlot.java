/*
 * Tracks the free decoration capacity of a set: dou is the body slot count, aki[0..2] count
 * openings of one, two and three slots, and oneDeco counts one-slot decorations that are only
 * checked against total capacity. Decorations are subtracted either in bulk through
 * set(MHDecoResult) or one at a time through getAddDecoInstance, which works on a clone so the
 * caller's counts stay unchanged. getAkiState then reports whether the remaining openings are
 * overfull, exactly filled or spare.
 */
package com.belvoria.mh3gsim.core.parser;

import com.belvoria.mh3gsim.core.entity.MHDecoResult;
import com.belvoria.mh3gsim.core.util.MHArraysUtil;

public class EmptySlot
{
  private static final String DOU_SLOT_LABEL = "胴スロ:";
  public int dou;
  public int[] aki = new int[3];
  public int oneDeco;
  public int baikaCount;

  /**
   * Slot 0 is ignored; a slot above 3 indexes past aki and throws.
   */
  public void add(int slot)
  {
    if (slot > 0)
      this.aki[slot - 1] += 1;
  }

  /**
   * Mutates this object and can return false partway, leaving the counts partly consumed. A
   * two-slot decoration uses a two-slot opening first, else splits a three-slot one and leaves a
   * one-slot remainder: aki {0,0,1} becomes {1,0,0}.
   */
  public boolean set(MHDecoResult decoResult)
  {
    Deco[] douDecos = decoResult.getDouDecos();
    int n = douDecos.length;
    Deco deco;
    for (int l = 0; l < n; l++)
    {
      deco = douDecos[l];
      this.dou -= deco.slot;
    }
    if (this.dou < 0)
      return false;
    Deco[] otherDecos = decoResult.getOtherDecos();
    int k = 0;
    int otherCount = otherDecos.length;
    while (k < otherCount)
    {
      deco = otherDecos[k];
      switch (deco.slot)
      {
      case 1:
        this.oneDeco += 1;
        break;
      case 2:
        if (this.aki[1] > 0)
          this.aki[1] -= 1;
        else
        {
          if (this.aki[2] <= 0)
            return false;
          this.aki[2] -= 1;
          this.aki[0]+= 1;
        }
        break;
      case 3:
        if (this.aki[2] > 0)
        {
          this.aki[2] -= 1;
        }
        else {
          return false;
        }break;
      default:
        break;
      }
      k++;
    }
    return isOneDecoOK();
  }

  public void set(Deco deco)
  {
    switch (deco.slot)
    {
    case 1:
      this.oneDeco += 1;
      break;
    // With no room the count goes negative instead of failing, which getAkiState later reports as
    // -1.
    case 2:
      if (this.aki[1] > 0)
        this.aki[1] -= 1;
      else if (this.aki[2] > 0) {
        this.aki[2] -= 1;
        this.aki[0]+= 1;
      } else {
        this.aki[1] -= 1;
      }break;
    case 3:
      if (this.aki[2] > 0)
        this.aki[2] -= 1;
      else
        this.aki[2] -= 1;
      break;
    }
  }

  private boolean isOneDecoOK() {
    // Example: dou 1 and aki {1,1,0} give 1 + 1 + 2 = 4 one-slot spaces.
    int total = this.dou + this.aki[0] + this.aki[1] * 2 + this.aki[2] * 3;

    return this.oneDeco <= total;
  }

  public int getAkiState()
  {
    int state = 0;
    if ((this.aki[1] < 0) || (this.aki[2] < 0)) {
      state = -1;
    }
    else {
      int akiTotal = this.aki[0] + this.aki[1] * 2 + this.aki[2] * 3;
      if (akiTotal < this.oneDeco)
        state = -1;
      else if (akiTotal > this.oneDeco)
        state = 1;
    }
    return state;
  }

  public EmptySlot getAddDecoInstance(Deco deco)
  {
    EmptySlot emptySlot = clone();
    emptySlot.set(deco);
    return emptySlot;
  }

  public void dump() {
    if (this.baikaCount > 0)
      System.out.println(DOU_SLOT_LABEL + this.dou + "(倍加＝" + this.baikaCount + "）");
    System.out.println("1スロ:" + this.aki[0]);
    System.out.println("2スロ:" + this.aki[1]);
    System.out.println("3スロ:" + this.aki[2]);
    System.out.println("1スロ装飾品:" + this.oneDeco);
  }

  @Override
  public EmptySlot clone()
  {
    EmptySlot emptySlot = new EmptySlot();
    emptySlot.dou = this.dou;
    emptySlot.aki = MHArraysUtil.copyOf(this.aki, this.aki.length);

    emptySlot.oneDeco = this.oneDeco;
    emptySlot.baikaCount = this.baikaCount;
    return emptySlot;
  }
}
