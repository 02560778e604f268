/*
 * Groups equipment that the search treats as one candidate and keeps its skill points as subset
 * totals: pointsTotal[mask] is the sum of the points of the skills whose bits are set in mask.
 * pointsMaxTotal adds the best decoration totals for the item's slot count, read from the
 * SearchItems at decos[slot]. The weighted arrays exist only after create_weightedTotal runs with
 * per-skill multipliers. Adding an empty equipment replaces the whole list.
 */
package com.belvoria.mh3gsim.core.entity.search;

import com.belvoria.mh3gsim.core.entity.SearchParam;
import com.belvoria.mh3gsim.core.parser.AEquip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchItem extends ArrayList<AEquip> {

	private static final long serialVersionUID = -8922566419163262960L;
	
	/** 空のチェック */
	private boolean isNull;
	
	/** 倍化チェック */
	private boolean isBaika;
	
	public int slot = 0;
	
	/** スキルポイント */
	public int[] points;
	/** スキルポイントの発動パターンの合計 */
	public int[] pointsTotal;
	/** 倍率をかけたスキルポイントの発動パターンの合計 */
	public int[] points_weightedTotal;

	/** 珠込みの発動パターンの合計 */
	public int[] pointsMaxTotal;
	/** 倍率をかけた珠込みの発動パターンの合計 */
	public int[] points_weightedMaxTotal;

	/** pointsMaxTotalの珠の発動パターン */
	private int[] deco_pointsMaxTotal;
	/** points_weightedMaxTotalの珠の発動パターン */
	private int[] deco_points_weightedMaxTotal;

	/** 倍率をかけたスキルポイント */
	public int[] points_weighted;
	
	/**
	 * コンストラクタ
	 */
	public SearchItem(int[] points) {
		this.points = points;
		this.pointsTotal = SimulatorUtil.getTotalArraysTanpin(points);
		// Same array as pointsTotal; with zero decoration arrays, createTotal leaves its values
		// unchanged.
		this.pointsMaxTotal = pointsTotal;
		this.deco_pointsMaxTotal = new int[this.pointsTotal.length];
		this.deco_points_weightedMaxTotal = new int[this.pointsTotal.length];
	}
	
	/**
	 * コンストラクタ
	 */
	public SearchItem(AEquip ae, SearchParam param, List<SearchItems> decos) {
		this.points = ae.getSkillPoint(param);
		this.pointsTotal = SimulatorUtil.getTotalArraysTanpin(points);
		this.slot = ae.slot;
		// decos is indexed by slot count, so it needs an entry at this equipment's slot number.
		SearchItems deco = decos.get(ae.slot);
		this.deco_pointsMaxTotal = deco.pointsMaxTotal;
		this.deco_points_weightedMaxTotal = deco.pointsWeightedMaxTotal;
		// Length comes from the decoration array and must match pointsTotal.
		this.pointsMaxTotal = new int[deco_pointsMaxTotal.length];
		for (int i = 0; i < this.pointsMaxTotal.length; i++) {
			this.pointsMaxTotal[i] = pointsTotal[i] + deco_pointsMaxTotal[i];
		}
		this.add(ae);
	}

	/** 空装備が追加された場合は中身をその装備だけにする */
	@Override
	public boolean add(AEquip ae) {
		// isBaika follows the most recently added equipment, not whether any equipment in the list
		// doubles.
		isBaika = ae.isBaika();
		if (ae.isNull()) {
			this.clear();
			this.isNull = true;
			super.add(ae);
		}
		// Once empty, the list holds just the empty equipment: it was added above, and later calls
		// return true without adding anything.
		return this.isNull ? true : super.add(ae);
	}

	/**
	 * @return the isNull
	 */
	public boolean isNull() {
		return isNull;
	}
	
	/**
	 * @return the isBaika
	 */
	public boolean isBaika() {
		return isBaika;
	}

	/**
	 * pointsMaxTotalを作成
	 */
	public void createTotal() {
		for (int i = 0; i < this.pointsMaxTotal.length; i++) {
			this.pointsMaxTotal[i] = pointsTotal[i] + deco_pointsMaxTotal[i];
		}
	}

	/**
	 * points_weightedTotalとpoints_weightedMaxTotalを作成
	 * @param mul 各スキルごとの倍率
	 */
	public void create_weightedTotal(int[] mul) {
		points_weighted = new int[points.length];
		// The loop runs over mul, so mul must not be longer than points, and skills past the end
		// of mul keep weight 0. Example: points [2,3] with mul [1,2] give [2,6], whose totals are
		// [0,2,6,8].
		for (int i = 0; i < mul.length; i++) {
			points_weighted[i] =  points[i] * mul[i];
		}
		points_weightedTotal = SimulatorUtil.getTotalArraysTanpin(points_weighted);
		// Uses the decoration array referenced at construction, so the decoration group's weighted
		// totals have to exist before this item is built.
		points_weightedMaxTotal = new int[deco_points_weightedMaxTotal.length];
		for (int i = 0; i < this.points_weightedMaxTotal.length; i++) {
			this.points_weightedMaxTotal[i] = points_weightedTotal[i] + deco_points_weightedMaxTotal[i];
		}
	}

	public void dump() {
		if (isNull()) {
			System.out.println("装備なし：");
		} else if (isBaika()) {
			System.out.println("胴系統倍化");
		} else if (!isEmpty()) {
			System.out.println(get(0).name);
		}
		System.out.print("slot=" + slot);
		System.out.println(",points=" + Arrays.toString(points));
	}
	
}
