/*
 * Builds the placeholder equipment once at class load, one row per part index 0-5, with the
 * doubling piece in column 0 and the 1-, 2- and 3-slot pieces in columns 1-3, and hands out these
 * shared instances.
 */
package com.belvoria.mh3gsim.core.util;

/**
 * 不定的な装備シミュレーションを行うための装備保持クラス。
 * 6部位それぞれについて、胴系統倍化と１，２，３スロットの装備をシングルトンとして保持しておく。
 * よって、合計6*4 = 24個のインスタンスを持つ。
 *
 */
public class AnyEquips {
	private static final AnyEquip[][] ANY_EQUIP;
	static{
		// A 6x4 AnyEquip[][] with every row already allocated.
		ANY_EQUIP = new AnyEquip[6][4];
		for (int bui = 0;bui < ANY_EQUIP.length;bui++){
			AnyEquip[] any = ANY_EQUIP[bui];
			any[0] = new AnyEquip();
			any[0].bui = bui;
			any[1] = new AnyEquip(1);
			any[1].bui = bui;
			any[2] = new AnyEquip(2);
			any[2].bui = bui;
			any[3] = new AnyEquip(3);
			any[3].bui = bui;
		}
	}
	
	/**
	 * bui must be 0-5 and slot 0-3, or the array access throws. Every caller gets the same
	 * instance for a pair, so recorded pieces are shared between callers.
	 */
	public static AnyEquip getAnyEquip(int bui, int slot){
		return ANY_EQUIP[bui][slot];
	}
	
}
