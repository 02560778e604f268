/*
 * Builds a candidate list by grouping charms or equipment under their search key, so entries with
 * the same key share one SearchItem. createTotal and createWeightedTotal then derive, for every
 * activation pattern, the highest total among the items and an array of the items sorted by that
 * pattern's total, with empty and doubling items first. SearchItem also reads these max arrays
 * through decos when a SearchItems serves as a slot count's decoration group.
 */
package com.belvoria.mh3gsim.core.entity.search;

import com.belvoria.mh3gsim.core.entity.SearchParam;
import com.belvoria.mh3gsim.core.parser.AEquip;
import com.belvoria.mh3gsim.core.parser.AEquips;
import com.belvoria.mh3gsim.core.parser.Charm;
import com.belvoria.mh3gsim.core.parser.CharmBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SearchItems extends ArrayList<SearchItem> {

	private static final long serialVersionUID = 2952574475873895417L;

	/** 空のチェック */
	public boolean existsNull;

	/** 倍化チェック */ 
	public boolean existsBaika;

	/**
	 * 倍率をかけた発動パターンごとに並べ替えたもの
	 * 空・倍化が先頭、以降はポイントの高い順
	 */
	public SearchItem[][] pointsWeightedIndexTotal;

	/**
	 * 発動パターンごとに並べ替えたもの
	 * 空・倍化が先頭、以降はポイントの高い順
	 */
	public SearchItem[][] pointsIndexTotal;

	/**
	 * 発動パターンの合計の最大値
	 */
	public int[] pointsMaxTotal;

	/**
	 * 倍率をかけた発動パターンの合計の最大値
	 */
	public int[] pointsWeightedMaxTotal;

	public SearchItem[][][] pointsIndexTotalKey;
	
	/**
	 * コンストラクタ
	 */
	public SearchItems(){}
	
	/**
	 * コンストラクタ
	 */
	public SearchItems(CharmBlock cb, SearchParam param, List<SearchItems> decos) {
		// Later entries with a key already seen join the first item made for that key, so the
		// item's points and decoration totals come from that first entry.
		Map<String, SearchItem> searchEquipMap = new HashMap<String, SearchItem>();
		for (Charm c : cb.getCharms()) {
			String key = c.getSearchKey(param);
			if (searchEquipMap.containsKey(key)) {
				searchEquipMap.get(key).add(c);
			} else {
				searchEquipMap.put(key, new SearchItem(c, param, decos));
			}
			// Any empty or doubling charm sets the matching flag, whichever item it joined.
			if (c.isNull()) {
				this.existsNull = true;
			}
			if (c.isBaika()) {
				this.existsBaika = true;
			}
		}
		// HashMap iteration order is unspecified, so the list order carries no meaning; the sorted
		// index arrays provide the ordering.
		for (SearchItem item : searchEquipMap.values()) {
			this.add(item);
		}
	}
	
	/**
	 * コンストラクタ
	 */
	public SearchItems(AEquips aes, SearchParam param, List<SearchItems> decos) {
		Map<String, SearchItem> searchEquipMap = new HashMap<String, SearchItem>();
		for (AEquip e : aes) {
			String key = e.getSearchKey(param);
			if (searchEquipMap.containsKey(key)) {
				searchEquipMap.get(key).add(e);
			} else {
				searchEquipMap.put(key, new SearchItem(e, param, decos));
			}
			if (e.isNull()) {
				this.existsNull = true;
			}
			if (e.isBaika()) {
				this.existsBaika = true;
			}
		}
		for (SearchItem item : searchEquipMap.values()) {
			this.add(item);
		}
	}

	/**
	 * pointsMaxTotalと並べ替え配列を作成
	 */
	public void createTotal() {
		// Reads each item's pointsMaxTotal, so items must already hold their decoration totals.
		createPointsTotalmax();
		createPointsTotalIndex();
	}

	/**
	 * 各SearchItem#create_weightedTotal()を呼び、最大値と並べ替え配列を作成
	 * @param mul 各スキルごとの倍率
	 */
	public void createWeightedTotal(int[] mul) {
		// Runs first because the max and index arrays read each item's points_weightedMaxTotal.
		for (SearchItem item : this) {
			item.create_weightedTotal(mul);
		}
		createPointsWeightedTotalmax();
		createPointsWeightedTotalIndex();
	}

	/**
	 * pointsMaxTotalを作成
	 */
	private void createPointsTotalmax() {
		// On an empty list pointsMaxTotal stays null, and the index arrays do too.
		if (isEmpty()) {
			return;
		}
		this.pointsMaxTotal = new int[get(0).pointsTotal.length];
		for (int i = 0; i < this.pointsMaxTotal.length; i++) {
			// -999 is the starting floor. Example: items with totals [0,3,-2] and [0,1,4] give
			// [0,3,4], and each pattern's maximum may come from a different item.
			this.pointsMaxTotal[i] = -999;
		}
		for (SearchItem item : this) {
			for (int i = 0; i < item.pointsMaxTotal.length; i++) {
				if (pointsMaxTotal[i] < item.pointsMaxTotal[i]) {
					pointsMaxTotal[i] = item.pointsMaxTotal[i];
				}
			}
		}
	}

	/**
	 * pointsWeightedMaxTotalを作成
	 */
	private void createPointsWeightedTotalmax() {
		if (isEmpty()) {
			return;
		}
		this.pointsWeightedMaxTotal = new int[get(0).points_weightedTotal.length];
		for (int i = 0; i < this.pointsWeightedMaxTotal.length; i++) {
			this.pointsWeightedMaxTotal[i] = -999;
		}
		for (SearchItem item : this) {
			for (int i = 0; i < item.points_weightedMaxTotal.length; i++) {
				if (pointsWeightedMaxTotal[i] < item.points_weightedMaxTotal[i]) {
					pointsWeightedMaxTotal[i] = item.points_weightedMaxTotal[i];
				}
			}
		}
	}

	/**
	 * 発動パターンの合計ごとの並べ替え配列を構築する
	 */
	private void createPointsTotalIndex() {
		if (isEmpty()) {
			return;
		}
		//発動パターンごとに
		this.pointsIndexTotal = new SearchItem[get(0).pointsTotal.length][];
		for (int patIndex = 0; patIndex < pointsIndexTotal.length; patIndex++) {
			//ポイントの大きい順にセット
			Set<SearchItem> sortedPoints = new TreeSet<SearchItem>(new PointsTotalComp(patIndex));
			for (SearchItem item : this) {
				sortedPoints.add(item);
			}
			pointsIndexTotal[patIndex] = sortedPoints.toArray(new SearchItem[0]);
		}
	}

	/**
	 * 倍率をかけた発動パターンの合計ごとの並べ替え配列を構築する
	 */
	private void createPointsWeightedTotalIndex() {
		if (isEmpty()) {
			return;
		}
		//発動パターンごとに
		this.pointsWeightedIndexTotal = new SearchItem[get(0).pointsTotal.length][];
		for (int patIndex = 0; patIndex < pointsWeightedIndexTotal.length; patIndex++) {
			//ポイントの大きい順にセット
			Set<SearchItem> sortedPoints = new TreeSet<SearchItem>(new PointsWeightedTotalComp(patIndex));
			for (SearchItem item : this) {
				sortedPoints.add(item);
			}
			pointsWeightedIndexTotal[patIndex] = sortedPoints.toArray(new SearchItem[0]);
		}
	}

	public void dump() {
		System.out.println("■SearchItems.dump■" + this.size() + "[nullあり=" + existsNull + "][倍加あり=" + existsBaika + "]");
		for (SearchItem item : this) {
			item.dump();
		}
	}
	
}
