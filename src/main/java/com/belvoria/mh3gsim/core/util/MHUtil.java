/*
 * Static helpers shared across the simulator: element-wise arithmetic on int arrays, lookups and
 * ordering of Skill records taken from MHMaster, sort keys for item names, index conversions, and
 * string conversion through two fixed character tables. All state is static and built once in the
 * static initializer; nothing here is mutated after class load, so every method depends only on
 * its arguments, those tables and MHMaster's data. The array methods take their length from the
 * first argument and read the second by the same indices, so callers must pass arrays at least
 * that long.
 */
package com.belvoria.mh3gsim.core.util;

import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.parser.Skill;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class MHUtil {

	/**
	 * The two prefixes share their first character and differ only in the final digit, so under
	 * plain string comparison a name given LAST_PREFIX1 orders before one given LAST_PREFIX2.
	 */
	private static final String LAST_PREFIX1 = "\uFF9F" + "1";
	private static final String LAST_PREFIX2 = "\uFF9F" + "2";
	private static final String PIAS = "ピアス";
	private static final String PIAS_3SLOT = "三眼のピアス";
	/**
	 * Each row is {prefix, replacement}; toSortName rewrites only the first row whose prefix
	 * starts the name, so row order matters when prefixes could overlap.
	 */
	private static String[][] SORT_TABLE = {{"大和","陸奥"},{"日向","天城"},{"暁","曙"},{"艶","凛"},{"金剛","不動"},{"夜叉","修羅"},{"金色","黒子"},{"Ｃ・","チェーン"},{"荒天","蒼天"},{"桔梗","撫子"}};

	/*** 半角・全角変換テーブル */
	public static final TreeMap<String, String> HANKAKU_MAP;
	/**
	 * Maps half-width letters, full-width lowercase letters and the half-width middle dot to their
	 * full-width forms; both cases of a letter land on the full-width uppercase letter, and digits
	 * are not in the table.
	 */
	public static final TreeMap<String, String> ZENALPHA_MAP;

	static {
		// 空白は対象外
		HANKAKU_MAP = new TreeMap<String, String>();
		HANKAKU_MAP.put("０","0");
		HANKAKU_MAP.put("１","1");
		HANKAKU_MAP.put("２","2");
		HANKAKU_MAP.put("３","3");
		HANKAKU_MAP.put("４","4");
		HANKAKU_MAP.put("５","5");
		HANKAKU_MAP.put("６","6");
		HANKAKU_MAP.put("７","7");
		HANKAKU_MAP.put("８","8");
		HANKAKU_MAP.put("９","9");
		HANKAKU_MAP.put("Ａ","A");
		HANKAKU_MAP.put("Ｂ","B");
		HANKAKU_MAP.put("Ｃ","C");
		HANKAKU_MAP.put("Ｄ","D");
		HANKAKU_MAP.put("Ｅ","E");
		HANKAKU_MAP.put("Ｆ","F");
		HANKAKU_MAP.put("Ｇ","G");
		HANKAKU_MAP.put("Ｈ","H");
		HANKAKU_MAP.put("Ｉ","I");
		HANKAKU_MAP.put("Ｊ","J");
		HANKAKU_MAP.put("Ｋ","K");
		HANKAKU_MAP.put("Ｌ","L");
		HANKAKU_MAP.put("Ｍ","M");
		HANKAKU_MAP.put("Ｎ","N");
		HANKAKU_MAP.put("Ｏ","O");
		HANKAKU_MAP.put("Ｐ","P");
		HANKAKU_MAP.put("Ｑ","Q");
		HANKAKU_MAP.put("Ｒ","R");
		HANKAKU_MAP.put("Ｓ","S");
		HANKAKU_MAP.put("Ｔ","T");
		HANKAKU_MAP.put("Ｕ","U");
		HANKAKU_MAP.put("Ｖ","V");
		HANKAKU_MAP.put("Ｗ","W");
		HANKAKU_MAP.put("Ｘ","X");
		HANKAKU_MAP.put("Ｙ","Y");
		HANKAKU_MAP.put("Ｚ","Z");
		HANKAKU_MAP.put("ａ","a");
		HANKAKU_MAP.put("ｂ","b");
		HANKAKU_MAP.put("ｃ","c");
		HANKAKU_MAP.put("ｄ","d");
		HANKAKU_MAP.put("ｅ","e");
		HANKAKU_MAP.put("ｆ","f");
		HANKAKU_MAP.put("ｇ","g");
		HANKAKU_MAP.put("ｈ","h");
		HANKAKU_MAP.put("ｉ","i");
		HANKAKU_MAP.put("ｊ","j");
		HANKAKU_MAP.put("ｋ","k");
		HANKAKU_MAP.put("ｌ","l");
		HANKAKU_MAP.put("ｍ","m");
		HANKAKU_MAP.put("ｎ","n");
		HANKAKU_MAP.put("ｏ","o");
		HANKAKU_MAP.put("ｐ","p");
		HANKAKU_MAP.put("ｑ","q");
		HANKAKU_MAP.put("ｒ","r");
		HANKAKU_MAP.put("ｓ","s");
		HANKAKU_MAP.put("ｔ","t");
		HANKAKU_MAP.put("ｕ","u");
		HANKAKU_MAP.put("ｖ","v");
		HANKAKU_MAP.put("ｗ","w");
		HANKAKU_MAP.put("ｘ","x");
		HANKAKU_MAP.put("ｙ","y");
		HANKAKU_MAP.put("ｚ","z");
		// Voiced and semi-voiced katakana map to two half-width characters, so the output of
		// toHankaku can be longer than its input.
		HANKAKU_MAP.put("ァ","ｧ");
		HANKAKU_MAP.put("ア","ｱ");
		HANKAKU_MAP.put("ィ","ｨ");
		HANKAKU_MAP.put("イ","ｲ");
		HANKAKU_MAP.put("ゥ","ｩ");
		HANKAKU_MAP.put("ウ","ｳ");
		HANKAKU_MAP.put("ェ","ｪ");
		HANKAKU_MAP.put("エ","ｴ");
		HANKAKU_MAP.put("ォ","ｫ");
		HANKAKU_MAP.put("オ","ｵ");
		HANKAKU_MAP.put("カ","ｶ");
		HANKAKU_MAP.put("ガ","ｶﾞ");
		HANKAKU_MAP.put("キ","ｷ");
		HANKAKU_MAP.put("ギ","ｷﾞ");
		HANKAKU_MAP.put("ク","ｸ");
		HANKAKU_MAP.put("グ","ｸﾞ");
		HANKAKU_MAP.put("ケ","ｹ");
		HANKAKU_MAP.put("ゲ","ｹﾞ");
		HANKAKU_MAP.put("コ","ｺ");
		HANKAKU_MAP.put("ゴ","ｺﾞ");
		HANKAKU_MAP.put("サ","ｻ");
		HANKAKU_MAP.put("ザ","ｻﾞ");
		HANKAKU_MAP.put("シ","ｼ");
		HANKAKU_MAP.put("ジ","ｼﾞ");
		HANKAKU_MAP.put("ス","ｽ");
		HANKAKU_MAP.put("ズ","ｽﾞ");
		HANKAKU_MAP.put("セ","ｾ");
		HANKAKU_MAP.put("ゼ","ｾﾞ");
		HANKAKU_MAP.put("ソ","ｿ");
		HANKAKU_MAP.put("ゾ","ｿﾞ");
		HANKAKU_MAP.put("タ","ﾀ");
		HANKAKU_MAP.put("ダ","ﾀﾞ");
		HANKAKU_MAP.put("チ","ﾁ");
		HANKAKU_MAP.put("ヂ","ﾁﾞ");
		HANKAKU_MAP.put("ッ","ｯ");
		HANKAKU_MAP.put("ツ","ﾂ");
		HANKAKU_MAP.put("ヅ","ﾂﾞ");
		HANKAKU_MAP.put("テ","ﾃ");
		HANKAKU_MAP.put("デ","ﾃﾞ");
		HANKAKU_MAP.put("ト","ﾄ");
		HANKAKU_MAP.put("ド","ﾄﾞ");
		HANKAKU_MAP.put("ナ","ﾅ");
		HANKAKU_MAP.put("ニ","ﾆ");
		HANKAKU_MAP.put("ヌ","ﾇ");
		HANKAKU_MAP.put("ネ","ﾈ");
		HANKAKU_MAP.put("ノ","ﾉ");
		HANKAKU_MAP.put("ハ","ﾊ");
		HANKAKU_MAP.put("バ","ﾊﾞ");
		HANKAKU_MAP.put("パ","ﾊﾟ");
		HANKAKU_MAP.put("ヒ","ﾋ");
		HANKAKU_MAP.put("ビ","ﾋﾞ");
		HANKAKU_MAP.put("ピ","ﾋﾟ");
		HANKAKU_MAP.put("フ","ﾌ");
		HANKAKU_MAP.put("ブ","ﾌﾞ");
		HANKAKU_MAP.put("プ","ﾌﾟ");
		HANKAKU_MAP.put("ヘ","ﾍ");
		HANKAKU_MAP.put("ベ","ﾍﾞ");
		HANKAKU_MAP.put("ペ","ﾍﾟ");
		HANKAKU_MAP.put("ホ","ﾎ");
		HANKAKU_MAP.put("ボ","ﾎﾞ");
		HANKAKU_MAP.put("ポ","ﾎﾟ");
		HANKAKU_MAP.put("マ","ﾏ");
		HANKAKU_MAP.put("ミ","ﾐ");
		HANKAKU_MAP.put("ム","ﾑ");
		HANKAKU_MAP.put("メ","ﾒ");
		HANKAKU_MAP.put("モ","ﾓ");
		HANKAKU_MAP.put("ャ","ｬ");
		HANKAKU_MAP.put("ヤ","ﾔ");
		HANKAKU_MAP.put("ュ","ｭ");
		HANKAKU_MAP.put("ユ","ﾕ");
		HANKAKU_MAP.put("ョ","ｮ");
		HANKAKU_MAP.put("ヨ","ﾖ");
		HANKAKU_MAP.put("ラ","ﾗ");
		HANKAKU_MAP.put("リ","ﾘ");
		HANKAKU_MAP.put("ル","ﾙ");
		HANKAKU_MAP.put("レ","ﾚ");
		HANKAKU_MAP.put("ロ","ﾛ");
		HANKAKU_MAP.put("ヮ","ﾜ");
		HANKAKU_MAP.put("ワ","ﾜ");
		HANKAKU_MAP.put("ヰ","ｲ");
		HANKAKU_MAP.put("ヱ","ｴ");
		HANKAKU_MAP.put("ヲ","ｦ");
		HANKAKU_MAP.put("ン","ﾝ");
		HANKAKU_MAP.put("ヴ","ｳﾞ");
		HANKAKU_MAP.put("ヵ","ｶ");
		HANKAKU_MAP.put("ヶ","ｹ");
		HANKAKU_MAP.put("・","･");
		HANKAKU_MAP.put("ー","ｰ");
		HANKAKU_MAP.put("【","[");
		HANKAKU_MAP.put("】","]");

		ZENALPHA_MAP = new TreeMap<String, String>();
		ZENALPHA_MAP.put("A","Ａ");
		ZENALPHA_MAP.put("B","Ｂ");
		ZENALPHA_MAP.put("C","Ｃ");
		ZENALPHA_MAP.put("D","Ｄ");
		ZENALPHA_MAP.put("E","Ｅ");
		ZENALPHA_MAP.put("F","Ｆ");
		ZENALPHA_MAP.put("G","Ｇ");
		ZENALPHA_MAP.put("H","Ｈ");
		ZENALPHA_MAP.put("I","Ｉ");
		ZENALPHA_MAP.put("J","Ｊ");
		ZENALPHA_MAP.put("K","Ｋ");
		ZENALPHA_MAP.put("L","Ｌ");
		ZENALPHA_MAP.put("M","Ｍ");
		ZENALPHA_MAP.put("N","Ｎ");
		ZENALPHA_MAP.put("O","Ｏ");
		ZENALPHA_MAP.put("P","Ｐ");
		ZENALPHA_MAP.put("Q","Ｑ");
		ZENALPHA_MAP.put("R","Ｒ");
		ZENALPHA_MAP.put("S","Ｓ");
		ZENALPHA_MAP.put("T","Ｔ");
		ZENALPHA_MAP.put("U","Ｕ");
		ZENALPHA_MAP.put("V","Ｖ");
		ZENALPHA_MAP.put("W","Ｗ");
		ZENALPHA_MAP.put("X","Ｘ");
		ZENALPHA_MAP.put("Y","Ｙ");
		ZENALPHA_MAP.put("Z","Ｚ");
		ZENALPHA_MAP.put("a","Ａ");
		ZENALPHA_MAP.put("b","Ｂ");
		ZENALPHA_MAP.put("c","Ｃ");
		ZENALPHA_MAP.put("d","Ｄ");
		ZENALPHA_MAP.put("e","Ｅ");
		ZENALPHA_MAP.put("f","Ｆ");
		ZENALPHA_MAP.put("g","Ｇ");
		ZENALPHA_MAP.put("h","Ｈ");
		ZENALPHA_MAP.put("i","Ｉ");
		ZENALPHA_MAP.put("j","Ｊ");
		ZENALPHA_MAP.put("k","Ｋ");
		ZENALPHA_MAP.put("l","Ｌ");
		ZENALPHA_MAP.put("m","Ｍ");
		ZENALPHA_MAP.put("n","Ｎ");
		ZENALPHA_MAP.put("o","Ｏ");
		ZENALPHA_MAP.put("p","Ｐ");
		ZENALPHA_MAP.put("q","Ｑ");
		ZENALPHA_MAP.put("r","Ｒ");
		ZENALPHA_MAP.put("s","Ｓ");
		ZENALPHA_MAP.put("t","Ｔ");
		ZENALPHA_MAP.put("u","Ｕ");
		ZENALPHA_MAP.put("v","Ｖ");
		ZENALPHA_MAP.put("w","Ｗ");
		ZENALPHA_MAP.put("x","Ｘ");
		ZENALPHA_MAP.put("y","Ｙ");
		ZENALPHA_MAP.put("z","Ｚ");
		ZENALPHA_MAP.put("ａ","Ａ");
		ZENALPHA_MAP.put("ｂ","Ｂ");
		ZENALPHA_MAP.put("ｃ","Ｃ");
		ZENALPHA_MAP.put("ｄ","Ｄ");
		ZENALPHA_MAP.put("ｅ","Ｅ");
		ZENALPHA_MAP.put("ｆ","Ｆ");
		ZENALPHA_MAP.put("ｇ","Ｇ");
		ZENALPHA_MAP.put("ｈ","Ｈ");
		ZENALPHA_MAP.put("ｉ","Ｉ");
		ZENALPHA_MAP.put("ｊ","Ｊ");
		ZENALPHA_MAP.put("ｋ","Ｋ");
		ZENALPHA_MAP.put("ｌ","Ｌ");
		ZENALPHA_MAP.put("ｍ","Ｍ");
		ZENALPHA_MAP.put("ｎ","Ｎ");
		ZENALPHA_MAP.put("ｏ","Ｏ");
		ZENALPHA_MAP.put("ｐ","Ｐ");
		ZENALPHA_MAP.put("ｑ","Ｑ");
		ZENALPHA_MAP.put("ｒ","Ｒ");
		ZENALPHA_MAP.put("ｓ","Ｓ");
		ZENALPHA_MAP.put("ｔ","Ｔ");
		ZENALPHA_MAP.put("ｕ","Ｕ");
		ZENALPHA_MAP.put("ｖ","Ｖ");
		ZENALPHA_MAP.put("ｗ","Ｗ");
		ZENALPHA_MAP.put("ｘ","Ｘ");
		ZENALPHA_MAP.put("ｙ","Ｙ");
		ZENALPHA_MAP.put("ｚ","Ｚ");
		ZENALPHA_MAP.put("･","・");

	}

	public static int[] getMax(int[][] values) {
		// The result length comes from row 0, or from row 1 when row 0 is null or empty; rows are
		// then read only up to that length.
		int[] result = values[0] != null && values[0].length != 0
				? new int[values[0].length] : new int[values[1].length];

		// なるべくマイナス方向にする
		for (int i = 0; i < result.length; i++) {
			// -999 acts as the floor, so any real value replaces it; if every row is null or empty
			// the result stays all -999.
			result[i] = -999;
		}

		for (int i = 0; i < values.length; i++) {
			if (values[i] == null || values[i].length == 0) {
				continue;
			}

			// Example: rows [1,5] and [3,2] give [3,5], each column keeping its largest value.
			for (int j = 0; j < result.length; j++) {
				if (values[i][j] > result[j]) {
					result[j] = values[i][j];
				}
			}
		}

		return result;
	}

	public static int[] getMax(int[] bui1, int[] bui2) {
		int[] result = new int[bui1.length];

		for (int i = 0; i < result.length; i++) {
			result[i] = -999;
		}

		// Each slot is overwritten here, so the -999 fill above has no effect on the result.
		for (int i = 0; i < result.length; i++) {
			result[i] = bui1[i] > bui2[i] ? bui1[i] : bui2[i];
		}

		return result;
	}

	public static int[] plus(int[] bui1, int[] bui2) {
		int initLen = bui1.length;
		int[] result = new int[initLen];

		for (int i = 0; i < initLen; i++) {
			result[i] = bui1[i] + bui2[i];
		}

		return result;
	}

	/**
	 * Adds only from index start onward and shifts the sums to the front, e.g. start 1 with
	 * [a0,a1,a2] and [b0,b1,b2] gives [a1+b1, a2+b2].
	 */
	public static int[] plus(int[] bui1, int[] bui2, int start) {
		int initLen = bui1.length;
		int[] result = new int[initLen - start];

		for (int i = start; i < initLen; i++) {
			result[i - start] = bui1[i] + bui2[i];
		}

		return result;
	}

	/**
	 * Writes into the caller's array instead of allocating one; result must be at least
	 * bui1.length long.
	 */
	public static void plus(int[] result, int[] bui1, int[] bui2) {
		int initLen = bui1.length;

		for (int i = 0; i < initLen; i++) {
			result[i] = bui1[i] + bui2[i];
		}
	}

	/**
	 * Index 0 is reserved for the total and is never summed; slots 1 through max count toward it,
	 * later slots are added but left out. Example: [0,1,2,3] and [0,1,1,1] with max 2 give
	 * [5,2,3,4].
	 */
	public static int[] plusAndTotal(int[] bui1, int[] bui2, int max) {
		int[] result = new int[bui1.length];
		int total = 0;

		for (int i = 1; i < result.length; i++) {
			result[i] = bui1[i] + bui2[i];
			total = i <= max ? total + result[i] : total;
		}

		result[0] = total;

		return result;
	}

	public static int[] minus(int[] bui1, int[] bui2) {
		int[] result = new int[bui1.length];

		for (int i = 0; i < result.length; i++) {
			result[i] = bui1[i] - bui2[i];
		}
		return result;
	}

	/**
	 * Compares only the first bui1.length entries, so a longer bui2 can still count as equal.
	 */
	public static boolean equals(int[] bui1, int[] bui2) {
		boolean result = true;

		for (int i = 0; i < bui1.length; i++) {
			if (bui1[i] != bui2[i]) {
				result = false;
				break;
			}
		}

		return result;
	}

	public static boolean isNull(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Arrays.toString yields the "[1, 2, 3]" form, so arrays with equal contents produce equal
	 * keys.
	 */
	public static String toKeyString(int[] hume) {
		return Arrays.toString(hume);
	}

	/**
	 * Console output; only the first title argument is used and a missing title prints nothing
	 * after the marker.
	 */
	public static void print(int[] bui, String... title) {
		System.out.println("◆◇" + (title.length > 0 ? title[0] : ""));
		System.out.println(Arrays.toString(bui));
	}

	public static void print(int[][] bui, String... title) {
		System.out.println("◆◇◆◇" + (title.length > 0 ? title[0] : ""));
		for (int i = 0; i < bui.length; i++) {
			System.out.println(Arrays.toString(bui[i]));
		}
	}

	public static void print(int[][][] bui, String... title) {
		System.out.println("◆◇◆◇◆◇" + (title.length > 0 ? title[0] : ""));
		for (int i = 0; i < bui.length; i++) {
			System.out.println("◆" + i + "◆");
			// A null slice prints "null" instead of failing, so partly filled 3D arrays can still
			// be dumped.
			if (bui[i] == null) {
				System.out.println("null");
				continue;
			}

			for (int j = 0; j < bui[i].length; j++) {
				System.out.println(Arrays.toString(bui[i][j]));
			}
		}
	}

	/**
	 * 系統とポイントに該当するスキルを取得する。
	 */
	public static Skill getSkill(int kei, int point) {
		// Skills of the requested kei are split by sign; a skill with point 0 or below goes into
		// the minus list.
		List<Skill> plusKanren = new ArrayList<>();
		List<Skill> minusKanren = new ArrayList<>();

		for (Skill skill : MHMaster.getAllSkillList()) {
			if (skill.kei == kei) {
				if (skill.point > 0) {
					plusKanren.add(skill);
				} else {
					minusKanren.add(skill);
				}
			}
		}

		// Picks the highest threshold that point reaches, e.g. thresholds 10 and 15 with point 13
		// return the 10 skill; if none is reached the result is null, and on a tie the earlier
		// listed skill is kept.
		if (point > 0) {
			Skill result = null;
			for (Skill skill : plusKanren) {
				if (point >= skill.point) {
					if (result == null) {
						result = skill;
					} else if (skill.point > result.point) {
						result = skill;
					}
				}
			}

			return result;
		}

		// Mirrors the positive case: thresholds -10 and -15 with point -12 return the -10 skill,
		// because -12 has not reached -15.
		if (point < 0) {
			Skill result = null;
			for (Skill skill : minusKanren) {
				if (point <= skill.point) {
					if (result == null) {
						result = skill;
					} else if (skill.point < result.point) {
						result = skill;
					}
				}
			}

			return result;
		}

		// A point of exactly 0 matches nothing and returns null.
		return null;
	}

	/**
	 * 複合スキルに含まれるスキルを除き、同系統を統合してから、ポイント・系統・名前順でソートしたものを返す
	 */
	public static int[] getSortedSkill(int[] skillId) {
		// The TreeSet drops duplicate ids and keeps them ascending, which fixes the order used in
		// the kei merge below.
		TreeSet<Integer> skillIdSet = new TreeSet<>();
		for (int id : skillId) {
			skillIdSet.add(id);
		}

		// 複合スキルに含まれるスキルを除く
		for (Integer id : MHMaster.FUKUGO_MAP.keySet()) {
			if (skillIdSet.contains(id)) {
				for (Integer removeId : MHMaster.FUKUGO_MAP.get(id)) {
					skillIdSet.remove(removeId);
				}
			}
		}

		// 同系統の統合 1スキルにする
		Map<Integer, Skill> map = new TreeMap<>();
		// Keeps one skill per kei, the one with the greater point; on equal points the skill met
		// first, the lower id, stays.
		for (Integer id : skillIdSet) {
			Skill skill = MHMaster.getSkill(id);
			if (map.containsKey(skill.kei)) {
				Skill skill2 = map.get(skill.kei);
				if (skill2.point < skill.point) {
					map.put(skill.kei, skill);
				}
			} else {
				map.put(skill.kei, skill);
			}
		}

		// ポイント降順、系統、名前順でソート
		TreeSet<Skill> skillSet = new TreeSet<>(new Comparator<Skill>() {

			@Override
			public int compare(Skill o1, Skill o2) {
				if (o1.point < o2.point) {
					return 1;
				} else if (o1.point > o2.point) {
					return -1;
				} else {
					// Equal points fall back to kei ascending, then name; since the map holds one
					// skill per kei, the name step only matters if two kei values coincide, which
					// the merge prevents.
					return o1.kei <= o2.kei ? (o1.kei < o2.kei ? -1 : o1.name.compareTo(o2.name)) : 1;
				}
			}
		});
		for (Skill skill : map.values()) {
			skillSet.add(skill );
		}

		// 返す準備
		int[] result = new int[skillSet.size()];

		int i = 0;
		for (Skill skill : skillSet) {
			result[i++] = skill.id;
		}

		return result;
	}

	public static String toString(Set<Skill> sskillSet) {
		// Every name is followed by a comma, including the last; an empty set gives "なし".
		if (!sskillSet.isEmpty()) {
			StringBuilder sb = new StringBuilder();

			for (Skill sskill : sskillSet) {
				sb.append(sskill.name);
				sb.append(",");
			}

			return sb.toString();
		} else {
			return "なし";
		}
	}

	/**
	 * Returns a key for ordering names, not a display value; names that match no rule come back
	 * unchanged.
	 */
	public static String toSortName(String name) {
		if (name.endsWith(PIAS)) {
			// Names ending in PIAS get LAST_PREFIX2, except the exact PIAS_3SLOT name.
			if (!name.equals(PIAS_3SLOT)) {
				name = LAST_PREFIX2 + name;
			}
		} else if (name.endsWith("ジャージー")) {
			name = LAST_PREFIX2 + name;
		} else if (name.equals("シャドウアイ")
				|| name.equals("狩猟戦線ライダース")
				|| name.equals("狩猟戦線ジャケット")
				|| name.equals("ブラックレザーパンツ")
				|| name.equals("ブラックレザーレグス")) {
			name = LAST_PREFIX1 + name;
		} else if (name.startsWith("忍")) {
			// Prepends the first and last characters, so a name such as ギルドガードヘルム becomes
			// ギムギルドガードヘルム and groups by its final character.
			name = name.substring(0, 1) + name.substring(name.length() -1) + name;
		} else if (name.startsWith("ギルドガード")) {
			name = name.substring(0, 1) + name.substring(name.length() -1) + name;
		} else {
			for (String[] table : SORT_TABLE) {
				if (name.startsWith(table[0])) {
					// replaceFirst takes a regular expression, but the table prefixes contain no
					// metacharacters and startsWith has already matched, so only the leading
					// prefix is swapped; e.g. a name starting with 大和 is keyed as if it started
					// with 陸奥.
					name = name.replaceFirst(table[0], table[1]);
					break;
				}
			}
		}
		return name;
	}

	public static int convertBuiToJyogaiPos(int bui) {
		// Swaps 0 and 1 and passes any other value through, so this method and
		// convertJyogaiPosToBui each undo the other.
		switch (bui) {
		case 0:
			bui = 1;
			break;
		case 1:
			bui = 0;
			break;
		}

		return bui;
	}

	public static int convertJyogaiPosToBui(int bui) {
		switch (bui) {
		case 0:
			bui = 1;
			break;
		case 1:
			bui = 0;
			break;
		}

		return bui;
	}

	public static int convertTableColToBui(int col) {
		int result = 0;
		// Columns 1 and 2 both map to 1, 4 to 6 map to 2 to 4, and 0, 3 and any other column fall
		// to 0.
		switch (col) {
		case 1:
		case 2:
			result = 1;
			break;
		case 4:
			result = 2;
			break;
		case 5:
			result = 3;
			break;
		case 6:
			result = 4;
			break;
		case 0:
		default:
			result = 0;
			break;
		}

		return result;
	}

	public static boolean isNoKigo(String text) {
		// Null counts as having no symbols; an empty string fails the one-or-more pattern and
		// returns false. Braces are not in the excluded set.
		return text == null ? true : text.matches("[^\\.\\^\\$\\[\\]\\*\\+\\?\\|\\(\\)\\\\]+");
	}

	public static String toHankaku(String src) {
		StringBuilder result = new StringBuilder();

		for (int i = 0; i < src.length(); i++) {
			// Works one char at a time, so characters missing from HANKAKU_MAP, spaces included,
			// are copied as they are.
			String moji = src.substring(i, i + 1);
			result.append((HANKAKU_MAP.keySet().contains(moji)) ? HANKAKU_MAP.get(moji) : moji);
		}

		return result.toString();
	}

	public static String toZenAlpha(String src) {
		StringBuilder result = new StringBuilder();

		for (int i = 0; i < src.length(); i++) {
			String moji = src.substring(i, i + 1);
			// Lowercase input comes out as full-width uppercase because ZENALPHA_MAP folds case.
			result.append((ZENALPHA_MAP.keySet().contains(moji)) ? ZENALPHA_MAP.get(moji) : moji);
		}

		return result.toString();
	}

	/**
	 * 右埋めする
	 */
	public static String padRight(String s, char c, int length) {
		StringBuilder sb = new StringBuilder(s);
		int slen = s.length();
		// Pads only when s is shorter than length; a longer s is returned whole, never cut.
		for (int i = slen; i < length; i++) {
			sb.append(c);
		}

		return sb.toString();
	}

	public static String formatSozai(Map<String, Integer> map) {
		StringBuilder result = new StringBuilder();

		// Lines follow the map's own iteration order, each as "name count".
		for (String name : map.keySet()) {
			result.append(name);
			result.append(" ");
			result.append(map.get(name));
			result.append("\n");
		}

		if (result.length() > 0) {
			// Removes only the trailing newline; an empty map instead yields "なし".
			result.delete(result.length() - 1, result.length());
		} else {
			result.append("なし");
		}

		return result.toString();
	}

	/**
	 * Same layout as formatSozai, except that "×" separates the name from the count.
	 */
	public static String formatSozai2(Map<String, Integer> map) {
		StringBuilder result = new StringBuilder();

		for (String name : map.keySet()) {
			result.append(name);
			result.append("×");
			result.append(map.get(name));
			result.append("\n");
		}

		if (result.length() > 0) {
			result.delete(result.length() - 1, result.length());
		} else {
			result.append("なし");
		}

		return result.toString();
	}
}
