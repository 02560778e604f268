package com.belvoria.mh3gsim.core.entity.search;

import java.util.Comparator;

/**
 * pointsMax8A08の指定パターンの値が大きいものを上位とする
 * (空・倍化は先頭)
 */
class Points8A08Comp implements Comparator<SearchItem> {

	private int patIndex;
	
	public Points8A08Comp(int patIndex) {
		this.patIndex = patIndex;
	}

	@Override
	public int compare(SearchItem o1, SearchItem o2) {
		// Never returns 0, so a TreeSet keeps every item, even items with equal scores; when all
		// checks tie, o1 goes first.
		int i = -1;
		if (o1.isNull()) {
		} else if (o2.isNull()) {
			i = 1;
		} else if (o1.isBaika()) {
		} else if (o2.isBaika()) {
			i = 1;
		} else {
			int[] p1 = o1.pointsMax8A08;
			int[] p2 = o2.pointsMax8A08;
			if (p1[patIndex] > p2[patIndex]) {
			} else if (p1[patIndex] < p2[patIndex]) {
				i = 1;
			} else {
				//同値なら全スキル合計のパターンで比較
				int illegalIndex = p1.length - 1;
				// The last index has every skill bit set, e.g. 7 for three skills, so it holds the
				// sum of all skills.
				if (p1[illegalIndex] < p2[illegalIndex]) {
					i = 1;
				}
			}
		}
		return i;
	}

}
