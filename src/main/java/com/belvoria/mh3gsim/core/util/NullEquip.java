/*
 * The no-equipment entry, with slot count 0 and name NULL_NAME, reporting isNull as true.
 */
package com.belvoria.mh3gsim.core.util;

import com.belvoria.mh3gsim.core.parser.AEquip;

/**
 * 装備なしを表すクラス。
 *
 */
public class NullEquip extends AEquip{
	public NullEquip(){
		super(0);
		name = MHConst.NULL_NAME;
	}

	@Override
	public boolean isNull(){
		return true;
	}
}
