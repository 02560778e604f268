/*
 * Holds shared constants: display strings for parts, sexes, types, placeholder equipment and
 * charms, directory names and messages, plus numeric codes for types, parts, flag values and
 * placeholder ID bases. The part name array is indexed by the part codes, so BUI_NAME[HEAD] is the
 * head name. The private constructor leaves only the static members in use.
 */
package com.belvoria.mh3gsim.core.util;

public class MHConst {
	public static final int DEFAULT_GANBA = 9999;

	/** マスターデータの指定用 */
	public static final String GAME = "MHP3";

	public static final String NULL_CHARM_NAME = "なし";
	private static final String TYPE_NAME0 = "両方";
	private static final String TYPE_NAME1 = "剣士";
	private static final String TYPE_NAME2 = "ガンナー";

	/**
	 * Sized 5 and filled in the static block for BODY (0) through LEG (4), so BUKI (5) has no
	 * entry here.
	 */
	public static final String[] BUI_NAME = new String[5];
	public static final String[] SEX_NAME = { "両", "男", "女" };
	public static final String[] TYPE_NAME = { TYPE_NAME0, TYPE_NAME1, TYPE_NAME2 };
	/**不定装備の名前*/
	private static final String ANY_NAME0 = "【胴系統倍化】";
	private static final String ANY_NAME1 = "【1スロット装備】";
	private static final String ANY_NAME2 = "【2スロット装備】";
	private static final String ANY_NAME3 = "【3スロット装備】";
	public static final String BAIKA_NAME = "胴系統倍化";
	public static final String DOUFUKU_NAME = "胴系統複製";
	/**
	 * Indexed by slot count, where 0 is the body-kei doubling piece and 1-3 are the slot pieces,
	 * matching AnyEquip's constructors.
	 */
	public static final String[] ANY_NAME = new String[] { ANY_NAME0, ANY_NAME1, ANY_NAME2, ANY_NAME3 };
	public static final String NULL_NAME = "装備なし";
	/** 任意スキル護石の名前 */
	public static final String[] ANY_CHARM_NAME = new String[] { NULL_CHARM_NAME, "【護石】(任意のスキル)[1]", "【護石】(任意のスキル)[2]",
			"【護石】(任意のスキル)[3]", };

	// 装備情報保持用configファイル配置ディレクトリ
	public static final String CONF_DIR = "conf";
	// セーブデータ保存ディレクトリ
	public static final String SAVE_DIR = "save";
	// version information等の表記
	public static final String VERSION = "ver.0.7";
	// 初回メッセージ
	public static final String FIRST_MESSAGE =	"ご利用ありがとうございます\n<(_ _)>\n\n"
			+ "頑張って作りました。\nお暇な人は使ってやって下さい。";
	public static final String OUT_OF_MEMORY_ERROR = "OutOfMemoryError\n"
			+ "頑張り度を下げて下さい。\n"
			+ "又は、頑シミュ.bat内の説明を参考に利用メモリを増やして起動して下さい。";

	public static String MANUAL1 = "";
	public static String MANUAL2 = "";

	/** 0 */
	public static final int KEN = 0;
	/** 1 */
	public static final int GUN = 1;
	/** 7 */
	public static final int BUINUM = 7;
	/** 1 */
	public static final int HEAD = 1;
	/** 0 */
	public static final int BODY = 0;
	/** 2 */
	public static final int ARM = 2;
	/** 3 */
	public static final int WST = 3;
	/** 4 */
	public static final int LEG = 4;
	/**5*/
	public static final int BUKI = 5;
	/** ID指定でNullEquipが装備されている場合のフラグ値 */
	public static final int NULL_FLG = -99;
	/** ID指定で胴系統倍化が装備されている場合のフラグ値 */
	public static final int BAIKA_FLG = -98;
	/**
	 * Both bases are 500, so placeholder charms and equipment both take IDs 500-503 by slot.
	 */
	public static final int ANY_CHARM_ID_BASE = 500;
	public static final int ANY_EQUIP_ID_BASE = 500;

	static{
		BUI_NAME[1]="頭";
		BUI_NAME[0]="胴";
		BUI_NAME[2]="腕";
		BUI_NAME[3]="腰";
		BUI_NAME[4]="足";
	}
	
	private MHConst() {

	}
}
