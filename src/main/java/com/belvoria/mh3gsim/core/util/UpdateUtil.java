/*
 * Maps names from older master data to current ones, using a fixed table for two equipment renames
 * and a text rewrite of (1)-(3) suffixes on decoration names.
 */
package com.belvoria.mh3gsim.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * ３Gシミュレータのアップデート処理にて
 * 必要であれば、旧マスターデータと新マスターデータ間の差異を埋める
 */
public class UpdateUtil {
	private static Map<String,String> EQUIP = new HashMap<String,String>();
	private static Map<String,String> DECO = new HashMap<String, String>();
	static{
		EQUIP.put("ギルドガードＧコイル", "ギルドバードＧコイル");
		EQUIP.put("ギルドガードＧコート", "ギルドバードＧコート");
		
		// デコを隕石連撃珠(1)から隕石連撃珠【１】とかに変更した場合のリプレース
		DECO.put("(1)", "【１】");
		DECO.put("(2)", "【２】");
		DECO.put("(3)", "【３】");
	}
	/**
	 * Names that are not in EQUIP come back unchanged.
	 */
	public static String getNewEquipName(String inName){
		String newname = EQUIP.get(inName);
		if (newname==null)newname = inName;
		return newname;
	}
	public static String getNewDecoName(String inName){
		// Only names ending in ")" are rewritten, each (1), (2) and (3) becoming its 【】 form, so
		// "X珠(2)" becomes "X珠【２】" and "X(4)" is returned unchanged.
		return inName.endsWith(")") ? inName.replace("(1)","【１】").replace("(2)","【２】").replace("(3)","【３】") : inName;
	}
}
