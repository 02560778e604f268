/*
 * A charm placeholder for a slot count, named from ANY_CHARM_NAME and given ID slot+500 (slot 2
 * gives 502), so slot must be 0-3.
 */
package com.belvoria.mh3gsim.core.util;

import com.belvoria.mh3gsim.core.parser.Charm;

public class AnyCharm extends Charm {

	public AnyCharm(int slot) {
		super(slot);
		this.name = MHConst.ANY_CHARM_NAME[slot];
		this.ID = slot + MHConst.ANY_CHARM_ID_BASE;
	}
	@Override
	public boolean isAny(){
		return true;
	}
	@Override
	public String getDispName(){
		return this.name;
	}
	@Override
	public String getSimpleName() {
		return name;
	}

}
