package com.belvoria.mh3gsim.core.util;

/**
 * Rankを保持する。Rankは１から下記配列番号で表した数字＋1まで。
 *
 */
public class Rank {
	/**
	 * {"HR6","HR5","HR4","HR3","HR2","HR1"}
	 */
	public static String[] hunterRankName = { "HR6", "HR5", "HR4", "HR3", "HR2", "HR1" };
	/**
	 * {"村☆6","村☆5","村☆4","村☆3","村☆2","村☆1"}
	 */
	public static String[] villageRankName = { "村☆6", "村☆5", "村☆4", "村☆3", "村☆2", "村☆1" };

	/**
	 * {@link #hunterRankName}にも{@link #villageRankName}にも対応する1~99の数値
	 */
	private int rank;

	/**
	 * Rankクラスの初期化を行う。
	 * 数値は{@link #hunterRankName}の要素数を上限とみなす。
	 * @param rank
	 */
	public Rank(int rank){
		this.rank = rank;
	}
	/**
	 * このクラスのランクとtargetに指定したランクが同値かを判定する。
	 * @param target 比較対象
	 * @return このクラスの値が指定値と等しい場合はtrue、それ以外はfalse。
	 */
	public boolean equals(Rank target) {
		// An overload, not an override of Object.equals, so HashMap and List.contains do not use
		// it.
		return rank==target.rank;
	}
	/**
	 * このクラスの値が指定したランク以上かを返す。
	 * @param target 比較対象
	 * @return このクラスの値が指定値と同じか大きい時だけtrue,それ以外はfalse。
	 */
	public boolean isRank(Rank target) {
		// A higher value is a higher rank, e.g. Rank(4).isRank(Rank(3)) is true.
		return rank>=target.rank;
	}
	/**
	 * ランククラスの値をインデックスとした{@link #hunterRankName}用の配列添字に変換して返す。
	 * @return {@link #hunterRankName}の要素番号
	 */
	public int getHunterRankListIndex(){
		// The index is length minus rank: rank 1 gives 5 ("HR1") and rank 6 gives 0 ("HR6"). Above
		// 6 it goes negative, e.g. 99 gives -93.
		return hunterRankName.length - rank;
	}
	/**
	 * ランククラスの値をインデックスとした{@link #villageRankName}用の配列添字に変換して返す。
	 * @return {@link #villageRankName}の要素番号
	 */
	public int getVillageRankListIndex(){
		return villageRankName.length - rank;
	}
	/**
	 * ランク値を返す
	 * @return ランク値(1~99)
	 */
	public int get(){
		return rank;
	}
	/**
	 * ハンターランクを表す名前を返す
	 * @return ハンターランクを表す名前
	 */
	public String getHunterRankName(){
		// Valid only for ranks 1 to 6. Check isImpossible first for rank 99.
		return hunterRankName[getHunterRankListIndex()];
	}
	/**
	 * 村ランクを表す名前を返す
	 * @return 村ランクを表す名前
	 */
	public String getVillageRankName(){
		return villageRankName[getVillageRankListIndex()];
	}
	/**
	 * ランク値が99以上かどうかをチェックする。
	 * @return
	 */
	public boolean isImpossible() {
		// 99 or more marks an item as unobtainable at that rank.
		return rank>=99;
	}
	@Override
	public String toString(){
		return ""+rank;
	}
}
