/*
 * Reads and writes app settings in the default SharedPreferences for a Context, falling back to
 * the defaults in Constants when a key is absent. Numeric choices come back as the stored strings,
 * and the caller parses them. Selected skills, charm lists and excluded equipment are stored as
 * comma-separated strings. Each save uses commit, which writes before returning.
 */
package com.belvoria.mh3gsim.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class Preferences {

    private Preferences() {
    }

    public static String getType(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(Constants.TYPE_KEY, Constants.TYPE_DEFAULT_VALUE);
    }

    public static String getSex(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(Constants.SEX_KEY, Constants.SEX_DEFAULT_VALUE);
    }

    public static String getWeaponSlot(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(Constants.WEAPON_SLOT_KEY, Constants.WEAPON_SLOT_DEFAULT_VALUE);
    }

    public static String getRank(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(Constants.RANK_KEY, Constants.RANK_DEFAULT_VALUE);
    }

    public static String getVillage(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(Constants.VILLAGE_KEY, Constants.VILLAGE_DEFAULT_VALUE);
    }

    /**
     * Defaults to false when never set.
     */
    public static boolean getDisplayRegistOnResultList(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(Constants.DISPLAY_REGIST_ON_RESULTLIST_KEY,
                Constants.DISPLAY_REGIST_ON_RESULTLIST_DEFAULT_VALUE);
    }

    /**
     * Defaults to true when never set.
     */
    public static boolean getUseRecentSkills(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(Constants.USE_RECENT_SKILLS_KEY, Constants.USE_RECENT_SKILLS_DEFAULT_VALUE);
    }

    /**
     * Returns "" when nothing was saved; Utilities.getSearchParam turns that into an empty skill
     * array.
     */
    public static String getSkills(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(Constants.SKILLS_KEY, Constants.SKILLS_DEFAULT_VALUE);
    }

    public static void saveSkills(Context context, String skills) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(Constants.SKILLS_KEY, skills);
        edit.commit();
    }

    /**
     * Unslotted charm list under the plain key "charms", kept apart from the numbered save slots.
     */
    public static String getCharms(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(Constants.CHARMS_KEY, Constants.CHARMS_DEFAULT_VALUE);
    }

    /**
     * Slot keys append a dot and the slot number, so slot 2 reads "charms.2"; an unused slot
     * yields "".
     */
    public static String getCharms(Context context, int saveSlot) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(Constants.CHARMS_KEY + "." + saveSlot, Constants.CHARMS_DEFAULT_VALUE);
    }

    public static void saveCharms(Context context, String charms) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(Constants.CHARMS_KEY, charms);
        edit.commit();
    }

    public static void saveCharms(Context context, String charms, int saveSlot) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(Constants.CHARMS_KEY + "." + saveSlot, charms);
        edit.commit();
    }


    /**
     * Builds the same key as saveExcludeEquips, from the prefix plus the type and slot as decimal
     * text. Returns "" when nothing is excluded.
     */
    public static String getExcludeEquips(Context context, int type, int bui) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(Constants.EXCLUDE_EQUIPS_KEY + type
                + bui, Constants.EXCLUDE_EQUIPS_DEFAULT_VALUE);
    }

    /**
     * Writes the set as comma-separated text in the set's iteration order. Each element gets a
     * leading comma and the first comma is then deleted, so {3, 7} becomes ",3,7" and then "3,7";
     * an empty set stores "".
     */
    public static void saveExcludeEquips(Context context, int type, int bui, Set<?> outSet) {
        StringBuilder sb = new StringBuilder();
        for (Object o : outSet) {
            sb.append(',');
            sb.append(o);
        }
        // Guards the delete, since deleteCharAt(0) on an empty builder throws.
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(Constants.EXCLUDE_EQUIPS_KEY + type + bui, sb.toString());
        edit.commit();
    }

}
