/*
 * Head tab of the exclusion settings; it selects the MHConst.HEAD equipment block.
 */
package com.belvoria.mh3gsim;

import com.belvoria.mh3gsim.core.util.MHConst;

public class ExcludeHeadSettingsActivity extends
		AbstractExcludeEquipSettingsActivity {

	@Override
	protected int getEquipBlockIndex() {
		return MHConst.HEAD;
	}

}
