/*
 * Holds one armor piece's stats, skills and materials, built either from an EquipDto row or as a
 * slot-only placeholder. The EquipDto constructor turns skill and material names into indexes of
 * the shared MHMaster lists and appends unknown material names to MHMaster.SOZAI, so a material's
 * index depends on load order. The search methods read the keis rows of {skill index, points}. The
 * display methods turn those indexes back into names through the same lists.
 */
package com.belvoria.mh3gsim.core.parser;

import com.belvoria.mh3gsim.core.dao.EquipDto;
import com.belvoria.mh3gsim.core.entity.SearchParam;
import com.belvoria.mh3gsim.core.util.MHConst;
import com.belvoria.mh3gsim.core.util.MHUtil;
import com.belvoria.mh3gsim.core.util.Rank;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 防具 防具1個にかかわる全て
 */
public class AEquip {
  private static final String TAG = AEquip.class.getSimpleName();
  private static final String NASHI = "　なし";
  public int ID;
  public int bui;
  public String name;
  public int sex;
  public int type;
  public int rare;
  public int slot;
  public Rank hunterRank;
  public Rank villageRank;
  public int defense;
  public int resistFire;
  public int resistWater;
  public int resistIce;
  public int resistThunder;
  public int resistDragon;
  /**
   * Each row is {skill index in MHMaster.KEI_NAME, points}; a row of {BAIKA_FLG, BAIKA_FLG} marks
   * the torso-doubling entry.
   */
  public int[][] keis;
  /**
   * Rows of {index in MHMaster.SOZAI, count}; sozaiB has the same shape.
   */
  public int[][] sozai;
  public int[][] sozaiB;
  /**
   * Sorted, distinct material indexes gathered from sozai and sozaiB.
   */
  public Set<Integer> allSozai;
  public String sortName;
  public String saveName;
  public boolean event = false;
  /**
   * Defense before upgrading, compared with defense in isNoKyoka.
   */
  public int beforDefense;

  protected AEquip() {
  }

  /**
   * Placeholder with zero stats and empty skill and material arrays, named by slot count: slot 2
   * gives "スロ2".
   */
  protected AEquip(int slot) {
    this.name = "スロ" + slot;
    this.sex = 0;
    this.type = 0;
    this.rare = 0;
    this.slot = slot;
    this.hunterRank = new Rank(0);
    this.villageRank = new Rank(0);
    this.defense = 0;
    this.resistFire = 0;
    this.resistWater = 0;
    this.resistIce = 0;
    this.resistThunder = 0;
    this.resistDragon = 0;
    this.keis = new int[0][0];
    this.sozai = new int[0][2];
    this.sozaiB = new int[0][2];
    this.allSozai = new TreeSet<Integer>();
    this.sortName = MHUtil.toSortName(this.name);
    this.saveName = this.name;
  }

  public AEquip(EquipDto equipDto) {
    this.name = equipDto.getName();
    this.sex = equipDto.getSex();
    this.type = equipDto.getType();
    this.rare = equipDto.getRare();
    this.slot = equipDto.getSlot();
    this.hunterRank = new Rank(equipDto.getHunterRank());
    this.villageRank = new Rank(equipDto.getVillageRank());
    this.beforDefense = equipDto.getDefaultDefence();
    this.defense = equipDto.getDefence();
    this.resistFire = equipDto.getFire();
    this.resistWater = equipDto.getWater();
    this.resistIce = equipDto.getIce();
    this.resistThunder = equipDto.getThunder();
    this.resistDragon = equipDto.getDragon();
    List<int[]> skillList = new ArrayList<>();
    for (KeiPoint kp : equipDto.getKeiPointList()) {
      String name = kp.getName();
      int point = kp.getPoint();
      // Reading stops at the first empty or "なし" name, so any entries after it are ignored.
      if (name.equals("なし") || name.length() == 0) {
        break;
      } else if (name.equals("胴系統倍化") || name.equals("胴系統複製")) {
        // Either doubling name is stored as a flag row and its points are dropped; isBaika only
        // looks at row 0.
        skillList.add(new int[]{MHConst.BAIKA_FLG, MHConst.BAIKA_FLG});
      } else {
        // A name missing from KEI_NAME is stored as index -1 by indexOf.
        skillList.add(new int[]{MHMaster.KEI_NAME.indexOf(name), point});
      }
    }
    this.keis = skillList.toArray(new int[0][0]);
    List<int[]> sozaiList = new ArrayList<>();
    for (Material m : equipDto.getMaterialList()) {
      String sozai = m.getName();
      if (sozai.length() == 0) break;
      int sozaiCount = m.getNum();
      // Unknown names are appended first so the indexOf on the next line always finds them.
      if (!MHMaster.SOZAI.contains(sozai)) {
        MHMaster.SOZAI.add(sozai);
      }
      int sozaiNum = MHMaster.SOZAI.indexOf(sozai);
      sozaiList.add(new int[]{sozaiNum, sozaiCount});
      // Any event material marks the piece as event-only, which getRankString then reports.
      if (MHMaster.EVENT_SOZAI.contains(sozai)) this.event = true;
    }
    this.sozai = sozaiList.toArray(new int[0][0]);


    // This constructor always leaves sozaiB empty, so getSozaiB falls back to sozai.
    List<int[]> sozaiBList = new ArrayList<>();
    this.sozaiB = sozaiBList.toArray(new int[0][0]);

    Set<Integer> allsozai = new TreeSet<Integer>();
    List<int[]> list = new ArrayList<>(sozaiList);
    list.addAll(sozaiBList);
    for (Iterator<int[]> ite = list.iterator(); ite.hasNext(); ) {
      int[] tmp = ite.next();
      allsozai.add(tmp[0]);
    }
    this.allSozai = allsozai;

    this.sortName = MHUtil.toSortName(this.name);
  }


  //スキルを持っているか
  public boolean containsKei(int[] keis) {
    // True as soon as any requested skill index appears in this piece, whatever the sign of its
    // points.
    for (int i = 0; i < keis.length; i++) {
      for (int j = 0; j < this.keis.length; j++) {
        if (keis[i] == this.keis[j][0]) return true;
      }
    }
    return false;
  }

  //目標のスキルポイント(探索目標のスキルと同じ配列になる。
  public int[] getTargetPoints(int[] keis) {
    // Result is parallel to the given skill array, and skills the piece lacks stay 0: asking {5,
    // 9} of {{9, 3}} gives {0, 3}.
    int[] ret = new int[keis.length];

    for (int i = 0; i < keis.length; i++) {
      for (int j = 0; j < this.keis.length; j++) {
        if (keis[i] == this.keis[j][0]) {
          ret[i] = this.keis[j][1];
          break;
        }
      }
    }
    return ret;
  }

  public boolean isBaika() {
    // Only row 0 is checked, which matches how the constructor records the doubling flag.
    return (this.keis.length != 0 && this.keis[0][0] == MHConst.BAIKA_FLG);
  }

  /**
   * Same result as getTargetPoints, taken in searchParam.keis order.
   */
  public int[] getSkillPoint(SearchParam searchParam) {
    int[] ret = new int[searchParam.keis.length];
    for (int i = 0; i < ret.length; i++) {
      ret[i] = getPoint(searchParam.keis[i]);
    }
    return ret;
  }

  /**
   * The first matching row wins; returns 0 when the piece lacks the skill.
   */
  public int getPoint(int kei) {
    int ret = 0;
    for (int i = 0; i < keis.length; i++) {
      if (keis[i][0] == kei) {
        ret = keis[i][1];
        break;
      }
    }
    return ret;
  }


  public boolean isNull() {
    return false;
  }

  public boolean isAny() {
    return false;
  }

  public boolean isDou() {
    return bui == 0;
  }


  /**
   * True when defense has not risen above the default, for example when both are 40.
   */
  public boolean isNoKyoka() {
    return (this.beforDefense >= this.defense);
  }


  public String getDispSlot() {
    String ret;
    if (isBaika()) {
      ret = "胴系統倍化";
    } else {
      ret = Integer.toString(slot);
    }
    return ret;
  }

  public String getSimpleName() {
    return MHUtil.toHankaku(this.name);
  }

  public String getName() {
    return this.name;
  }

  public String getNameSlo() {
    StringBuilder sb = new StringBuilder();
    sb.append(this.name);
    // Only the "装備なし" entry gets no slot suffix; others read as "name[2]".
    if (!this.name.equals("装備なし")) {
      sb.append("[");
      sb.append(this.slot);
      sb.append("]");
    }
    return sb.toString();
  }

  public int[][] getSozaiA() {
    // An empty material list yields a fresh empty array rather than the stored one.
    return (this.sozai.length == 0) ? new int[0][2] : this.sozai;
  }

  public int[][] getSozaiB() {
    return (this.sozaiB.length == 0) ? this.getSozaiA() : this.sozaiB;
  }

  public String getSozaiAString() {
    // Returns "" when there are no materials, so no label appears with nothing under it.
    return (this.sozai.length == 0) ? "" : getSozaiString(getSozaiA(), "【素材A】\n");
  }

  public String getSozaiBString() {
    return (this.sozaiB.length == 0) ? "" : getSozaiString(getSozaiB(), "【素材B】\n");
  }

  public int getTotalTaisei() {
    return this.resistFire + this.resistWater + this.resistThunder + this.resistIce + this.resistDragon;
  }

  public int getTotalSlot() {
    return this.slot;
  }

  /**
   * A comma goes before every entry and the leading one is removed at the end. Rows {3, 2} and {7,
   * -1} give "name3+2,name7-1". Zero points print as "+0". Output stops at a doubling or null
   * marker.
   */
  public String getKeisString() {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < keis.length; i++) {
      sb.append(',');
      int kei = keis[i][0];
      if (kei == MHConst.BAIKA_FLG) {
        sb.append("胴系統倍化");
        break;
      } else if (kei == MHConst.NULL_FLG) {
        sb.append("　なし");
        break;
      }
      String keiName = MHMaster.KEI_NAME.get(kei);
      sb.append(keiName);
      int point = keis[i][1];
      if (point >= 0) {
        sb.append("+");
      }
      sb.append(point);
    }
    if (sb.length() > 0) sb.deleteCharAt(0);

    return sb.toString();
  }


  /**
   * One line per skill: a mark (◎ when checkSkill is positive, × when negative, full-width space
   * otherwise), then the name padded to 5 with full-width spaces, then the signed points.
   */
  public List<String> getKeiList() {
    List<String> ret = new ArrayList<>();

    for (int i = 0; i < keis.length; i++) {
      String keiName;
      int kei = keis[i][0];
      if (kei == MHConst.BAIKA_FLG) {
        ret.add("　胴系統倍化");
        break;
      } else if (kei == MHConst.NULL_FLG) {
        ret.add("　なし");
        break;
      } else {
        keiName = MHMaster.KEI_NAME.get(kei);
      }
      StringBuilder sb = new StringBuilder();
      int point = keis[i][1];

      int stamp = MHMaster.ALLKEI.get(kei).checkSkill(point);
      sb.append((stamp > 0) ? "◎" : (stamp < 0 ? "×" : "　"));

      sb.append(MHUtil.padRight(keiName, '　', 5));
      sb.append(" ");
      if (point >= 0) {
        sb.append("+");
      }
      sb.append(point);
      ret.add(sb.toString());
    }
    return ret;
  }

  /**
   * One "name count" line per row. The last character is then removed: with rows it is the
   * trailing newline, and with no rows "【素材A】\n" becomes "【素材A】".
   */
  public static String getSozaiString(int[][] sozaiArray, String label) {
    StringBuilder sb = new StringBuilder(label);

    for (int[] sozai : sozaiArray) {
      String sozaiName = MHMaster.SOZAI.get(sozai[0]);
      sb.append(sozaiName);
      sb.append(" ");
      sb.append(sozai[1]);
      sb.append("\n");
    }
    if (sb.length() > 0) sb.delete(sb.length() - 1, sb.length());
    return sb.toString();
  }

  public String getSearchKey(SearchParam searchParam) {
    // Pieces with the same slot count and the same points on the searched skills share a key. Slot
    // 2 with points {3, 0} gives "2[3, 0]". Every doubling piece gives "bai".
    return isBaika() ? "bai" : slot + Arrays.toString(getSkillPoint(searchParam));
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("ID=");
    sb.append(ID);
    sb.append(",部位=");
    sb.append(bui);
    sb.append(":");
    sb.append(isDou() ? "[胴です]" : "[胴以外]");
    sb.append(name);
    sb.append(",性別=");
    sb.append(MHConst.SEX_NAME[sex]);
    sb.append(",タイプ=");
    sb.append(MHConst.TYPE_NAME[type]);
    sb.append(",レア度=");
    sb.append(rare);
    sb.append(",スロット=");
    sb.append(slot);
    sb.append(",防御力=");
    sb.append(defense);
    sb.append(",火=");
    sb.append(resistFire);
    sb.append(",水=");
    sb.append(resistWater);
    sb.append(",雷=");
    sb.append(resistThunder);
    sb.append(",氷=");
    sb.append(resistIce);
    sb.append(",龍=");
    sb.append(resistDragon);
    for (int[] skill : keis) {
      sb.append(",");
      sb.append(isBaika() ? "胴系統倍化" : MHMaster.KEI_NAME.get(skill[0]));
      sb.append("=");
      sb.append(skill[1]);
    }
    sb.append(",素材=");
    for (int[] s : sozai) {
      sb.append(MHMaster.SOZAI.get(s[0]) + "*" + s[1] + ",");
    }
    sb.append("素材B=");
    for (int[] s : sozaiB) {
      sb.append(MHMaster.SOZAI.get(s[0]) + "*" + s[1] + ",");
    }
    return sb.toString();
  }

  /**
   * Joins the hunter rank, the village rank and "イベント" with "／", skipping ranks marked impossible.
   */
  public String getRankString() {
    StringBuilder ret = new StringBuilder();
    if (!hunterRank.isImpossible()) {
      ret.append(MHUtil.toHankaku(hunterRank.getHunterRankName()));
    }
    if (!villageRank.isImpossible()) {
      if (ret.length() > 0) ret.append("／");
      ret.append(MHUtil.toHankaku(villageRank.getVillageRankName()));
    }
    if (this.event) {
      if (ret.length() > 0) ret.append("／");
      ret.append("イベント");
    }
    return ret.toString();
  }


  public AEquip getAEquip() {
    return this;
  }


}
