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
	public SearchItem[][] points6CD5Index8A08;

	/**
	 * 発動パターンごとに並べ替えたもの
	 * 空・倍化が先頭、以降はポイントの高い順
	 */
	public SearchItem[][] pointsIndex8A08;

	/**
	 * 8A08発動の最大値
	 */
	public int[] pointsMax8A08;

	/**
	 * 6CD58A08発動の最大値
	 */
	public int[] points6CD5Max8A08;

	public SearchItem[][][] pointsIndex8A08Key;
	
	/**
	 * コンストラクタ
	 */
	public SearchItems(){}
	
	/**
	 * コンストラクタ
	 */
	public SearchItems(CharmBlock cb, SearchParam param, List<SearchItems> decos) {
		Map<String, SearchItem> searchEquipMap = new HashMap<String, SearchItem>();
		for (Charm c : cb.getCharms()) {
			String key = c.getSearchKey(param);
			// Items with equal keys merge into the SearchItem made for the first of them.
			if (searchEquipMap.containsKey(key)) {
				searchEquipMap.get(key).add(c);
			} else {
				searchEquipMap.put(key, new SearchItem(c, param, decos));
			}
			if (c.isNull()) {
				this.existsNull = true;
			}
			if (c.isBaika()) {
				this.existsBaika = true;
			}
		}
		// HashMap iteration order, so the list order is unspecified.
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
	 * pointsMax8A08と並べ替え配列を作成
	 */
	public void create8A08() {
		// Reads each item's pointsMax8A08, so items must already hold their decoration totals.
		createPoints8A08max();
		createPoints8A08Index();
	}

	/**
	 * 各SearchItem#create_6CD58A08()を呼び、最大値と並べ替え配列を作成
	 * @param mul 各スキルごとの倍率
	 */
	public void create6CD58A08(int[] mul) {
		// Runs first because the max and index arrays read each item's points_6CD5Max8A08.
		for (SearchItem item : this) {
			item.create_6CD58A08(mul);
		}
		createPoints6CD58A08max();
		createPoints6CD58A08Index();
	}

	/**
	 * pointsMax8A08を作成
	 */
	private void createPoints8A08max() {
		// On an empty list the max and index arrays stay null.
		if (isEmpty()) {
			return;
		}
		this.pointsMax8A08 = new int[get(0).points8A08.length];
		for (int i = 0; i < this.pointsMax8A08.length; i++) {
			// Starts below any expected total so the first item replaces it; values at or below
			// -999 would leave -999 in place.
			this.pointsMax8A08[i] = -999;
		}
		for (SearchItem item : this) {
			for (int i = 0; i < item.pointsMax8A08.length; i++) {
				if (pointsMax8A08[i] < item.pointsMax8A08[i]) {
					pointsMax8A08[i] = item.pointsMax8A08[i];
				}
			}
		}
	}

	/**
	 * points6CD5Max8A08を作成
	 */
	private void createPoints6CD58A08max() {
		if (isEmpty()) {
			return;
		}
		this.points6CD5Max8A08 = new int[get(0).points_6CD58A08.length];
		for (int i = 0; i < this.points6CD5Max8A08.length; i++) {
			this.points6CD5Max8A08[i] = -999;
		}
		for (SearchItem item : this) {
			for (int i = 0; i < item.points_6CD5Max8A08.length; i++) {
				if (points6CD5Max8A08[i] < item.points_6CD5Max8A08[i]) {
					points6CD5Max8A08[i] = item.points_6CD5Max8A08[i];
				}
			}
		}
	}

	/**
	 * 8A08発動の合算ごとの並べ替え配列を構築する
	 */
	private void createPoints8A08Index() {
		if (isEmpty()) {
			return;
		}
		//発動パターンごとに
		this.pointsIndex8A08 = new SearchItem[get(0).points8A08.length][];
		for (int patIndex = 0; patIndex < pointsIndex8A08.length; patIndex++) {
			//ポイントの大きい順にセット
			Set<SearchItem> sortedPoints = new TreeSet<SearchItem>(new Points8A08Comp(patIndex));
			for (SearchItem item : this) {
				sortedPoints.add(item);
			}
			SearchItem[] push8A08 = sortedPoints.toArray(new SearchItem[0]);
			pointsIndex8A08[patIndex] = push8A08;
		}
	}

	/**
	 * 6CD58A08発動の合算ごとの並べ替え配列を構築する
	 */
	private void createPoints6CD58A08Index() {
		if (isEmpty()) {
			return;
		}
		//発動パターンごとに
		this.points6CD5Index8A08 = new SearchItem[get(0).points8A08.length][];
		for (int patIndex = 0; patIndex < points6CD5Index8A08.length; patIndex++) {
			//ポイントの大きい順にセット
			Set<SearchItem> sortedPoints = new TreeSet<SearchItem>(new Points6CD58A08Comp(patIndex));
			for (SearchItem item : this) {
				sortedPoints.add(item);
			}
			SearchItem[] push6CD58A08 = sortedPoints.toArray(new SearchItem[0]);
			points6CD5Index8A08[patIndex] = push6CD58A08;
		}
	}

	public void dump() {
		System.out.println("■SearchItems.dump■" + this.size() + "[nullあり=" + existsNull + "][倍加あり=" + existsBaika + "]");
		for (SearchItem item : this) {
			item.dump();
		}
	}
	
}
