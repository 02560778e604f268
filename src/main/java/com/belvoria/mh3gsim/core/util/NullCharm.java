/*
 * The no-charm entry: isNull is true, both display names give NULL_CHARM_NAME, and getSimpleName
 * gives its own label.
 */
package com.belvoria.mh3gsim.core.util;

import com.belvoria.mh3gsim.core.parser.Charm;

/**
 * 護石なしを表すクラス。
 *
 */
public class NullCharm extends Charm{
	public NullCharm(){
		super(0);
		name = MHConst.NULL_CHARM_NAME;
	}
	@Override
	public boolean isNull(){
		return true;
	}
	@Override
	public String getDispName(){
		return MHConst.NULL_CHARM_NAME;
	}
	@Override
	public String getSimpleName() {
		return "護石なし";
	}
	@Override
	public String getDispName2() {
		return getDispName();
	}


}
