/*
 * A fixed charm with 10 points in the 自動防御 kei, obtainable at village rank 3 but never through
 * hunter rank.
 */
package com.belvoria.mh3gsim.core.util;

import com.belvoria.mh3gsim.core.parser.Charm;
import com.belvoria.mh3gsim.core.parser.MHMaster;

public class JidoCharm extends Charm{
	/** 護石の名前 */
	private static final String NAME = "闘士の護石";
	private static final String KEI = "自動防御";

	public JidoCharm() {
		super(0);
		this.name = NAME;
		// The kei index is looked up by name, so it is -1 if KEI_NAME lacks the name.
		setKeis(new int[][]{{MHMaster.KEI_NAME.indexOf(KEI),10}});
		hunterRank = new Rank(99);	// HRでは入手不可
		villageRank = new Rank(3);
	}
}
