package com.belvoria.mh3gsim.core.entity.search;

import com.belvoria.mh3gsim.core.entity.SearchParam;
import com.belvoria.mh3gsim.core.parser.AEquip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Groups equipment sharing one search key; the first item's points stand for the whole group.
 */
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
	public int[] points8A08;
	/** 倍率をかけたスキルポイントの発動パターンの合計 */
	public int[] points_6CD58A08;

	/** 珠込みの発動パターンの合計 */
	public int[] pointsMax8A08;
	/** 倍率をかけた珠込みの発動パターンの合計 */
	public int[] points_6CD5Max8A08;

	/** pointsMax8A08の珠の発動パターン */
	private int[] deco_pointsMax8A08;
	/** points_6CD5Max8A08の珠の発動パターン */
	private int[] deco_points_6CD5Max8A08;

	/** 倍率をかけたスキルポイント */
	public int[] points_6CD5;
	
	/**
	 * コンストラクタ
	 */
	public SearchItem(int[] points) {
		this.points = points;
		this.points8A08 = SimulatorUtil.getTotalArraysTanpin(points);
		// Same array as points8A08; with zero decoration arrays, create8A08 leaves its values
		// unchanged.
		this.pointsMax8A08 = points8A08;
		// Zero-filled, so decoration sums add nothing for items built from bare points.
		this.deco_pointsMax8A08 = new int[this.points8A08.length];
		this.deco_points_6CD5Max8A08 = new int[this.points8A08.length];
	}
	
	/**
	 * コンストラクタ
	 */
	public SearchItem(AEquip ae, SearchParam param, List<SearchItems> decos) {
		this.points = ae.getSkillPoint(param);
		this.points8A08 = SimulatorUtil.getTotalArraysTanpin(points);
		this.slot = ae.slot;
		// decos is indexed by slot count, so ae.slot must be a valid index into it.
		SearchItems deco = decos.get(ae.slot);
		this.deco_pointsMax8A08 = deco.pointsMax8A08;
		this.deco_points_6CD5Max8A08 = deco.points6CD5Max8A08;
		// Length comes from the decoration array and must match points8A08.
		this.pointsMax8A08 = new int[deco_pointsMax8A08.length];
		for (int i = 0; i < this.pointsMax8A08.length; i++) {
			this.pointsMax8A08[i] = points8A08[i] + deco_pointsMax8A08[i];
		}
		// Runs last because add sets isNull and isBaika.
		this.add(ae);
	}

	/** 空装備が追加された場合は中身をその装備だけにする */
	@Override
	public boolean add(AEquip ae) {
		// Taken from the most recently added equipment; each add overwrites it.
		isBaika = ae.isBaika();
		if (ae.isNull()) {
			this.clear();
			this.isNull = true;
			super.add(ae);
		}
		// Once an empty item is held, the list keeps only that item and later adds return true
		// without storing.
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
	 * pointsMax8A08を作成
	 */
	public void create8A08() {
		for (int i = 0; i < this.pointsMax8A08.length; i++) {
			this.pointsMax8A08[i] = points8A08[i] + deco_pointsMax8A08[i];
		}
	}

	/**
	 * points_6CD58A08とpoints_6CD5Max8A08を作成
	 * @param mul 各スキルごとの倍率
	 */
	public void create_6CD58A08(int[] mul) {
		points_6CD5 = new int[points.length];
		// mul must not be longer than points; positions past mul.length stay 0.
		for (int i = 0; i < mul.length; i++) {
			points_6CD5[i] =  points[i] * mul[i];
		}
		points_6CD58A08 = SimulatorUtil.getTotalArraysTanpin(points_6CD5);
		// The decoration arrays must already be set by a constructor.
		points_6CD5Max8A08 = new int[deco_points_6CD5Max8A08.length];
		for (int i = 0; i < this.points_6CD5Max8A08.length; i++) {
			this.points_6CD5Max8A08[i] = points_6CD58A08[i] + deco_points_6CD5Max8A08[i];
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
