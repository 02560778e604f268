/*
 * Orders SearchItems for one pattern index. Empty items come first, then doubling items, then the
 * higher pointsMaxTotal at patIndex. Ties go to the higher last entry, which is the all-skills
 * total.
 */
package com.belvoria.mh3gsim.core.entity.search;

import java.util.Comparator;

/**
 * pointsMaxTotalの指定パターンの値が大きいものを上位とする
 * (空・倍化は先頭)
 */
class PointsTotalComp implements Comparator<SearchItem> {

	private int patIndex;
	
	public PointsTotalComp(int patIndex) {
		this.patIndex = patIndex;
	}

	@Override
	public int compare(SearchItem o1, SearchItem o2) {
		// No branch returns 0, so a TreeSet keeps tied items as separate entries.
		int i = -1;
		if (o1.isNull()) {
		} else if (o2.isNull()) {
			i = 1;
		} else if (o1.isBaika()) {
		} else if (o2.isBaika()) {
			i = 1;
		} else {
			int[] p1 = o1.pointsMaxTotal;
			int[] p2 = o2.pointsMaxTotal;
			if (p1[patIndex] > p2[patIndex]) {
			} else if (p1[patIndex] < p2[patIndex]) {
				i = 1;
			} else {
				//同値なら全スキル合計のパターンで比較
				int allSkillsIndex = p1.length - 1;
				if (p1[allSkillsIndex] < p2[allSkillsIndex]) {
					i = 1;
				}
			}
		}
		return i;
	}

}
