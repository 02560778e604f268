/*
 * Searches for equipment sets that reach every target skill point total, for each skill
 * combination the search parameters expand into. For each combination, init builds decoration
 * tables indexed by body-copy count and slot size, a weight vector, the seven part candidate lists
 * and the pruning bounds. exec skips any combination whose targets cannot be met even with every
 * part at its maximum. searchB then picks one candidate per part depth-first in the order body,
 * weapon, charm, head, arm, waist, leg, pruning with suffix remainders, and searchP tries
 * decoration fills for the chosen parts. A fill that reaches the targets makes save expand the
 * pattern into MHResult entries until the ganba limit is hit.
 */
package com.belvoria.mh3gsim.core.entity.search;

import android.util.Log;

import com.belvoria.mh3gsim.core.entity.MHResult;
import com.belvoria.mh3gsim.core.entity.MHResults;
import com.belvoria.mh3gsim.core.entity.MHTama;
import com.belvoria.mh3gsim.core.entity.SearchParam;
import com.belvoria.mh3gsim.core.parser.AEquip;
import com.belvoria.mh3gsim.core.parser.Charm;
import com.belvoria.mh3gsim.core.parser.CharmBlock;
import com.belvoria.mh3gsim.core.parser.DecoBlock;
import com.belvoria.mh3gsim.core.parser.EquipBlock;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.util.MHConst;
import com.belvoria.mh3gsim.core.util.MHUtil;
import com.belvoria.mh3gsim.core.util.NullCharm;

import java.util.ArrayList;
import java.util.List;

/**
 * 検索ロジッククラス
 */
public class MHSimulator {

    /**
     * ログ出力用TAG
     */
    private static final String TAG = "MHSimulator";

    /**
     * チューニング用デバッグフラグ。
     */
    private static final boolean TIMEDEBUG = false;

    /**
     * 珠が存在しないスキルに与える重み
     */
    private static final int NO_DECO_WEIGHT = 10;

    /**
     * 検索パラメータ
     */
    private SearchParam param;

    /**
     * 珠情報
     */
    private List<List<SearchItems>> decos;

    /**
     * 装備情報
     */
    private List<SearchItems> equips;

    /**
     * スキルポイントに対する重みベクトル
     */
    private int[] weightVector = null;

    /**
     * 目標ポイント
     */
    private int[] targetPoints;

    /**
     * 重みベクトルを掛けた後の目標ポイント
     */
    private int[] targetPointsWeighted;

    /**
     * 部位ごとに、以降の部位の最大ポイントを目標から引いた残りのリスト(重みベクトルを掛けたもの)
     */
    private List<int[]> suffixRemaindersWeighted;

    /**
     * 部位ごとに、以降の部位の最大ポイントを目標から引いた残りのリスト(重みベクトルを掛ける前)
     */
    private List<int[]> suffixRemaindersTotal;

    /**
     * 珠を探索する段ごとの、残りの空きスロットで満たす必要のあるポイント
     */
    private int[][] decoPathRemainders;

    /**
     * 目標ポイントの合計(重みベクトルを掛けたもの)
     */
    private int[] targetSuffixWeighted;

    /**
     * 目標ポイントの合計
     */
    private int[] targetSuffixTotal;

    /**
     * 全部位の最大ポイントを引いた後の不足分(重みベクトルを掛けたもの)
     */
    private int[] residualWeighted;

    /**
     * 全部位の最大ポイントを引いた後の不足分
     */
    private int[] residualTotal;

    /**
     * 装備ごとの最大ポイントリスト、ポイントに重みベクトルはかける前
     */
    private List<int[]> maxPointsList;

    /**
     * 装備ごとの最大ポイントリスト、ポイントに重みベクトルを掛けたもの
     */
    private List<int[]> maxPointsWeightedList;

    /**
     * 空きスロット構成ごとの、珠で得られる最大ポイント
     */
    private int[][] akiSlotMaxTable;

    /**
     * スロット数ごとの空きスロットの数
     */
    private int[] slotCount;

    /**
     * パターンＢの内容
     */
    private SearchItem[] patternB;

    /**
     * パターンＢの部位ごとのポイントの合計
     */
    private int[][] totalPointB;

    /**
     * 珠を探索する段ごとのポイントの合計
     */
    private int[][] totalPointP;

    /**
     * 珠を探索する段ごとの珠の候補
     */
    private SearchItems[] decoPath;

    /**
     * decoPathの最後のインデックス
     */
    private int decoPathIndex;

    /**
     * 結果を保持するリスト
     */
    private MHResults results;

    /**
     * 重複チェック用
     */
    private NasiCheck check;

    /**
     * パターンBの胴
     */
    private SearchItem bodyItem;

    /**
     * 計算した組み合わせ数。
     */
    public long combinationCount;

    /**
     * 胴系統倍化の装備の数
     */
    private int baikaCount;

    /**
     * 区分を表す文字列
     */
    private static final String LABEL_REQUIRED = "必須";
    private static final String LABEL_NO_DECO = "珠目法装飾品なし";
    private static final String LABEL_EQUIP = "装備";

    /**
     * 装備の種類数
     */
    private static final int EQUIP_TYPES = 7;

    /**
     * 胴装備のインデックス。
     */
    private int BODY_INDEX;

    /**
     * 処理時間計測用の変数。
     */
    private long time_save, time_init, time_b, time_p, time_nashi;

    /**
     * 探索処理がどの程度進んだかを表示するためにカウントする。
     */
    public long visitCount;

    /**
     * 見つかった結果の数
     */
    private int resultSize;

    /**
     * 結果の数が上限に達した場合にtrueになる。
     */
    public boolean dame;

    /**
     * 検索開始時のbuslo。結果の通知時に渡す。
     */
    private int origBuslo;

    /**
     * 結果が見つかった時に通知するリスナ
     */
    private MHSearchListener searchListener;


    /**
     * コンストラクタ。条件を束ねる構造体(SearchParam)を受け取るだけ。
     *
     * @param param
     */
    public MHSimulator(SearchParam param, MHSearchListener searchListener) {
        // Passing null charms makes initEquips draw charms from the master list and append a
        // NullCharm entry.
        this(param, null, searchListener);
    }

    public MHSimulator(SearchParam param, List<Charm> charms, MHSearchListener searchListener) {
        this.searchListener = searchListener;
        // origBuslo is captured here because exec later replaces param with each expanded
        // combination; listeners always receive this starting value.
        origBuslo = param.buslo;
        time_save = time_init = time_b = time_p = time_nashi = 0;
        visitCount = combinationCount = 0;
        check = new NasiCheck();
        // Counters only: searchB writes indices 0 to 4, searchP writes 14 and 19, and save writes
        // 18; none of them steer the search.
        cnt = new long[20];
        resultSize = 0;
        dame = false;
        this.param = param;
        this.charms = charms;
    }

    /**
     * When non-null, these charms alone form the charm candidates, and no NullCharm is appended.
     */
    private List<Charm> charms;

    /**
     * 各種データや珠情報、目標値などのマスタデータを作成する。
     */
    private void init() {


        // The lists are recreated because exec calls init once per expanded combination and
        // initRequiredPoints appends to them; reusing them would mix bounds from an earlier
        // combination.
        decos = new ArrayList<List<SearchItems>>();
        maxPointsList = new ArrayList<int[]>();

        suffixRemaindersTotal = new ArrayList<int[]>();
        maxPointsWeightedList = new ArrayList<int[]>();
        suffixRemaindersWeighted = new ArrayList<int[]>();

        // A buslo of -1 or an empty keis array selects the zero-point decoration tables; initDecos
        // also falls back to them when no decoration fits.
        if (param.buslo == -1 || param.keis.length == 0) {
            initNoDecos();

        } else {
            initDecos();

        }
        // initEquips must follow the decoration setup: it builds each part against decos.get(0)
        // and weights it with weightVector, and both branches above set these.
        initEquips();

        //候補の無い部位があれば以降の準備はしない
        for (SearchItems e : equips) {
            if (e == null || e.isEmpty()) {
                // Returning here leaves the bound arrays unbuilt; hasRemainingPoints checks for
                // empty parts before it reads them, so exec skips this combination.
                return;
            }
        }

        initRequiredPoints();
        initAkiSlotMaxTable();
    }

    public MHResults exec() {
        //結果構造体の初期化
        results = new MHResults();

        // Every expanded SearchParam shares one results object and the resultSize counter, so the
        // ganba limit counts results across combinations.
        List<SearchParam> params = param.getSkillsWithCombination();

        for (SearchParam sp : params) {
            param = sp;

            Log.d(TAG, "start:" + param);

            init();
            // True means some part has no candidate, or even the maximum points of all parts leave
            // a positive residual, so this combination cannot succeed.
            if (hasRemainingPoints()) continue;

            patternB = new SearchItem[equips.size()];
            //部位ごとのポイントの合計
            totalPointB = new int[equips.size()][targetSuffixTotal.length];
            //珠を探索する段ごとのポイントの合計
            totalPointP = new int[equips.size() + 8][targetPoints.length];

            // Seven stages suffice: one for the body's slots plus at most one for each other part
            // that is not a body copy.
            decoPath = new SearchItems[equips.size()];
            decoPathRemainders = new int[equips.size()][0];

            // totalPointB[0] is still all zeros here, so the starting index depends on the targets
            // alone.
            int startPatIndex = SimulatorUtil.isTarget(totalPointB[0], targetSuffixTotal);

            searchB(0, startPatIndex);


            //総組み合わせ数の算出
            combinationCount = 1;
            // The product of candidate list sizes is overwritten for each combination, so after
            // exec it holds the value for the last combination that was not skipped.
            for (SearchItems e : equips) {
                combinationCount *= e.size();
            }
        }

        return results;
    }

    long[] cnt;

    /**
     * Ｂを作成する。配下の再帰で使うインデックスは必須装備群のうちの片箇所を表すインデックス。
     *
     * @param bui      部位のインデックス(equipsの並び)
     * @param patIndex 未達成のスキルを表すパターンインデックス
     * @return 探索を戻すべき部位のインデックス
     */
    private int searchB(int bui, int patIndex) {
        // A limit of zero, set by cancel or reached through earlier saves, makes every level
        // return 0 at once.
        if (resultSize < param.ganba) {

            //パターンBの各部位の値：上は変更しないから参照でトラバース
            SearchItem[] candidates = equips.get(bui).pointsWeightedIndexTotal[patIndex];
            // tail is the weighted target minus the weighted maximums of all parts after bui; a
            // running total below it on any skill cannot be rescued by later parts. For bui 6 it
            // is the full weighted target.
            int[] tail = suffixRemaindersWeighted.get(bui);

            for (int i = 0; i < candidates.length; i++) {
                SearchItem nextItem = candidates[i];
                patternB[bui] = nextItem;

                visitCount++;

                //当たった結果の保存数が上限に達した場合には終了
                if (resultSize >= param.ganba) {
                    return 0;
                }
                cnt[0]++;

                if (nextItem.isNull()) {
                    if (bui == 0) {
                        totalPointB[bui] = nextItem.points_weightedMaxTotal;
                    } else {
                        MHUtil.plus(totalPointB[bui], totalPointB[bui - 1], nextItem.points_weightedMaxTotal);
                    }
                    if (SimulatorUtil.isBelowAny(totalPointB[bui], tail)) {
                        cnt[1]++;
                        continue;
                    }
                } else if (nextItem.isBaika()) {
                    MHUtil.plus(totalPointB[bui], totalPointB[bui - 1], patternB[BODY_INDEX].points_weightedMaxTotal);
                    if (SimulatorUtil.isBelowAny(totalPointB[bui], tail)) {
                        cnt[2]++;
                        continue;
                    }
                } else {
                    if (bui == 0) {
                        totalPointB[bui] = nextItem.points_weightedMaxTotal;
                    } else {
                        MHUtil.plus(totalPointB[bui], totalPointB[bui - 1], nextItem.points_weightedMaxTotal);
                    }
                    // A shortfall on the unmet skills in patIndex ends the whole candidate list
                    // with break, while a shortfall on any other skill only skips this item.
                    if (SimulatorUtil.isBelowAt(totalPointB[bui], tail, patIndex)) {
                        cnt[3]++;
                        break;
                    }
                    if (SimulatorUtil.isBelowAny(totalPointB[bui], tail)) {
                        cnt[4]++;
                        continue;
                    }
                }

                //次の部位
                int atoNasiBui;
                // Index 6 is leg, the last part, so a complete pattern goes to decoration search
                // and 7 is returned to keep iterating.
                if (bui == 6) {
                    searchP();
                    // 最後まで到達したので次の装飾品一覧に。=7
                    atoNasiBui = bui + 1;
                } else {
                    int nextPatIndex = SimulatorUtil.isTarget(totalPointB[bui], targetSuffixWeighted);
                    atoNasiBui = searchB(bui + 1, nextPatIndex);
                }
                // Child calls return 0 when the limit is reached and 7 after a full pass; 0
                // unwinds every level above part 0, and part 0 then returns 0 at its own limit
                // check.
                if (bui > atoNasiBui) {
                    return atoNasiBui;
                }

            }
            return EQUIP_TYPES;
        } else {
            return 0;
        }
    }

    private void searchP() {
        cnt[19]++;
        // patternB[0] is the body because initEquips adds body first.
        bodyItem = patternB[0];
        baikaCount = 0;
        slotCount = new int[4];
        totalPointP[0] = new int[targetSuffixWeighted.length];

        // Starting at 1 skips the body; body-copy parts add no slots or points of their own and
        // only raise baikaCount. Other parts add their exact weighted points, not the maximums
        // used in searchB.
        for (int i = 1; i < patternB.length; i++) {
            SearchItem item = patternB[i];
            visitCount++;// 処理件数の計測用
            if (item.isBaika()) {
                baikaCount++;
                continue;
            } else {
                slotCount[item.slot]++;
                for (int j = 0; j < totalPointP[0].length; j++) {
                    totalPointP[0][j] += item.points_weightedTotal[j];
                }
            }
        }
        // The body counts once plus once per copy; for example, two copying parts triple its
        // points.
        int douBaiP = baikaCount + 1;
        for (int j = 0; j < totalPointP[0].length; j++) {
            totalPointP[0][j] += bodyItem.points_weightedTotal[j] * douBaiP;
        }

        //胴のスロットを先頭に、大きいスロットから順に珠の探索段を並べる
        decoPathIndex = -1;
        if (bodyItem.slot > 0) {
            // The body's slots use decos.get(baikaCount), whose points are multiplied by
            // baikaCount + 1, so decorations in a copied body count as often as the body itself.
            decoPath[++decoPathIndex] = decos.get(baikaCount).get(bodyItem.slot);
            // Each stage's remainder is the weighted target minus the most that the slots still
            // free after that stage could add; slotCount never includes the body and is
            // decremented before each later stage's lookup.
            decoPathRemainders[decoPathIndex] = MHUtil.minus(targetSuffixWeighted, akiSlotMaxTable[SimulatorUtil.akiConKey(slotCount)]);
        }

        // Free slots are used 3 first, then 2, then 1. Example: a 2-slot body, a 3-slot weapon, a
        // 2-slot arm and a 1-slot head give stages body, 3, 2, 1, with decoPathIndex 3.
        while (slotCount[1] > 0 || slotCount[2] > 0 || slotCount[3] > 0) {
            if (slotCount[3] > 0) {
                slotCount[3]--;
                decoPath[++decoPathIndex] = decos.get(0).get(3);
                decoPathRemainders[decoPathIndex] = MHUtil.minus(targetSuffixWeighted, akiSlotMaxTable[SimulatorUtil.akiConKey(slotCount)]);
            } else if (slotCount[2] > 0) {
                slotCount[2]--;
                decoPath[++decoPathIndex] = decos.get(0).get(2);
                decoPathRemainders[decoPathIndex] = MHUtil.minus(targetSuffixWeighted, akiSlotMaxTable[SimulatorUtil.akiConKey(slotCount)]);
            } else if (slotCount[1] > 0) {
                slotCount[1]--;
                decoPath[++decoPathIndex] = decos.get(0).get(1);
                decoPathRemainders[decoPathIndex] = MHUtil.minus(targetSuffixWeighted, akiSlotMaxTable[SimulatorUtil.akiConKey(slotCount)]);
            }
        }

        int patIndex = SimulatorUtil.isTarget(totalPointP[0], targetSuffixWeighted);
        // Zero means the parts alone reach every target, so no decoration stage is needed.
        if (patIndex == 0) {
            cnt[14]++;
            save();

        } else {
            searchP(0, patIndex);
        }
    }

    /**
     * Pの木構造を数をいじって探索してく。
     *
     * @param i        珠を探索する段のインデックス
     * @param patIndex 未達成のスキルを表すパターンインデックス
     * @return 結果を保存した場合はtrue
     */
    private boolean searchP(int i, int patIndex) {
        int next = i + 1;
        if (resultSize >= param.ganba) return false;
        // Only decoration candidates stored under the current unmet-skill index are tried, the
        // same indexing initDecos reads with 1 << i for a single skill.
        SearchItem[] tamaP = decoPath[i].pointsWeightedIndexTotal[patIndex];
        for (SearchItem e : tamaP) {
            if (resultSize >= param.ganba) return false;

            // Each stage gets a fresh array, so trying a sibling decoration only overwrites the
            // next level.
            totalPointP[next] = MHUtil.plus(totalPointP[i], e.points_weightedTotal);
            // A shortfall on the unmet skills abandons the rest of this stage; a shortfall
            // elsewhere skips one candidate.
            if (SimulatorUtil.isBelowAt(totalPointP[next], decoPathRemainders[i], patIndex)) return false;
            if (SimulatorUtil.isBelowAny(totalPointP[next], decoPathRemainders[i])) continue;

            int nextPatIndex = SimulatorUtil.isTarget(totalPointP[next], targetSuffixWeighted);
            if (nextPatIndex == 0) {
                // One fitting fill is enough because save records only equipment; returning true
                // stops the decoration search for this pattern at every level.
                save();
                return true;
            } else if (i < decoPathIndex) {
                if (searchP(next, nextPatIndex)) return true;
            }

        }
        return false;
    }

    /**
     * 結果を追加する。
     */
    private void save() {
        cnt[18]++;
        // A false return from checkAndSave means this pattern adds no results.
        if (!check.checkAndSave(patternB)) return;

        // Each SearchItem is iterated as a group of AEquip, and every combination across the seven
        // parts becomes its own MHResult; a body item with two armors and a head item with three,
        // single entries elsewhere, give six results. The nesting follows the equips order.
        for (AEquip body : patternB[0]) {
            for (AEquip buki : patternB[1]) {
                for (AEquip charm : patternB[2]) {
                    for (AEquip head : patternB[3]) {
                        for (AEquip arm : patternB[4]) {
                            for (AEquip wst : patternB[5]) {
                                for (AEquip leg : patternB[6]) {

                                    // The charm is passed separately, and the armor array is
                                    // ordered head, body, arm, waist, leg, weapon; armor goes
                                    // through getAEquip while the weapon is passed as iterated.
                                    MHResult res = new MHResult(param, (Charm) charm,
                                            new AEquip[]{head.getAEquip(), body.getAEquip(), arm.getAEquip(),
                                                    wst.getAEquip(), leg.getAEquip(), buki});
                                    //結果追加用リストに追加
                                    if (results.add(res)) {
                                        // The listener hears only results that results.add
                                        // accepted.
                                        if (searchListener != null) {
                                            searchListener.onResultFound(res, origBuslo);
                                        }
                                    }
                                    // resultSize tracks results.size() after each attempt;
                                    // reaching ganba sets dame and stops mid-pattern, and the
                                    // searches then unwind at their limit checks.
                                    resultSize = results.size();
                                    if (resultSize >= param.ganba) {
                                        dame = true;
                                        return;
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    private void initDecos() {
        // 対象スキルの珠が一つも無い場合
        DecoBlock db = MHMaster.ALLDECO.subset(param);
        // Without any fitting decoration, the zero-point tables and the all-ones weight vector are
        // used.
        if (db.isEmpty()) {
            initNoDecos();
            return;
        }

        MHTama mht = new MHTama(db.getPointList(param));
        mht.exec();
        int[][][] res = mht.getResult2();

        // Each entry of the MHTama result becomes one SearchItems of decoration combinations, and
        // its list index serves as the slot size: the search reads get(1) to get(3).
        List<SearchItems> nomalDecos = new ArrayList<SearchItems>();
        for (int[][] nd : res) {
            SearchItems w = new SearchItems();
            for (int[] d : nd) {
                SearchItem x = new SearchItem(d);
                w.add(x);
            }
            nomalDecos.add(w);
        }
        decos.add(nomalDecos);

        // decos.get(k) holds decoration sets multiplied by k + 1 (k = 1..4) for a body carrying k
        // body-copying parts: head, arm, waist and leg can each copy it.
        for (int i = 1; i <= 4; i++) {
            int[][][] bai = SimulatorUtil.baika(res, i + 1);
            List<SearchItems> baiDecos = new ArrayList<SearchItems>();
            for (int[][] nd : bai) {
                SearchItems w = new SearchItems();
                for (int[] d : nd) {
                    SearchItem x = new SearchItem(d);
                    w.add(x);
                }
                baiDecos.add(w);
            }
            decos.add(baiDecos);
        }
        // Totals must exist on every list, multiplied ones included, before pointsIndexTotal and
        // createWeightedTotal are used below.
        for (List<SearchItems> s2 : decos) {
            for (SearchItems b : s2) {
                b.createTotal();
            }
        }

        targetPoints = param.points;

        SearchItem[][] deco3 = decos.get(0).get(3).pointsIndexTotal;
        int[][] basisPoints = new int[targetPoints.length][0];
        for (int i = 0; i < basisPoints.length; i++) {
            // Pattern 1 << i selects the 3-slot candidates for a state where only skill i is
            // unmet, and its first entry supplies skill i's basis vector.
            int patIndex = 1 << i;
            basisPoints[i] = deco3[patIndex][0].points;
            // A basis with nothing in its own skill becomes a unit vector scaled by
            // NO_DECO_WEIGHT; with three skills and none for skill 1, it becomes [0, 10, 0].
            if (basisPoints[i][i] == 0) {
                basisPoints[i] = new int[basisPoints[i].length];
                basisPoints[i][i] = NO_DECO_WEIGHT;
            }
        }

        // The weight vector must exist before initEquips runs, since that method weights every
        // equipment list with it.
        weightVector = LogicUtilWeighted.createHosenVector(basisPoints);

        for (List<SearchItems> searchItemses : decos) {
            for (SearchItems searchItems : searchItemses) {
                searchItems.createWeightedTotal(weightVector);
            }
        }


    }

    private void initNoDecos() {
        // 珠を使わない場合はポイント0の珠だけを用意する
        SearchItem k = new SearchItem(new int[param.points.length]);
        SearchItems kk = new SearchItems();
        kk.add(k);
        List<SearchItems> nomalDecos = new ArrayList<SearchItems>();
        nomalDecos.add(kk);
        // One zero-point list fills slot indices 0 to 3, and one outer list fills body-copy counts
        // 0 to 4, so every get(k).get(slot) lookup in the search finds an entry.
        nomalDecos.add(kk);
        nomalDecos.add(kk);
        nomalDecos.add(kk);
        decos.add(nomalDecos);
        decos.add(nomalDecos);
        decos.add(nomalDecos);
        decos.add(nomalDecos);
        decos.add(nomalDecos);
        for (List<SearchItems> l : decos) {
            for (SearchItems y : l) {
                y.createTotal();
            }
        }
        targetPoints = param.points;

        // Weights of 1 keep weighted points equal to the raw ones, so a target of [10, 15] stays
        // [10, 15].
        weightVector = new int[targetPoints.length];
        for (int i = 0; i < weightVector.length; i++) {
            weightVector[i] = 1;
        }

        for (List<SearchItems> l : decos) {
            for (SearchItems y : l) {
                y.createWeightedTotal(weightVector);
            }
        }
    }

    private void initEquips() {
        //装備の準備 decoの値に依存するから珠の準備の後にもってきた。
        CharmBlock cb;
        if (charms != null) {
            cb = new CharmBlock();
            cb.getCharms().addAll(charms);
        } else {
            cb = MHMaster.ALLCHARM.subset(param);
            cb.add(new NullCharm());
        }
        // Every part is built against decos.get(0), the decoration tables with no body multiplier.
        SearchItems charm = new SearchItems(cb, param, decos.get(0));

        EquipBlock eb = MHMaster.ALLEQUIP.subset(param);

        SearchItems head = new SearchItems(eb.get(MHConst.HEAD), param, decos.get(0));
        SearchItems body = new SearchItems(eb.get(MHConst.BODY), param, decos.get(0));
        SearchItems arm = new SearchItems(eb.get(MHConst.ARM), param, decos.get(0));
        SearchItems wst = new SearchItems(eb.get(MHConst.WST), param, decos.get(0));
        SearchItems leg = new SearchItems(eb.get(MHConst.LEG), param, decos.get(0));
        SearchItems buki = new SearchItems(eb.get(MHConst.BUKI), param, decos.get(0));

        equips = new ArrayList<SearchItems>();
        // This order fixes the indexes used elsewhere: searchB treats index 6 as last, searchP
        // reads index 0 as the body, and save nests its loops in this order.
        equips.add(body);
        equips.add(buki);
        equips.add(charm);
        equips.add(head);
        equips.add(arm);
        equips.add(wst);
        equips.add(leg);

        //胴のインデックス
        BODY_INDEX = equips.indexOf(body);

        // Totals are built before weighted totals, as with the decoration lists.
        for (SearchItems a : equips) {
            a.createTotal();
            a.createWeightedTotal(weightVector);
        }
    }


    private void initRequiredPoints() {

        //重みベクトルを掛けた目標ポイント
        targetPointsWeighted = new int[targetPoints.length];
        for (int i = 0; i < targetPoints.length; i++) {
            // Example: target [10, 15] with weights [2, 3] gives [20, 45].
            targetPointsWeighted[i] = targetPoints[i] * weightVector[i];
        }

        //目標ポイントの合計
        targetSuffixTotal = SimulatorUtil.getTotalArraysTanpin(targetPoints);
        targetSuffixWeighted = SimulatorUtil.getTotalArraysTanpin(targetPointsWeighted);


        // 部位ごとの最大ポイント
        SearchItems dou = equips.get(BODY_INDEX);
        for (SearchItems e : equips) {
            // A body-copy part's bound takes MHUtil.getMax over the body's maximum and its own,
            // matching searchB, which adds the body's points for such parts.
            if (e.existsBaika) {
                //胴系統倍化がある部位は胴の最大ポイントも考慮する
                maxPointsList.add(MHUtil.getMax(dou.pointsMaxTotal, e.pointsMaxTotal));
                maxPointsWeightedList.add(MHUtil.getMax(dou.pointsWeightedMaxTotal, e.pointsWeightedMaxTotal));
            } else {
                maxPointsList.add(e.pointsMaxTotal);
                maxPointsWeightedList.add(e.pointsWeightedMaxTotal);
            }
        }

        //末尾の部位から最大ポイントを順に引いた残り
        List<int[]> suffixWorkTotal = new ArrayList<int[]>();
        suffixWorkTotal.add(targetSuffixTotal);
        // Working from the last part backward, each entry subtracts one more part's maximum. With
        // three parts of maximum 4, 5 and 6 and a target of 20, the list is [20, 14, 9, 5]: the
        // residual is 5 and the reversed remainders are [9, 14, 20], so part 0 needs 9 because
        // parts 1 and 2 add at most 11.
        for (int i = maxPointsList.size() - 1; i >= 0; i--) {
            suffixWorkTotal.add(MHUtil.minus(suffixWorkTotal.get(suffixWorkTotal.size() - 1), maxPointsList.get(i)));
        }
        // The residual is what all parts at their maximum still leave unmet; any positive entry
        // makes hasRemainingPoints skip the combination.
        residualTotal = suffixWorkTotal.get(suffixWorkTotal.size() - 1);

        for (int i = suffixWorkTotal.size() - 2; i >= 0; i--) {
            suffixRemaindersTotal.add(suffixWorkTotal.get(i));
        }

        // The same steps run on weighted values, and searchB reads the resulting remainders as its
        // tail bounds.
        List<int[]> suffixWorkWeighted = new ArrayList<int[]>();
        suffixWorkWeighted.add(targetSuffixWeighted);
        for (int i = maxPointsWeightedList.size() - 1; i >= 0; i--) {
            suffixWorkWeighted.add(MHUtil.minus(suffixWorkWeighted.get(suffixWorkWeighted.size() - 1), maxPointsWeightedList.get(i)));
        }
        residualWeighted = suffixWorkWeighted.get(suffixWorkWeighted.size() - 1);
        // Bで使う
        for (int i = suffixWorkWeighted.size() - 2; i >= 0; i--) {
            suffixRemaindersWeighted.add(suffixWorkWeighted.get(i));
        }


    }


    private void initAkiSlotMaxTable() {
        // 空きスロット構成のキーごとに、珠で得られる最大ポイントを求める
        akiSlotMaxTable = new int[385][0];
        final int maxSlo = 3;
        akiSlotMaxTable[0] = new int[targetSuffixTotal.length];
        int[][] akiSloCon = SimulatorUtil.getAkiCon(maxSlo, 6);
        for (int[] sloCnt : akiSloCon) {
            int key = SimulatorUtil.akiConKey(sloCnt);
            int[] max = new int[targetSuffixTotal.length];
            // Index 0 counts slotless parts and adds nothing. Example: two free 3-slots and one
            // 1-slot give twice the 3-slot maximum plus the 1-slot maximum for each skill.
            for (int slo = 1; slo < sloCnt.length; slo++) {
                SearchItems items = decos.get(0).get(slo);
                for (int i = 0; i < max.length; i++) {
                    max[i] += items.pointsWeightedMaxTotal[i] * sloCnt[slo];
                }
            }
            akiSlotMaxTable[key] = max;
        }

    }


    private boolean hasRemainingPoints() {
        for (SearchItems e : equips) {
            // Empty parts are checked first because init returns before building the residual
            // arrays, which then still hold an earlier combination's values or null.
            if (e == null || e.isEmpty()) {
                return true;
            }
        }
        for (int i : residualTotal) {
            if (i > 0) return true;
        }
        for (int i : residualWeighted) {
            if (i > 0) return true;
        }
        return false;
    }

    public void cancel() {
        // With ganba at 0, every resultSize >= param.ganba check passes, so searchB and searchP
        // return at their next check.
        this.param.ganba = 0;
    }


}
