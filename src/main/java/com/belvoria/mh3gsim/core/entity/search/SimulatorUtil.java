/*
 * Holds static helpers for the search's point arithmetic. Points for n skills become 2^n subset
 * totals indexed by bitmask, and the target checks compare such totals with a target laid out the
 * same way. getAkiCon enumerates count vectors, and akiConKey packs one into an int with three
 * bits per count.
 */
package com.belvoria.mh3gsim.core.entity.search;

import java.util.ArrayList;
import java.util.List;

public class SimulatorUtil {

	/**
	 * 長さlineの配列について、全ての組み合わせの合計を算出する
	 * 戻り値の長さは2^lineで、b[n]はnの二進数で立っているビットに対応する
	 * 要素の合計となる(b[0]は0)
	 * 例: a[0],a[1],a[2]の場合
	 * b[001]=a[0],b[010]=a[1],b[011]=a[0]+a[1],b[100]=a[2],...,b[111]=a[0]+a[1]+a[2]
	 * 
	 * @param points 各スキルのポイント
	 * @return 発動パターンごとの合計
	 */
	public static final int[] getTotalArraysTanpin(int[] points) {
		int line = points.length;
		//パターン数
		int patSize = 1 << line;
		int[] sum = new int[patSize];
		// Each pass fills masks below 2^(i+1), reusing sum[j] for masks below fr. Example: points
		// [2,3,5] give [0,2,3,5] after i=1. Then i=2 sets sum[4]=5 and sum[5..7]=7,8,10. An empty
		// input returns [0].
		for (int i = 0; i < line; i++) {
			//立てるフラグ
			int fr = 1 << i;
			//単スキルのパターンを代入
			sum[fr] = points[i];
			int add = sum[fr];
			for (int j = 1; j < fr; j++) {
				sum[fr + j] = sum[j] + add;
			}
		}
		return sum;
	}

	/**
	 * 珠による倍加処理
	 * @param ini 倍加前の値
	 * @param b 倍化数
	 * @return 各要素をb倍した新しい配列
	 */
	public static int[][][] baika(int[][][] ini, int b) {
		// Allocates new arrays at every level, so ini is left unchanged and uneven inner lengths
		// are kept.
		int[][][] total = new int[ini.length][][];
		//各スロット毎
		for (int i = 0; i < total.length; i++) {
			//各スキル毎
			total[i] = new int[ini[i].length][];
			for (int j = 0; j < total[i].length; j++) {
				//各発動パターン毎
				total[i][j] = new int[ini[i][j].length];
				for (int k = 0; k < total[i][j].length; k++) {
					total[i][j][k] = ini[i][j][k] * b;
				}
			}
		}
		return total;
	}

	/**
	 * 1～len の値を1個以上n個以下選ぶ組み合わせ(重複あり)をすべて返す
	 * 各配列は添字の値を選んだ個数を持つ(長さlen+1、添字0は未使用)
	 * @param len 値の最大
	 * @param n 選ぶ個数の最大
	 */
	public static int[][] getAkiCon(int len, int n) {
		List<int[]> ret = new ArrayList<int[]>();
		int[] ary = new int[len + 1];
		getAkiCon(len, n, 1, 1, ary, ret);
		return ret.toArray(new int[0][0]);
	}

	private static void getAkiCon(int len, int n, int i, int count, int[] ary, List<int[]> ret) {
		if (count <= n) {
			// Starting j at i keeps the chosen values non-decreasing, so each multiset is produced
			// once. Example: len=2, n=2 yields [0,1,0],[0,2,0],[0,1,1],[0,0,1],[0,0,2]. n=0 yields
			// none.
			for (int j = i; j <= len; j++) {
				int[] copy = copyOf(ary, ary.length);
				copy[j]++;
				ret.add(copy);
				getAkiCon(len, n, j, count + 1, copy, ret);
			}
		}
	}

	private static int[] copyOf(int[] original, int newLength) {
		int[] copy = new int[newLength];
		System.arraycopy(original, 0, copy, 0, Math.min(original.length, newLength));
		return copy;
	}
	
	/**
	 * 空きの組み合わせから対応させるキーを取得する(1要素あたり3ビット)
	 * @param akiCon SimulatorUtil.getAkiCon()の戻り値からひとつ
	 */
	public static int akiConKey(int[] akiCon) {
		int key = 0;
		for (int i = 1; i < akiCon.length; i++) {
			// Each count takes three bits, so keys stay distinct only while every count is below
			// 8. Example: counts [_,1,0,2] give 1 + (2<<6) = 129.
			key += akiCon[i] << (3 * (i - 1));
		}
		return key;
	}
	
	/**
	 * 単スキルの発動パターンのうち目標値に足りていないものを判定する
	 * @param total 総合スキルポイントの配列
	 * @param target 目的スキルポイント
	 * @return int 足りていない単スキルのフラグの論理和(0なら全て足りている)
	 */
	public static int isTarget(int[] total, int[] target) {
		int unmetMask = 0;
		int maxLen = target.length;
		// Visits only the powers of two below target.length, which are the single-skill patterns.
		// For length 8 these are 1, 2 and 4.
		for (int i = 1; i < maxLen; i = i << 1) {
				if (total[i] < target[i]) {
					unmetMask = unmetMask | i;
				}
		}
		return unmetMask;
	}
	
	/**
	 * 指定パターンにおいて合計が目標値に達していないかを判定する
	 */
	public static boolean isBelowAt(int[] total, int[] target, int patIndex) {
		return total[patIndex] < target[patIndex];
	}

	/**
	 * いずれかのパターンにおいて合計が目標値に達していないかを判定する
	 */
	public static boolean isBelowAny(int[] total, int[] target) {
		int maxLen = target.length;
		// Starts at 1, which skips the empty pattern at index 0.
		for (int i = 1; i < maxLen; ++i) {
			if (total[i] < target[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * サーチすべきパターンを判定する
	 * @param total
	 * @param target
	 * @return 不足が最も大きいインデックス、不足がなければ-1
	 * @see #isTarget(int[], int[])
	 */
	public static int getSearchIndex(int[] total, int[] target) {
		int maxSa = -1;
		int res = -1;
		for (int i = 0; i < target.length; i++) {
			int sa =  target[i] - total[i];
			if (sa > 0) {
				// Strict greater-than keeps the first index on ties. Example: target [0,5,5]
				// against total [0,2,3] gives shortfalls 3 and 2, so the result is 1.
				if (sa > maxSa) {
					maxSa = sa;
					res = i;
				}
			}
		}
		return res;
	}

}
