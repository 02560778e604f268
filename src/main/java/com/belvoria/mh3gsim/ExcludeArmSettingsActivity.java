package com.belvoria.mh3gsim;

public class ExcludeArmSettingsActivity extends
		AbstractExcludeEquipSettingsActivity {

	/**
	 * Block index 2 is the one this tab's list is built from.
	 */
	@Override
	protected int getEquipBlockIndex() {
		return 2;
	}
}
