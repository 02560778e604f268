/*
 * A placeholder armor piece that stands for any equipment with a given slot count, or for body-kei
 * doubling, and can record the real pieces it stands for.
 */
package com.belvoria.mh3gsim.core.util;

import com.belvoria.mh3gsim.core.parser.AEquip;

import java.util.ArrayList;
import java.util.List;

public class AnyEquip extends AEquip {
	private static final String TAG = "AnyEquip";
	/**
	 * The real equipment this placeholder stands for, and getAEquip resolves to it only when
	 * exactly one piece is recorded.
	 */
	private List<AEquip> containsAEquip = new ArrayList<AEquip>();

	public AnyEquip(int slot) {
		super(slot);
		this.name = MHConst.ANY_NAME[slot];
		this.ID = slot + MHConst.ANY_EQUIP_ID_BASE;
	}
	public AnyEquip(){
		super(0);
		this.name = MHConst.ANY_NAME[0];
		// The no-arg form marks the doubling piece by holding BAIKA_FLG as both kei and point.
		this.keis = new int[][]{{MHConst.BAIKA_FLG, MHConst.BAIKA_FLG}};
		this.ID = MHConst.ANY_EQUIP_ID_BASE;
	}
	
	@Override
	public boolean isAny(){
		return true;
	}

	
	/**
	 * このクラスで代替する装備に追加する。
	 * @param aequip
	 */
	public void addContainsAEquip(AEquip aequip){
		containsAEquip.add(aequip);
	}

	/**
	 * このクラスで代替する装備のリストをクリアする。
	 */
	public void clearContainsAEquip() {
		this.containsAEquip.clear();
	}
	/**
	 * このクラスにて代替可能な装備を返す。
	 * {@link #containsAEquip}の要素数が１のときのみ、その要素を返す。
	 * @return {@link #containsAEquip}の要素数が１のときのみその要素を、それ以外はthisを返す。
	 */
	@Override
	public AEquip getAEquip() {
		// With zero pieces, or two or more, the placeholder itself is returned.
		return containsAEquip.size()==1 ? containsAEquip.get(0) : this;
	}

}
