/*
 * Models a charm as equipment with a slot count and skill entries held as [skill id, points] pairs
 * in keis, from which setKeis derives sortedKeis and plusKeis. Instances are built by the
 * constructor, by getLoadMysetString from saved text, or by CREATOR from a Parcel written by
 * writeToParcel, and the two Parcel paths must keep one field order. Formatting methods turn the
 * pairs into display, list and save text through MHMaster.KEI_NAME. isKai and isKaiRakkan compare
 * point totals with another charm, and getOddsString counts master charms this one passes
 * isKaiRakkan against, caching the text in oddsString and loaded.
 */
package com.belvoria.mh3gsim.core.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvoria.mh3gsim.core.entity.SearchParam;
import com.belvoria.mh3gsim.core.util.AnyCharm;
import com.belvoria.mh3gsim.core.util.DummyCharm;
import com.belvoria.mh3gsim.core.util.MHConst;
import com.belvoria.mh3gsim.core.util.MHUtil;
import com.belvoria.mh3gsim.core.util.NullCharm;
import com.belvoria.mh3gsim.core.util.Rank;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * The keis, slot, name, rare, ID and rank fields used here are inherited, since this class does
 * not declare them.
 */
public class Charm extends AEquip implements Parcelable {
  private static final String CHARM = "護石";
  private static final String NAME = "護石【スロット{0}】";
  private static final String NONE = "　なし";

  /**
   * Reads back the exact sequence writeToParcel writes: null flag, any flag, slot, and for a plain
   * charm its ID, rare, name, ranks, pair count, each pair, table, cnt, odds text and loaded flag.
   */
  public static final Parcelable.Creator<Charm> CREATOR =
      new Parcelable.Creator<Charm>() {
        @Override
        public Charm createFromParcel(Parcel source) {
          Charm c;
          if (source.readInt() == 1) {
            c = new NullCharm();
          } else {
            boolean isAny = (source.readInt() == 1);
            int slot = source.readInt();
            if (isAny) {
              c = new AnyCharm(slot);
            } else {
              c = new Charm(slot);
              c.ID = source.readInt();
              c.rare = source.readInt();
              c.name = source.readString();
              c.hunterRank = new Rank(source.readInt());
              c.villageRank = new Rank(source.readInt());

              int keisLength = source.readInt();
              int[][] keis = new int[keisLength][];
              for (int i = 0; i < keisLength; i++) {
                // readIntArray fills an existing array whose length must match the written one, so
                // each pair is preallocated with length 2.
                keis[i] = new int[2];
                source.readIntArray(keis[i]);
              }
              // Going through setKeis rather than assigning keis rebuilds sortedKeis and plusKeis,
              // which are never written to the Parcel.
              c.setKeis(keis);
              c.table = source.readInt();
              c.cnt = source.readInt();
              c.oddsString = source.readString();
              c.loaded = (source.readInt() == 1);
            }
          }

          return c;
        }

        @Override
        public Charm[] newArray(int size) {
          return new Charm[size];
        }
      };

  /**
   * plusKeis keeps the sortedKeis entries with points of zero or more, and pluskeicount is their
   * number.
   */
  public int[][] plusKeis;
  public int[][] sortedKeis;
  public int pluskeicount;
  public int table;
  public int cnt;

  /**
   * loaded and oddsString cache the text computed by getOddsString, and both travel through the
   * Parcel.
   */
  public boolean loaded;
  private String oddsString;

  /**
   * The name comes from the slot through the NAME pattern, so slot 2 fills its {0} with 2. The
   * charm starts with no skills, zero ranks, table 0 and cnt 1.
   */
  public Charm(int slot) {
    this.hunterRank = new Rank(0);
    this.villageRank = new Rank(0);
    this.pluskeicount = 0;
    this.table = 0;
    this.cnt = 1;
    this.oddsString = "";
    this.loaded = false;
    this.name = buildName(slot);
    this.slot = slot;
    this.setKeis(new int[0][0]);
  }

  private String buildName(int slot) {
    return MessageFormat.format(NAME, slot);
  }

  /**
   * The given array is stored as is. For {{30,5},{12,-3}}, sortedKeis becomes {{12,-3},{30,5}} and
   * plusKeis becomes {{30,5}} with pluskeicount 1. Equal ids also swap. With fewer than two
   * entries, sortedKeis is the same array as keis.
   */
  public void setKeis(int[][] keis) {
    this.keis = keis;

    // Order the two skills by skill id
    if ((keis.length >= 2) && (keis[0][0] >= keis[1][0])) {
      this.sortedKeis = new int[][] {{keis[1][0], keis[1][1]}, {keis[0][0], keis[0][1]}};
    } else {
      this.sortedKeis = keis;
    }

    List<int[]> pluslist = new ArrayList<>();
    pluskeicount = 0;
    for (int[] skill : sortedKeis) {
      if (skill[1] >= 0) {
        pluslist.add(skill);
        pluskeicount++;
      }
    }
    this.plusKeis = pluslist.toArray(new int[0][0]);
  }

  /**
   * Takes rare from the first CHARM_LIST entry with the same name, and falls back to 0 when none
   * matches.
   */
  public void init() {
    for (Charm c : MHMaster.CHARM_LIST) {
      if (c.name.equals(name)) {
        rare = c.rare;
        return;
      }
    }
    rare = 0;
  }

  // ポイント0でも含むか
  public boolean containsPlusKei(int[] keis) {
    // True when any given id is on this charm with points of zero or more.
    for (int i = 0; i < keis.length; i++) {
      for (int j = 0; j < this.keis.length; j++) {
        if ((keis[i] == this.keis[j][0]) && (this.keis[j][1] >= 0)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * With {{5,3},{9,-2}}: kei 5 gives -2, and kei 9 gives 3. Any other kei also gives 3, because
   * only the first id is tested. With fewer than two pairs it gives 0.
   */
  public int getOtherPoint(int kei) {
    return (keis.length >= 2) ? ((keis[0][0] != kei) ? keis[0][1] : keis[1][1]) : 0;
  }

  /**
   * Copies the outer array, sharing the pair arrays, and swaps the entry for kei into index 0. If
   * kei is absent, keiIdx stays 0 and the order is unchanged.
   */
  public int[][] getSiboKeis(int kei) {
    int keiIdx = 0;
    for (int i = 0; i < keis.length; i++) {
      if (keis[i][0] == kei) {
        keiIdx = i;
        break;
      }
    }
    int[][] result = new int[keis.length][2];
    System.arraycopy(keis, 0, result, 0, keis.length);
    int[] temp = result[0];
    result[0] = result[keiIdx];
    result[keiIdx] = temp;

    return result;
  }

  /**
   * Gives e.g. name(A+3,B-2). Zero points print as 0 with no sign, and a charm with no skills
   * shows just the name.
   */
  public String getDispName() {
    StringBuilder sb = new StringBuilder();
    for (int[] skill : keis) {
      if (sb.length() > 0) {
        sb.append(",");
      }
      sb.append(MHMaster.KEI_NAME.get(skill[0]));
      if (skill[1] > 0) {
        sb.append("+");
      }
      sb.append(skill[1]);
    }
    return (sb.length() > 0) ? name + "(" + sb + ")" : name;
  }

  /**
   * Every pair starts with ", ", so the first one follows the slot number directly.
   */
  public String getDispName2() {
    StringBuilder sb = new StringBuilder();
    for (int[] skill : keis) {
      sb.append(", ");
      sb.append(MHMaster.KEI_NAME.get(skill[0]));
      if (skill[1] > 0) {
        sb.append("+");
      }
      sb.append(skill[1]);
    }
    return (sb.length() > 0)
        ? name + " (ｽﾛｯﾄ " + slot + sb + ")"
        : name + " (ｽﾛｯﾄ " + slot + ")";
  }

  public String getKei1String() {
    return (keis.length < 1)
        ? "なし"
        : (MHMaster.KEI_NAME.get(keis[0][0])
            + ((keis[0][1] > 0) ? "+" : "")
            + keis[0][1]);
  }

  public String getKei2String() {
    return (keis.length < 2)
        ? ""
        : (MHMaster.KEI_NAME.get(keis[1][0])
            + ((keis[1][1] > 0) ? "+" : "")
            + keis[1][1]);
  }

  /**
   * Uses the fixed CHARM label instead of the charm's own name, with the slot in brackets at the
   * end.
   */
  @Override
  public String getSimpleName() {
    StringBuilder sb = new StringBuilder();
    for (int[] skill : keis) {
      if (sb.length() > 0) {
        sb.append(",");
      }
      sb.append(MHMaster.KEI_NAME.get(skill[0]));
      if (skill[1] > 0) {
        sb.append("+");
      }
      sb.append(skill[1]);
    }
    return (sb.length() > 0) ? CHARM + "(" + sb + ")" + "[" + slot + "]" : CHARM + "[" + slot + "]";
  }

  @Override
  public String getNameSlo() {
    final String NO_EQUIPMENT_TEXT = "装備なし";
    StringBuilder sb = new StringBuilder();
    sb.append(name);
    if (!name.equals(NO_EQUIPMENT_TEXT)) {
      sb.append("[");
      sb.append(slot);
      sb.append("]");
    }
    return sb.toString();
  }

  /**
   * Stops at the first BAIKA_FLG or NULL_FLG entry, adding a single fixed line for it. Other lines
   * take their mark from the sign of checkSkill and pad the name with full-width spaces to 5.
   * Unlike the display methods, zero points show as +0.
   */
  @Override
  public List<String> getKeiList() {
    List<String> result = new ArrayList<>();
    for (int i = 0; i < keis.length; i++) {
      int kei = keis[i][0];
      String s;
      if (kei == MHConst.BAIKA_FLG) {
        result.add("胴系統倍化");
        break;
      } else if (kei == MHConst.NULL_FLG) {
        result.add("　なし");
        break;
      } else {
        String name = MHMaster.KEI_NAME.get(kei);
        int point = keis[i][1];
        int isSkill = MHMaster.ALLKEI.get(kei).checkSkill(point);
        s = isSkill > 0 ? "◎" : (isSkill < 0 ? "×" : "　");
        StringBuilder line = new StringBuilder();
        line.append(s);
        line.append(MHUtil.padRight(name, '\u3000', 5));
        line.append(" ");
        if (point >= 0) {
          line.append("+");
        }
        line.append(point);
        result.add(line.toString());
      }
    }
    return result;
  }

  /**
   * With delim "," this gives name,2,A,3,B,-2, which is the column layout getLoadMysetString
   * parses.
   */
  public String getString(String delim) {
    StringBuilder sb = new StringBuilder();
    sb.append(name);
    sb.append(delim);
    sb.append(slot);
    for (int[] skill : keis) {
      sb.append(delim);
      sb.append(MHMaster.KEI_NAME.get(skill[0]));
      sb.append(delim);
      sb.append(skill[1]);
    }
    return sb.toString();
  }

  /**
   * True when this slot is no larger than other's and, for every id on either charm, this charm's
   * points (0 if absent) do not exceed other's (0 if absent). The second loop makes a negative
   * skill on other that this charm lacks fail, since 0 > -2.
   */
  public boolean isKai(Charm other) {
    if (this.slot > other.slot) {
      return false;
    }
    for (int[] kei : keis) {
      int id = kei[0];
      int point = kei[1];
      int opoint = 0;
      for (int[] tKei : other.keis) {
        int oid = tKei[0];
        if (id == oid) {
          opoint = tKei[1];
          break;
        }
      }

      if (point > opoint) {
        return false;
      }
    }

    for (int[] tKei : other.keis) {
      int oid = tKei[0];
      int opoint = tKei[1];
      int point = 0;
      for (int[] kei : keis) {
        int id = kei[0];
        if (id == oid) {
          point = kei[1];
          break;
        }
      }

      if (point > opoint) {
        return false;
      }
    }
    return true;
  }

  /**
   * Same as isKai without the second loop, so skills only on other, negative ones included, never
   * cause a false.
   */
  public boolean isKaiRakkan(Charm other) {
    if (this.slot > other.slot) {
      return false;
    }
    for (int[] kei : keis) {
      int id = kei[0];
      int point = kei[1];
      int opoint = 0;
      for (int[] tKei : other.keis) {
        int oid = tKei[0];
        if (id == oid) {
          opoint = tKei[1];
          break;
        }
      }

      if (point > opoint) {
        return false;
      }
    }

    return true;
  }

  /**
   * Each id and point is offset by 200 and concatenated with the slot. {{12,-3},{30,5}} with slot
   * 2 gives 2121972302052, and a missing entry contributes 199199.
   */
  public String getCompareString() {
    int[] sKei1, sKei2;
    sKei1 = (sortedKeis.length > 0) ? sortedKeis[0] : new int[] {-1, -1};
    sKei2 = (sortedKeis.length > 1) ? sortedKeis[1] : new int[] {-1, -1};
    return ""
        + (sKei1[0] + 200)
        + (sKei1[1] + 200)
        + (sKei2[0] + 200)
        + (sKei2[1] + 200)
        + slot;
  }

  /**
   * Returns the 1-based indexes of the CHARM_TABLE_LIST sets that contain the compare key. The
   * loop bound is tableinit.length.
   */
  public List<Integer> getTable() {
    List<Integer> result = new ArrayList<>();
    String s = getCompareString();
    for (int tableIdx = 0; tableIdx < MHMaster.tableinit.length; tableIdx++) {
      Set<String> set = MHMaster.CHARM_TABLE_LIST.get(tableIdx);
      if (set.contains(s)) {
        result.add(tableIdx + 1);
      }
    }
    return result;
  }

  /**
   * With no skills, or two matched ids, the charm itself is returned. One matched id with points
   * of zero or less gives null. Otherwise a DummyCharm keeps the slot and only the matched pairs,
   * and with no match it has no skills. Duplicate ids in param.keis add duplicate matches.
   */
  public Charm getOmaSearchTargetCharm(SearchParam param) {
    if (this.keis.length == 0) {
      return this;
    } else {
      List<Integer> ittiSkill = new ArrayList<>();
      for (int paramKei : param.keis) {
        for (int[] kei : this.keis) {
          if (kei[0] == paramKei) {
            ittiSkill.add(kei[0]);
          }
        }
      }

      if (ittiSkill.size() == 2) {
        return this;
      }

      if (ittiSkill.size() == 1) {
        int point = this.getPoint(ittiSkill.get(0));
        if (point <= 0) {
          return null;
        }
      }

      List<int[]> resultKeis = new ArrayList<>();
      for (int[] kei : this.keis) {
        if (ittiSkill.contains(kei[0])) {
          resultKeis.add(kei);
        }
      }

      return new DummyCharm(this.slot, resultKeis.toArray(new int[0][0]));
    }
  }

  /**
   * Null and any charms save only their name. Others save getString with ";".
   */
  public String getSaveMysetString() {
    return isNull() ? this.name : (isAny() ? this.name : getString(";"));
  }

  public String getSaveString() {
    return getString(",");
  }

  /**
   * Checks the literal none text first, then ANY_CHARM_NAME, where the match index becomes the
   * AnyCharm slot. Splitting on either "," or ";" accepts both save formats.
   */
  public static Charm getLoadMysetString(String s) {
    if ("なし".equals(s)) {
      return new NullCharm();
    } else {
      int i;
      for (i = 0; i < MHConst.ANY_CHARM_NAME.length; ++i) {
        if (MHConst.ANY_CHARM_NAME[i].equals(s)) {
          return new AnyCharm(i);
        }
      }

      String[] col = s.split("[,;]");
      if (col.length < 2) {
        return new NullCharm();
      } else {
        // A slot column that fails to parse leaves the slot at 0.
        int slo = 0;
        try {
          slo = Integer.parseInt(col[1]);
        } catch (Exception e) {
          // 何もしない
        }

        // Column 0 is ignored. The name is rebuilt from the slot, so init looks up rare by that
        // rebuilt name before the skills are set.
        Charm cm = new Charm(slo);
        cm.init();
        List<int[]> skillList = new ArrayList<>();
        // Reads name and point columns in pairs from column 2, stopping at the none text or a
        // blank column.
        for (i = 2;
            (i < col.length) && !col[i].equals("なし") && col[i].trim().length() != 0;
            i += 2) {
          String keiName = col[i];
          skillList.add(new int[] {MHMaster.KEI_NAME.indexOf(keiName), Integer.parseInt(col[i + 1].trim())});
        }

        cm.setKeis(skillList.toArray(new int[0][0]));
        return cm;
      }
    }
  }

  /**
   * The first three branches return without caching, so a call made before loading ends is
   * computed again later.
   */
  public String getOddsString() {
    String s;
    if ((slot == 0) && (keis.length == 0)) {
      s = "-";
    } else if (isJidoBogyo()) {
      s = "【イベント入手】";
    } else if (!MHMaster.omaloadingend) {
      s = "";
    } else if (loaded) {
      s = oddsString;
    } else {
      StringBuilder sb = new StringBuilder();
      // count[i] is how many charms in EXISTSCHARM_ARRAY[i] this charm passes isKaiRakkan against.
      int[] count = new int[3];
      for (int i = 0; i < count.length; i++) {
        for (Charm c : MHMaster.EXISTSCHARM_ARRAY[i]) {
          if (isKaiRakkan(c)) {
            count[i]++;
          }
        }
      }

      if (count[0] > 0) {
        // The division is on ints before rounding. A count of 3 gives 64800/3 = 21600, shown as
        // 1/21600.
        sb.append("古=1/" + Math.round(64800 / count[0]));
      }
      if (count[1] > 0) {
        if (sb.length() > 0) sb.append(" , ");
        sb.append("光=1/" + Math.round(64800 / count[1]));
      }
      if (count[2] > 0) {
        if (sb.length() > 0) sb.append(" , ");
        sb.append("な=1/" + Math.round(64800 / count[2]));
      }
      // When all three counts are zero, the odds part is shown as "-".
      if (sb.length() == 0) {
        sb.append("-");
      }
      // Table numbers from getTable are appended after the odds, separated by commas.
      List<Integer> tables = this.getTable();
      if (!tables.isEmpty()) {
        sb.append("　　／ ");
        sb.append(tables.get(0));
        for (Integer table : tables.subList(1, tables.size())) {
          sb.append(", ");
          sb.append(table);
        }
      }
      s = sb.toString();
      this.loaded = true;
      this.oddsString = s;
      return s;
    }

    return s;
  }

  /**
   * True only for a slot of zero or less with exactly one skill whose name equals the fixed text.
   */
  public boolean isJidoBogyo() {
    if ((slot <= 0) && (keis.length == 1)) {
      return MHMaster.KEI_NAME.get(keis[0][0]).equals("自動防御");
    }
    return false;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // On failure, the ID and each pair go to standard output, and the text built so far is still
    // returned.
    try {
      sb.append(name);
      sb.append(",ID=");
      sb.append(ID);
      sb.append(",スロット=");
      sb.append(slot);
      sb.append(",レア度=");
      sb.append(rare);
      for (int[] skill : keis) {
        sb.append(",");
        // isBaika does not depend on the pair, so when it is true every pair gets the same label.
        sb.append((isBaika()) ? "胴系統倍化" : MHMaster.KEI_NAME.get(skill[0]));
        sb.append("=");
        sb.append(skill[1]);
      }
      sb.append(",重複=");
      sb.append(cnt);
      sb.append(",テーブル=");
      sb.append(table);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("ID=" + ID);
      for (int[] skill : keis) System.out.println(Arrays.toString(skill));
    }

    return sb.toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null charm writes only this flag. An any charm adds its flag and slot. Other charms add
    // the rest, in the order CREATOR reads it back.
    dest.writeInt(isNull() ? 1 : 0);
    if (!isNull()) {
      boolean isAny = isAny();
      dest.writeInt(isAny ? 1 : 0);
      dest.writeInt(this.slot);
      if (!isAny) {
        dest.writeInt(this.ID);
        dest.writeInt(this.rare);
        dest.writeString(this.name);
        dest.writeInt(this.hunterRank.get());
        dest.writeInt(this.villageRank.get());

        dest.writeInt(this.keis.length);
        for (int k = 0; k < this.keis.length; k++) {
          dest.writeIntArray(this.keis[k]);
        }

        dest.writeInt(this.table);
        dest.writeInt(this.cnt);
        dest.writeString(this.oddsString);
        dest.writeInt(this.loaded ? 1 : 0);
      }
    }
  }
}
