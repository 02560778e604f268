/*
 * Makes copies of Deco and int arrays. Unlike Arrays.copyOf, a length above the source length
 * throws IndexOutOfBoundsException.
 */
package com.belvoria.mh3gsim.core.util;

import com.belvoria.mh3gsim.core.parser.Deco;

public class MHArraysUtil {
	public static Deco[] copyOf(Deco[] target, int length){
		Deco[] result = new Deco[length];
		System.arraycopy(target, 0, result, 0, length);
		return result;
	}
	public static int[] copyOf(int[] target, int length){
		int[] result = new int[length];
		System.arraycopy(target, 0, result, 0, length);
		return result;
	}
}
