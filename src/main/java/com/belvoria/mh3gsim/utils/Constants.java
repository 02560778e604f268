/*
 * Holds the preference keys and default values that Preferences reads and writes. Choice settings
 * such as sex, type, rank, village and weapon slot keep their defaults as strings, because they
 * are stored as strings and parsed to int where used.
 */
package com.belvoria.mh3gsim.utils;

public class Constants {

	public static final String SEX_DEFAULT_VALUE = "1";
	public static final String TYPE_DEFAULT_VALUE = "1";
	public static final String RANK_DEFAULT_VALUE = "8";
	public static final String VILLAGE_DEFAULT_VALUE = "10";
	public static final String WEAPON_SLOT_DEFAULT_VALUE = "-2";
	static final boolean USE_RECENT_SKILLS_DEFAULT_VALUE = true;
    static final boolean DISPLAY_REGIST_ON_RESULTLIST_DEFAULT_VALUE = false;
	static final String RECENT_SKILL_MAX_DEFAULT_VALUE = "20";

	static final String SKILLS_DEFAULT_VALUE = "";
	static final String CHARMS_DEFAULT_VALUE = "";

	static final String EXCLUDE_EQUIPS_DEFAULT_VALUE = "";


	public static final String SEX_KEY = "sex_key";
	public static final String TYPE_KEY = "type_key";
	public static final String RANK_KEY = "rank_key";
	public static final String VILLAGE_KEY = "village_key";
	public static final String WEAPON_SLOT_KEY = "weapon_slot_key";
	public static final String USE_RECENT_SKILLS_KEY = "use_recent_skill_key";
	public static final String DISPLAY_REGIST_ON_RESULTLIST_KEY = "display_regist_on_resultlist_key";
	public static final String RECENT_SKILL_MAX_KEY = "recent_skill_max_key";

	public static final String SKILLS_KEY = "skills";
	public static final String CHARMS_KEY = "charms";

	/**
	 * Prefix only: Preferences appends the type and slot numbers, so type 1 and slot 4 give the
	 * key "exclude_equip_14".
	 */
	public static final String EXCLUDE_EQUIPS_KEY = "exclude_equip_";

	public static final int RECENT_SKILL_MAX = 20;

	private Constants() {
	}

}
