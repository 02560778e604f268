/*
 * Holds one AEquips group per armor part, indexed by position. The loading constructor appends a
 * group per row plus one extra, stamps each item with its index within the group and its group
 * index, and adds every non-null item's rarity to the shared MHMaster.EQUIP_RARE_SET.
 */
package com.belvoria.mh3gsim.core.parser;

import com.belvoria.mh3gsim.core.dao.EquipDao;
import com.belvoria.mh3gsim.core.entity.SearchParam;

import java.util.ArrayList;
import java.util.List;

//防具データ
public class EquipBlock extends ArrayList<AEquips>
{
  private static final long serialVersionUID = -69520887012015516L;

  public EquipBlock()
  {
    for (int i = 0; i < 6; i++)
      add(new AEquips());
  }

  public EquipBlock(List<EquipDao> daoList)
  {
    for (EquipDao dao : daoList) {
      add(new AEquips(dao));
    }
    add(new AEquips(3));
    for (int i = 0; i < size(); i++) {
      AEquips equips = get(i);
      for (int j = 0; j < equips.size(); j++) {
        AEquip equip = equips.get(j);
        equip.ID = j;
        equip.bui = i;
        if (!equip.isNull())
          MHMaster.EQUIP_RARE_SET.add(equip.rare);
      }
    }
  }

  public EquipBlock subset(SearchParam param)
  {
    // Starts from six empty groups, so only the first six parts are filtered and copied.
    EquipBlock result = new EquipBlock();
    for (int i = 0; i < result.size(); i++) {
      result.set(i, get(i).subset(param));
    }
    return result;
  }

  public int[][][] getPointList(SearchParam param)
  {
    int[][][] result = new int[6][0][0];
    for (int i = 0; i < result.length; i++) {
      AEquips equips = get(i);

      result[i] = equips.getPointList(param);
    }
    return result;
  }

  public boolean[] getExistsNashiEquip() {
    // Covers the first five groups; an entry is true when that group's first item is the null
    // item.
    boolean[] result = new boolean[5];
    for (int i = 0; i < result.length; i++) {
      if (isEmpty()) continue;
      AEquip equip = get(i).get(0);
      result[i] = equip.isNull();
    }

    return result;
  }
}
