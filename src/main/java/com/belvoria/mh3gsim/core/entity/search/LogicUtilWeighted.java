/*
 * Computes an integer normal vector for the hyperplane through a set of points. createHosenVector
 * takes difference vectors from the first point, enumerates every permutation of coordinate
 * indexes, and adds each signed product of entries to the coordinate given by the permutation's
 * first element, a cofactor expansion of a determinant; wari then divides out common factors 2, 3,
 * 5 and 7.
 */
package com.belvoria.mh3gsim.core.entity.search;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 点群から法線ベクトルを求めるためのクラス。
 */
public class LogicUtilWeighted {

	// 素数
	private static final int[] sosu = { 2, 3, 5, 7 };

	/**
	 * 法線ベクトル生成用の関数。
	 *
	 * @param points
	 *            点群
	 * @return 置換の符号付き積の和から求めたベクトルを、素数で約分したもの。
	 */
	public static int[/* dim */] createHosenVector(int[][] points) {
		// Only vects[0] to vects[n-2] are read, so n points in n dimensions give the full normal.
		int[] result = new int[points[0].length];
		// 始点からの差分ベクトルを作成
		int[][] vects = createvects(points);

		/** 置換列挙のための部品作成 **/
		int[] target = new int[vects[0].length];
		for (int i = 0; i < target.length; i++)
			target[i] = i;
		Map<Integer, List<int[]>> ansMap = new HashMap<Integer, List<int[]>>();
		/** 全置換を列挙するところ **/
		enumerateTikan(target, new int[0], ansMap);

		// Example in 3D with points (0,0,0),(1,0,0),(0,1,0): vects are (1,0,0) and (0,1,0); for
		// key 2, the even permutation (2,0,1) adds vects[0][0]*vects[1][1]=1 and (2,1,0) adds 0,
		// while keys 0 and 1 sum to 0, giving (0,0,1).
		for (int key : ansMap.keySet()) {
			List<int[]> values = ansMap.get(key);
			for (int[] value : values) {
				int total = 1;
				for (int i = 0; i < value.length - 1; i++) {
					total *= vects[i][value[i + 1]];
				}

				int sign = isGutikan(value) ? 1 : -1;

				result[key] = result[key] + total * sign;
			}
		}

		return wari(result);
	}

	// targetの全置換を列挙し、先頭要素をキーとしてansMapに格納する。
	private static void enumerateTikan(int[] target, int[] ans, Map<Integer, List<int[]>> ansMap) {
		if (target.length == 0) {
			int key = ans[0];
			if (ansMap.containsKey(key)) {
				ansMap.get(key).add(ans);
			} else {
				List<int[]> ansValues = new ArrayList<int[]>();
				ansValues.add(ans);
				ansMap.put(key, ansValues);
			}
		} else {
			for (int i : target) {
				int[] nextTarget = new int[target.length - 1];
				int k = 0;
				for (int j : target) {
					if (j != i) {
						nextTarget[k] = j;
						k++;
					}
				}
				int[] nextAns = new int[ans.length + 1];
				System.arraycopy(ans, 0, nextAns, 0, ans.length);
				nextAns[ans.length] = i;
				enumerateTikan(nextTarget, nextAns, ansMap);
			}
		}
	}

	private static int[][] createvects(int[][] points) {
		int[][] result = null;
		if (points.length == 0) {
			result = new int[0][0];
		} else if (points.length == 1) {
			result = points;
		} else {
			result = new int[points.length - 1][points[0].length];
			for (int i = 1; i < points.length; i++) {
				for (int j = 0; j < result[i - 1].length; j++) {
					result[i - 1][j] = points[i][j] - points[0][j];
				}
			}
		}
		return result;
	}

	/**
	 * バブルソート使って偶置換か奇置換か判定。
	 */
	private static boolean isGutikan(int[] target) {
		int change = 0;
		int[] work = new int[target.length];
		System.arraycopy(target, 0, work, 0, target.length);
		for (int i = work.length - 1; i > 0; i--) {
			for (int j = 0; j < i; j++) {
				if (work[j] > work[j + 1]) {
					int temp = work[j];
					work[j] = work[j + 1];
					work[j + 1] = temp;
					change++;
				}
			}
		}

		return change % 2 == 0;
	}

	public static int[] wari(int[] vect) {
		int[] result = new int[vect.length];
		System.arraycopy(vect, 0, result, 0, vect.length);

		// 同じ素数で割り切れる限り繰り返し割る
		int sosuIdx = 0;
		while (sosuIdx < sosu.length) {
			int n = sosu[sosuIdx];
			// The all-zero check stops an endless loop, since zero divides by every prime;
			// continue retries the same prime, so (8,-12,0) becomes (4,-6,0), then (2,-3,0).
			if (!isAllZero(result) && isAllWari(result, n)) {
				for (int i = 0; i < result.length; i++) {
					result[i] = result[i] / n;
				}
				continue;
			}
			sosuIdx++;
		}
		return result;
	}

	private static boolean isAllZero(int[] vect) {
		for (int v : vect) {
			if (v != 0) {
				return false;
			}
		}
		return true;
	}

	private static boolean isAllWari(int[] vect, int n) {
		for (int v : vect) {
			if (v % n != 0) {
				return false;
			}
		}
		return true;
	}
}
