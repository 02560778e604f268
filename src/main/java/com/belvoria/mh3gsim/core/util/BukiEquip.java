/*
 * A weapon-slot entry that carries only a slot count, which it reports both as its total and as
 * its display text.
 */
package com.belvoria.mh3gsim.core.util;

import com.belvoria.mh3gsim.core.parser.AEquip;

/**
 *　マイセットのスロットシミュレーションのために用いる武器スロットクラス。
 * 武器のスキル無視のため、スキル欄の内容は無視してください。
 *
 */
public class BukiEquip extends AEquip {

	public BukiEquip(int slot) {
		super(slot);
		this.name = "武器スロット";
	}
	
	@Override
	public String getDispSlot() {
		// For example, slot 2 displays as "2".
		return String.valueOf(this.slot);
	}
	@Override
	public int getTotalSlot() {
		return slot;
	}
}
