/*
 * Holds the conditions for an equipment search (sex, weapon type, weapon slots, ranks, target
 * skills, exclusion settings, effort level) and decides whether a given weapon, armor piece, charm
 * or decoration qualifies. setSkills sorts the skill indexes and derives the parallel keis and
 * points arrays from MHMaster, so these three arrays share length and index order, and the
 * predicates and point helpers read them. Parcel writing and reading must stay in the same field
 * order; sibori and siboParam do not travel through the Parcel. getSkillsWithCombination builds
 * search variants by recursively swapping component skills for compound skills through copies and
 * setSkills. The isSiboTarget overloads call siboParam, which starts null, so it must be assigned
 * before they reach it.
 */
package com.belvoria.mh3gsim.core.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.belvoria.mh3gsim.core.entity.search.SimulatorUtil;
import com.belvoria.mh3gsim.core.parser.AEquip;
import com.belvoria.mh3gsim.core.parser.Charm;
import com.belvoria.mh3gsim.core.parser.Deco;
import com.belvoria.mh3gsim.core.parser.Kei;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.parser.Sibori;
import com.belvoria.mh3gsim.core.parser.Skill;
import com.belvoria.mh3gsim.core.util.BukiEquip;
import com.belvoria.mh3gsim.core.util.MHConst;
import com.belvoria.mh3gsim.core.util.MHUtil;
import com.belvoria.mh3gsim.core.util.Rank;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 検索条件
 */
public class SearchParam implements Parcelable {

  private static final String TAG = "SearchParam";
  public static final Creator<SearchParam> CREATOR = new Creator<SearchParam>() {

    @Override
    public SearchParam createFromParcel(Parcel source) {
      // Reads fields in exactly the order writeToParcel writes them; sibori comes back as a fresh
      // default and siboParam stays null.
      SearchParam param = new SearchParam();
      param.sex = source.readInt();
      param.type = source.readInt();
      param.buslo = source.readInt();
      param.autoSearch = source.readInt();
      param.hunterRank = new Rank(source.readInt());
      param.villageRank = new Rank(source.readInt());
      // Each array is preceded by its length, so an array of matching size can be allocated before
      // readIntArray fills it.
      int[] skills = new int[source.readInt()];
      source.readIntArray(skills);
      param.skills = skills;
      int[] keis = new int[source.readInt()];
      source.readIntArray(keis);
      param.keis = keis;
      int[] points = new int[source.readInt()];
      source.readIntArray(points);
      param.points = points;
      param.isUseJyogai = source.readInt() == 1;
      param.ganba = source.readInt();
      param.matome = source.readInt() == 1;
      return param;
    }

    @Override
    public SearchParam[] newArray(int size) {
      return new SearchParam[size];
    }
  };
  /** 性別（１に設定しておく） */
  public int sex = 1;
  /**
   * 武器種(1:剣士, 2:ガンナー)（１に設定しておく）
   * */
  public int type = 1;
  /**
   * 武器スロ(-1:スロなし)（3にセットしておく）
   */
  public int buslo = 3;
  /**
   * 自動検索時の武器スロ（-2:未指定）
   * */
  public int autoSearch = -2;
  /** ハンター/ヴィレッジランク */
  public Rank hunterRank = new Rank(99), villageRank = new Rank(99);
  /** 絞込データ */
  public Sibori sibori = new Sibori();
  /** 検索対象スキル(スキルのインデックス) */
  private int[] skills = new int[0];
  /** 目的の系統 */
  public int[] keis = new int[0];
  /** 必要ポイント */
  public int[] points = new int[0];
  /** 絞込機能を利用するか？ */
  public boolean isUseJyogai = true;
  /** 頑張り度 */
  public int ganba = MHConst.DEFAULT_GANBA;
  /**
   * 絞込検索用パラメータ
   */
  public SiboParam siboParam = null;
  /**
   * まとめフラグ
   */
  public boolean matome = false;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order here must mirror createFromParcel; booleans are written as 1 or 0 and ranks as
    // their int value.
    dest.writeInt(sex);
    dest.writeInt(type);
    dest.writeInt(buslo);
    dest.writeInt(autoSearch);
    dest.writeInt(hunterRank.get());
    dest.writeInt(villageRank.get());
    dest.writeInt(skills.length);
    dest.writeIntArray(skills);
    dest.writeInt(keis.length);
    dest.writeIntArray(keis);
    dest.writeInt(points.length);
    dest.writeIntArray(points);
    dest.writeInt(isUseJyogai ? 1 : 0);
    dest.writeInt(ganba);
    dest.writeInt(matome ? 1 : 0);
  }

  public SearchParam() {
  }

  /**
   * コピーインスタンス
   */
  public SearchParam(SearchParam orig) {
    // Arrays are copied element by element and ranks are rebuilt from their values, so later edits
    // to the copy's arrays leave orig untouched.
    this.sex = orig.sex;
    this.type = orig.type;
    this.buslo = orig.buslo;
    this.autoSearch = orig.autoSearch;
    this.hunterRank = new Rank(orig.hunterRank.get());
    this.villageRank = new Rank(orig.villageRank.get());

    this.skills = new int[orig.skills.length];
    System.arraycopy(orig.skills, 0, this.skills, 0, this.skills.length);

    this.keis = new int[orig.keis.length];
    System.arraycopy(orig.keis, 0, this.keis, 0, this.keis.length);

    this.points = new int[orig.points.length];
    System.arraycopy(orig.points, 0, this.points, 0, this.points.length);
    this.isUseJyogai = orig.isUseJyogai;
    this.ganba = orig.ganba;
    this.matome = orig.matome;
    // sibori is assigned by reference, so both instances share one Sibori; siboParam is not
    // carried over and stays null.
    this.sibori = orig.sibori;
  }

  public void setSkills(int[] skills) {
    // Sorting first fixes the index order; keis[i] and points[i] are then taken from the same
    // skill as skills[i], keeping the three arrays parallel.
    this.skills = MHUtil.getSortedSkill(skills);
    int[] keis = new int[this.skills.length];
    int[] points = new int[this.skills.length];
    for (int i = 0; i < this.skills.length; i++) {
      Skill skill = MHMaster.getSkill(this.skills[i]);
      points[i] = skill.getRequirePoint();
      keis[i] = skill.kei;
    }
    this.keis = keis;
    this.points = points;
  }

  /**
   * 武器を除く、防具(頭、胴、腕、足、腰)が目的の防具であるかを判定
   */
  public boolean isTarget(AEquip argEquip) {
    // Weapons are judged only by slot count; other pieces must first survive the exclusion check,
    // then null or "any" placeholders pass without sex, type or rank checks, and real pieces need
    // all three.
    boolean result = false;
    if (argEquip instanceof BukiEquip) {
      result = isTarget((BukiEquip)argEquip);
    } else {
      if (isNotJyogai(argEquip)) {
        if (argEquip.isNull() || argEquip.isAny()) {
          result = true;
        } else if (isSex(argEquip) && isType(argEquip) && isRare(argEquip)) {
          result = true;
        }
      }
    }
    return result;
  }

  /**
   * Unlike isTarget, there is no exclusion check and no pass for null or "any" pieces; after sex,
   * type and rank match, siboParam has the final say.
   */
  public boolean isSiboTarget(AEquip argEquip) {
    boolean result = false;
    if (argEquip instanceof BukiEquip) {
      result = isTarget((BukiEquip)argEquip);
    } else {
      if (isSex(argEquip) && isType(argEquip) && isRare(argEquip)) {
        result = siboParam.isTarget(argEquip);
      }
    }
    return result;
  }

  /**
   * 護石が目的の護石であるかを判定
   */
  public boolean isTarget(Charm argCharm) {
    boolean result = false;
    if (isNotJyogai(argCharm)) {
      if (argCharm.isNull() || argCharm.isAny()) {
        result = true;
      } else {
        // A charm holding any target system must pass hasPlusSkill; a charm with none of them is
        // only worth keeping for its slots, so it needs a nonzero slot count before the rank
        // check.
        if ((isSkill(argCharm) ? hasPlusSkill(argCharm) : argCharm.slot != 0)) {
          if (hunterRank.isRank(argCharm.hunterRank) || villageRank.isRank(argCharm.villageRank)) {
            result = true;
          }
        }
      }
    }
    return result;
  }

  public boolean isSiboTarget(Charm argCharm) {
    // A null charm is never a target here, and siboParam is only consulted for non-null charms.
    return !argCharm.isNull() && siboParam.isTarget(argCharm);
  }

  /**
   * 目的の装飾品か？
   * スキルの有無は判定しない
   */
  public boolean isSiboTarget(Deco argDeco) {
    // Decorations are filtered by rank only before siboParam decides; skills are not checked, as
    // the doc comment says.
    if (isRare(argDeco)) {
      return siboParam.isTarget(argDeco);
    }
    return false;
  }

  /**
   * 武器が目的の武器であるか
   */
  public boolean isTarget(BukiEquip argBuki) {
    boolean result = false;
    // A weapon qualifies only through isBuslo; sex, type and rank are not checked for weapons.
    if (isBuslo(argBuki)) {
      result = true;
    }
    return result;
  }

  /**
   * 防具の性別が条件に合うかを判定
   */
  public boolean isSex(AEquip argEquip) {
    boolean result = true;
    // Equipment sex 0 fits either search sex; search sex 1 accepts 0 or 1 and 2 accepts 0 or 2, so
    // with search sex 2 a piece of sex 1 is rejected; any other search sex value accepts every
    // piece.
    switch (this.sex) {
      case 1:
        if (argEquip.sex != 0 && argEquip.sex != 1) {
          result = false;
        }
        break;
      case 2:
        if (argEquip.sex != 0 && argEquip.sex != 2) {
          result = false;
        }
        break;
    }
    return result;
  }

  public boolean isType(AEquip argEquip) {
    boolean result = true;
    // Same rule as isSex: equipment type 0 suits both, search type 1 accepts 0 or 1, 2 accepts 0
    // or 2, and other search types accept everything.
    switch (this.type) {
      case 1:
        if (argEquip.type != 0 && argEquip.type != 1) {
          result = false;
        }
        break;
      case 2:
        if (argEquip.type != 0 && argEquip.type != 2) {
          result = false;
        }
        break;
    }
    return result;
  }

  public boolean isRare(AEquip argEquip) {
    // Passing either the hunter rank or the village rank is enough.
    return this.hunterRank.isRank(argEquip.hunterRank) || this.villageRank.isRank(argEquip.villageRank);
  }

  public boolean isNotJyogai(AEquip argEquip) {
    boolean result = true;
    // Exclusions apply only when isUseJyogai is on; the piece's bui value is passed as the part
    // index.
    if (this.isUseJyogai) {
      int buiIdx = argEquip.bui;
      if (this.sibori.isExclude(argEquip.name, this.type, buiIdx)) {
        result = false;
      }
    }
    return result;
  }

  public boolean isKotei(AEquip argEquip) {
    // With exclusion turned off no piece counts as fixed.
    if (!this.isUseJyogai) {
      return false;
    }
    int buiIdx = argEquip.bui;
    return sibori.isFixed(argEquip.name, this.type, buiIdx);
  }

  public boolean isNotJyogai(Charm argCharm) {
    if (!this.isUseJyogai) {
      return true;
    }
    // The charm itself is never examined: the name is null and the part index is 6, so every charm
    // gets the same answer.
    return !this.sibori.isExclude(null, this.type, 6);
  }

  public boolean isNotJyogai(Deco argDeco) {
    if (!this.isUseJyogai) {
      return true;
    }
    // Decorations are looked up under part index 5 with their own name.
    return !this.sibori.isExclude(argDeco.name, this.type, 5);
  }

  public boolean isSkill(AEquip argEquip) {
    return argEquip.containsKei(this.keis);
  }

  public boolean isSkill(Charm argCharm) {
    return argCharm.containsKei(this.keis);
  }

  public boolean hasPlusSkill(Charm argCharm) {
    return argCharm.containsPlusKei(this.keis);
  }

  public boolean isBuslo(BukiEquip argBuki) {
    boolean result = true;
    // buslo -1 means a slotless weapon, so only slot 0 passes; otherwise the slot count must match
    // exactly, so buslo 3 accepts slot 3 and rejects slot 2.
    if (this.buslo == -1) {
      if (argBuki.slot != 0) {
        result = false;
      }
    } else {
      if (argBuki.slot != this.buslo) {
        result = false;
      }
    }
    return result;
  }

  /**
   * 装飾品が目的の装飾品であるかを判定
   */
  public boolean isTarget(Deco argDeco) {
    boolean result = false;
    // All three conditions must hold: a target system, an allowed rank, and not excluded.
    if (isSkill(argDeco)) {
      if (isRare(argDeco)) {
        if (isNotJyogai(argDeco)) {
          result = true;
        }
      }
    }
    return result;
  }

  public boolean isSkill(Deco argDeco) {
    return argDeco.containsKei(this.keis);
  }

  public boolean isRare(Deco argDeco) {
    return this.hunterRank.isRank(argDeco.hunterRank)
      || this.villageRank.isRank(argDeco.villageRank);
  }

  public boolean isType(Kei argKei) {
    // スキル・装飾品ともに存在する系統　のみかつ、
    // 武器種から見て、武器種に必要な系統
    if (argKei.skills.isEmpty() || argKei.decos.isEmpty()) {
      return false;
    }
    int skillType = argKei.skills.first().type;
    switch (this.type) {

      case 1: // 剣の場合
        // 剣・全かの判定のみ行う
        if (skillType == 0 || skillType == 1) {
          return true;
        }
        break;
      case 2: // 銃の場合
        if (skillType == 0 || skillType == 2) {
          return true;
        }
        break;
      // 問題なし
      case 0:
      default:
        return true;
    }
    return false;
  }

  /**
   * [0]必要ポイント合計・[1]～[n] 各スキルポイント
   *
   * @return points [0] = 合計, [1] ~[n] = 各系統要求ポイント
   */
  public int[] getTargetPoints() {
    // The result is one longer than points; index 0 sums only positive requirements, so points
    // {10, 15, -10} give {25, 10, 15, -10}. The loop runs over keis.length, which equals
    // points.length when both come from setSkills.
    int[] points = new int[this.points.length + 1];
    for (int i = 0; i < this.keis.length; i++) {
      points[i + 1] = this.points[i];
      if (this.points[i] > 0) {
        points[0] += this.points[i];
      }
    }
    return points;
  }

  public int[] _getTargetPoints() {
    return SimulatorUtil.getTotalArraysTanpin(this.points);
  }

  /**
   * スキル無指定判定
   */
  public boolean isNoSkill() {
    // True when setSkills was never called or was given no skills.
    return this.skills.length == 0;
  }

  public int getPlusLength() {
    // Counts only positive requirements, so points {10, -10, 15} give 2.
    int result = 0;
    for (int i = 0; i < this.points.length; i++) {
      if (this.points[i] > 0) {
        result++;
      }
    }
    return result;
  }

  // オートガード判定

  public boolean hasAutoGuard() {
    // indexOf returns -1 when the name is not in KEI_NAME, in which case only a kei value of -1
    // would match.
    int jidoIdx = MHMaster.KEI_NAME.indexOf("自動防御");
    for (int kei : this.keis) {
      if (kei == jidoIdx) {
        return true;
      }
    }
    return false;
  }

  /**
   * 目的のスキルか調べる
   *
   * @param argSkill スキル
   * @return true:目的のスキル / false:その他のスキル
   */
  public boolean isTarget(Skill argSkill) {
    // Skills are compared by reference, so argSkill must be the same instance that
    // MHMaster.getSkill returns.
    for (int i = 0; i < this.skills.length; i++) {
      Skill skill = MHMaster.getSkill(this.skills[i]);
      if (skill == argSkill) {
        return true;
      }
    }
    return false;
  }

  /**
   * 絞込を利用しない、性別・武器種・ランクのみの条件
   */
  public SearchParam getFilterInstance() {
    // The Rank objects are shared, not copied; skills stay empty, exclusion is off and buslo keeps
    // its default of 3.
    SearchParam result = new SearchParam();
    result.sex = this.sex;
    result.hunterRank = this.hunterRank;
    result.villageRank = this.villageRank;
    result.type = this.type;
    result.isUseJyogai = false;
    return result;
  }

  /**
   * スキルチェック用
   *
   * @return searchParam コピーインスタンス
   */
  public SearchParam getSkillCheckInstance() {
    SearchParam result = new SearchParam();
    result.sex = this.sex;
    result.type = this.type;
    result.buslo = this.buslo;
    // Unspecified auto search (-2) becomes 3 slots; otherwise the auto search value replaces the
    // buslo copied above. ganba is forced to 1 and matome stays false.
    if (autoSearch == -2) {
      result.autoSearch = 3;
      result.buslo = 3;
    } else {
      result.autoSearch = autoSearch;
      result.buslo = autoSearch;
    }
    result.hunterRank = this.hunterRank;
    result.villageRank = this.villageRank;
    result.sibori.set(this.sibori);
    result.isUseJyogai = this.isUseJyogai;

    result.skills = new int[this.skills.length];
    System.arraycopy(this.skills, 0, result.skills, 0, this.skills.length);

    result.keis = new int[this.keis.length];
    System.arraycopy(this.keis, 0, result.keis, 0, this.keis.length);

    result.points = new int[this.points.length];
    System.arraycopy(this.points, 0, result.points, 0, this.points.length);

    result.ganba = 1;
    return result;
  }

  /**
   *
   * @return searchParam コピーインスタンス
   */
  public SearchParam getCopyInstance() {
    // 必要なパラメータだけをセットする
    SearchParam result = new SearchParam();
    result.sex = this.sex;
    result.type = this.type;
    result.buslo = this.buslo;
    result.autoSearch = this.autoSearch;
    result.hunterRank = this.hunterRank;
    result.villageRank = this.villageRank;
    result.sibori.set(this.sibori);
    result.isUseJyogai = this.isUseJyogai;

    result.skills = new int[this.skills.length];
    System.arraycopy(this.skills, 0, result.skills, 0, this.skills.length);

    result.keis = new int[this.keis.length];
    System.arraycopy(this.keis, 0, result.keis, 0, this.keis.length);

    result.points = new int[this.points.length];
    System.arraycopy(this.points, 0, result.points, 0, this.points.length);

    result.matome = this.matome;
    result.ganba = this.ganba;

    return result;
  }

  public void dump() {
    System.out.println("---条件---");
    // sex and type are used directly as indexes into the name tables.
    System.out.println(MHConst.SEX_NAME[this.sex]
      + "/" + MHConst.TYPE_NAME[this.type]);
    System.out.println("条件：" + this.hunterRank + "/" + this.villageRank);
    System.out.println("武器スロ：" + this.buslo + "　自動：" + this.autoSearch);
    System.out.println("頑張り度:" + this.ganba);

    // 目的のスキル
    System.out.println("◆スキル");
    for (int i = 0; i < this.skills.length; i++) {
      Skill skill = MHMaster.getSkill(this.skills[i]);
      System.out.println(skill.name);
    }

    System.out.println("----------");
  }

  /**
   * 検索対象スキル
   *
   * @return スキルのインデックス配列
   */
  public int[] getSkills() {
    // The internal array is returned as is; writing into it changes skills without updating keis
    // and points.
    return this.skills;
  }

  /**
   * 目的外のスキル一覧を取得
   * 目的の系統で満たされるスキルと、目的の複合スキルに含まれるスキルは除く
   *
   * @return スキル一覧
   */
  public List<Skill> getOtherSkills() {
    List<Skill> result = new ArrayList<>();
    List<Integer> skillIndexs;
    // Any type other than 1 uses the gun skill list.
    if (this.type != 1) {
      skillIndexs = MHMaster.SKILL_GUN_INDEX;
    } else {
      skillIndexs = MHMaster.SKILL_KEN_INDEX;
    }
    for (Integer skillIndex : skillIndexs) {
      Skill s = MHMaster.getSkill(skillIndex);
      // マイナスのスキルを落とす
      if (s.point >= 0) {
        // 目的の系統の必要ポイントで満たされるスキルを落とす
        boolean add = true;
        // A skill is dropped when its system is a target and the target's required points already
        // reach its threshold: with 15 points required, a 10-point skill is dropped and a 20-point
        // one kept.
        for (int i = 0; i < this.keis.length; i++) {
          if (s.kei == this.keis[i]) {
            if (s.point <= this.points[i]) {
              add = false;
              break;
            }
          }
        }
        if (add) {
          result.add(s);
        }
      }
    }
    // For each compound skill among the targets, its component skills are then removed from the
    // result.
    for (Integer fukuSkill : MHMaster.FUKUGO_MAP.keySet()) {
      for (int skillId : this.skills) {
        if (skillId == fukuSkill) {
          Set<Integer> removes = MHMaster.FUKUGO_MAP.get(fukuSkill);
          for (Integer removeSkill : removes) {
            Skill s = MHMaster.getSkill(removeSkill);
            result.remove(s);
          }
        }
      }
    }
    return result;
  }

  /**
   * 使用するスキルを複合スキルに置き換えたスキル配列の一覧を取得
   *
   * @return スキル配列の一覧
   */
  private List<int[]> getFukugoSearchList() {
    // For each compound skill, the first target skill that is one of its components is replaced by
    // the compound skill, giving at most one array per compound skill.
    List<int[]> result = new ArrayList<>();
    for (Integer fukuSkill : MHMaster.FUKUGO_MAP.keySet()) {
      Set<Integer> fukugoSkills = MHMaster.FUKUGO_MAP.get(fukuSkill);
      for (int i = 0; i < this.skills.length; i++) {
        int skill = this.skills[i];
        if (fukugoSkills.contains(skill)) {
          int[] resultSkills = new int[this.skills.length];
          System.arraycopy(this.skills, 0, resultSkills, 0, this.skills.length);
          resultSkills[i] = fukuSkill;
          result.add(resultSkills);
          // 1複合スキルにつき1件のみ作る
          break;
        }
      }
    }
    return result;
  }

  /**
   * 複合スキルを取得
   *
   * @return Skill || null
   */
  private Skill getFukuSkill() {
    // Returns the first compound skill, in FUKUGO_MAP key order, that appears among the targets,
    // or null if none does.
    for (Integer fukuSkill : MHMaster.FUKUGO_MAP.keySet()) {
      for (int skillId : this.skills) {
        if (skillId == fukuSkill) {
          return MHMaster.getSkill(fukuSkill);
        }
      }
    }
    return null;
  }

  /**
   * 系統のソート済みをとる
   */
  public int[] getSortedKeis() {
    // Sorting a copy leaves keis in the order it shares with skills and points.
    int[] sortedKeis = new int[this.keis.length];
    System.arraycopy(this.keis, 0, sortedKeis, 0, this.keis.length);
    Arrays.sort(sortedKeis);
    return sortedKeis;
  }

  /**
   * ここのスキル条件を複合スキルに変えた検索条件一覧を返す。
   *
   * @return List < SearchParam >
   */
  public List<SearchParam> getSkillsWithCombination() {
    List<SearchParam> result = new ArrayList<>();
    boolean useCombination = true;
    if (!useCombination) {
      result.add(this);
    } else {
      // Collects every compound skill that has at least one non-compound target skill among its
      // components.
      Set<Integer> targets = new HashSet<>();
      for (int skillId : this.skills) {
        Skill s = MHMaster.getSkill(skillId);
        if (!s.isFukugo()) {
          for (Map.Entry<Integer, Set<Integer>> fes : MHMaster.FUKUGO_MAP.entrySet()) {
            if (fes.getValue().contains(skillId)) {
              targets.add(fes.getKey());
            }
          }
        }
      }
      Log.d(TAG, "複合スキル:");
      for (int i : targets) {
        Log.d(TAG, "  " + MHMaster.getSkill(i));
      }

      // The recursion yields one parameter set per subset of targets: for targets [A, B] the order
      // is no swap, B only, A only, then both.
      addCompatibleSearchParams(result, targets);
      Log.d(TAG, "検索条件:");
      for (SearchParam sp : result) {
        Log.d(TAG, "  " + sp);
      }
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Each skill name is followed by a comma; with no skills the result is an empty string.
    for (int sid : this.skills) {
      sb.append(MHMaster.getSkill(sid).name).append(",");
    }
    return sb.toString();
  }

  /**
   * 互換性のある検索条件を取得
   *
   * @param result 追加先
   * @param targets 置き換え候補の複合スキル
   */
  private void addCompatibleSearchParams(List<SearchParam> result, Set<Integer> targets) {
    // Working on a copy keeps this instance unchanged; that copy is the unswapped entry in the
    // result.
    SearchParam base = new SearchParam(this);
    int[] combies = new int[targets.size()];
    int i = 0;
    for (int id : targets) {
      combies[i++] = id;
    }
    addCompatibleSearchParams(result, base, combies, 0);
  }

  private void addCompatibleSearchParams(List<SearchParam> result, SearchParam base, int[] combies, int from) {
    // Once every candidate has been decided, the accumulated variant is added; otherwise both
    // branches run, first skipping and then applying combies[from].
    if (combies.length == from) {
      result.add(base);
    } else {
      addCompatibleSearchParams(result, base, combies, from + 1);
      // A new copy is needed because base is also added unchanged by the skipping branch.
      SearchParam sp = new SearchParam(base);
      sp.tradeCombinationSkill(combies[from]);
      addCompatibleSearchParams(result, sp, combies, from + 1);
    }
  }

  /**
   * 複合スキルのために、一部スキルを置き換える
   *
   * @param sid 複合スキル
   */
  private void tradeCombinationSkill(int sid) {
    // Component skills of sid are removed, sid is added, and setSkills re-sorts and rebuilds keis
    // and points; for skills {a, b, c} and a compound x made of {a, b} the result is {c, x}.
    Set<Integer> sidSet = new HashSet<>();
    // 一度Setに
    for (int sid2 : this.skills) {
      sidSet.add(sid2);
    }
    // 対象スキルを除去
    sidSet.removeAll(MHMaster.FUKUGO_MAP.get(sid));
    // 対象スキルを追加
    sidSet.add(sid);
    // Setから配列に変換
    int[] skills = new int[sidSet.size()];
    int i = 0;
    for (int sid2 : sidSet) {
      skills[i++] = sid2;
    }
    // セットする
    setSkills(skills);
  }
}
