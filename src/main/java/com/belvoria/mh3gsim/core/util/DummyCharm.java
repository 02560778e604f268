/*
 * Builds a simulation charm either from a CSV line (kei name, points, second kei name, points,
 * slot count) or directly from a slot count and a kei array. The CSV form also sets the hunter and
 * village ranks that make the charm available, chosen by omakbn.
 */
package com.belvoria.mh3gsim.core.util;

import com.belvoria.mh3gsim.core.parser.Charm;
import com.belvoria.mh3gsim.core.parser.MHMaster;

/**
 * シミュレーション用のダミー護石クラス。
 *
 */
public class DummyCharm extends Charm{
	/** 護石の名前 */
	private static final String NAME = "【護石】";

	/** csv形式の1行（系統1,ポイント1,系統2,ポイント2,スロット）から生成する */
	public DummyCharm(int n,String line,int omakbn) {
		super(0);
		this.name = NAME;
		// split drops trailing empty fields, so the slot column must be non-empty for col to reach
		// the five entries read below.
		String[] col = line.split(",");
		int idx = 0;
		String s1 = col[idx++];
		String p1 = col[idx++];
		String s2 = col[idx++];
		String p2 = col[idx++];
		String slot = col[idx++];
		this.ID = n;
		// indexOf gives -1 for a name missing from KEI_NAME, and that -1 is stored as is.
		int kei1 = MHMaster.KEI_NAME.indexOf(s1);
		int kei2 = MHMaster.KEI_NAME.indexOf(s2);
		// An empty second kei name gives a one-kei charm, and p2 is then not parsed.
		if (s2.length()>0){
			setKeis(new int[][]{{kei1,Integer.parseInt(p1)},{kei2 ,Integer.parseInt(p2)}});
		} else {
			setKeis(new int[][]{{kei1,Integer.parseInt(p1)}});
		}
		this.slot = Integer.parseInt(slot);
		// 区分に応じて入手可能ランクを設定
		if (omakbn==2){
			hunterRank = new Rank(1);
			villageRank = new Rank(3);
		} else if (omakbn==1) {
			hunterRank = new Rank(4);
			villageRank = new Rank(6);
		} else {
			hunterRank = new Rank(5);
			villageRank = new Rank(99);
		}
	}
	
	/**
	 *
	 * @param slot
	 * @param keis
	 */
	public DummyCharm(int slot,int[][] keis) {
		// This form sets no ID or ranks here.
		super(slot);
		this.name = NAME;
		super.setKeis(keis);
	}
}
