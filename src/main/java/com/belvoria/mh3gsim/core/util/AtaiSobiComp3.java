/*
 * Orders int[] rows with NULL_FLG rows first, then BAIKA_FLG rows, then the rest by the value at
 * patIndex, highest first, with ties broken by the last index, highest first.
 */
package com.belvoria.mh3gsim.core.util;

import java.util.Comparator;

public class AtaiSobiComp3 implements Comparator<int[]>{
	private int patIndex;

	public AtaiSobiComp3(int patIndex) {
		this.patIndex = patIndex;
	}

	@Override
	public int compare(int[] a, int[] b) {
		// i starts at -1, so each empty branch puts a before b.
		int i = -1;
		int flg1 = a[0];
		int flg2 = b[0];
		if (flg1 == MHConst.NULL_FLG){
			
		} else if (flg2 == MHConst.NULL_FLG){
			i = 1;
		} else if (flg1 == MHConst.BAIKA_FLG){
			
		} else if (flg2 == MHConst.BAIKA_FLG){
			i = 1;
		} else if (a[patIndex] <= b[patIndex]){
			if (a[patIndex] < b[patIndex]){
				i = 1;
			} else if (a[a.length-1] < b[a.length-1]){
				i = 1;
			}
		}
		return i;
	}
}
