/*
 * Body tab of the exclusion settings; it selects the MHConst.BODY equipment block.
 */
package com.belvoria.mh3gsim;

import com.belvoria.mh3gsim.core.util.MHConst;

public class ExcludeBodySettingsActivity extends
		AbstractExcludeEquipSettingsActivity {

	@Override
	protected int getEquipBlockIndex() {
		return MHConst.BODY;
	}
}
