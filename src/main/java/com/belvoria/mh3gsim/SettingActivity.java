/*
 * Shows a preference screen built from the setting XML resource and keeps the summary of each of
 * its five entries showing a readable label for the stored value. onCreate reads the current
 * values through the Preferences helper, looks up the matching Preference objects by key and
 * writes their summaries, then appends an OK button that closes the screen. While the activity is
 * in the foreground it listens for shared-preference changes and refreshes only the summary of the
 * key that changed, so the list reflects edits made in its own dialogs.
 */
package com.belvoria.mh3gsim;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.utils.Constants;
import com.belvoria.mh3gsim.utils.Preferences;
import com.belvoria.mh3gsim.utils.Utilities;

public class SettingActivity extends PreferenceActivity implements OnSharedPreferenceChangeListener {

    private static final String TAG = "SettingActivity";

    private MHMaster master = MHMaster.getInstance();

    /**
     * Looked up in onCreate; the summary setters below use these fields, so they must be assigned
     * before any setter runs.
     */
    private Preference sexPreference;
    private Preference typePreference;
    private Preference weaponSlotPreference;
    private Preference rankPreference;
    private Preference villagePreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.setting);

        String sex = Preferences.getSex(this);
        String type = Preferences.getType(this);
        String weaponSlot = Preferences.getWeaponSlot(this);
        String rank = Preferences.getRank(this);
        String village = Preferences.getVillage(this);
        Log.d(TAG, "sex:" + sex);
        Log.d(TAG, "type:" + type);
        Log.d(TAG, "weaponSlot:" + weaponSlot);
        Log.d(TAG, "rank:" + rank);

        // findPreference returns null when a key is absent from the XML, so each Constants key
        // must exist in R.xml.setting or the setSummary calls below fail.
        sexPreference = getPreferenceScreen().findPreference(Constants.SEX_KEY);
        typePreference = getPreferenceScreen().findPreference(Constants.TYPE_KEY);
        weaponSlotPreference = getPreferenceScreen().findPreference(Constants.WEAPON_SLOT_KEY);
        rankPreference = getPreferenceScreen().findPreference(Constants.RANK_KEY);
        villagePreference = getPreferenceScreen().findPreference(Constants.VILLAGE_KEY);

        setSexSummary(sex);
        setTypeSummary(type);
        setWeaponSlotSummary(weaponSlot);
        setRankSummary(rank);
        setVillageSummary(village);

        // The OK button goes into a footer view of the preference list, so it scrolls with the
        // entries rather than staying fixed on screen.
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        Button button = new Button(this);
        button.setText("OK");
        layout.addView(button, params);
        button.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                //設定画面を消す
                finish();
            }
        });
        getListView().addFooterView(layout);
    }
    /**
     * Registering here and unregistering in onPause pairs the two calls, so summaries are updated
     * only while this screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // SharedPreferencesに登録した内容に変更があった場合に呼ばれるリスナーを設定
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // リスナー登録解除
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Each summary setter maps the stored raw value to a display label through Utilities with the
     * app resources, then shows that label as the preference's summary.
     */
    private void setSexSummary(String sex) {
        String label = Utilities.getSexLabel(getResources(), sex);
        sexPreference.setSummary(label);
    }

    private void setTypeSummary(String type) {
        String label = Utilities.getTypeLabel(getResources(), type);
        typePreference.setSummary(label);
    }

    private void setWeaponSlotSummary(String weaponSlot) {
        String label = Utilities.getWeaponSlotLabel(getResources(), weaponSlot);
        weaponSlotPreference.setSummary(label);
    }

    private void setRankSummary(String rank) {
        String label = Utilities.getRankLabel(getResources(), rank);
        rankPreference.setSummary(label);
    }

    private void setVillageSummary(String village) {
        String label = Utilities.getVillageLabel(getResources(), village);
        villagePreference.setSummary(label);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key checks are separate ifs, and any key not tested here changes no summary. Each
        // value is re-read with its default from Constants, so an entry that has been removed
        // shows the label of the default value.
        if (key.equals(Constants.SEX_KEY)) {
            String sex = sharedPreferences.getString(Constants.SEX_KEY, Constants.SEX_DEFAULT_VALUE);
            setSexSummary(sex);
        }
        if (key.equals(Constants.TYPE_KEY)) {
            String type = sharedPreferences.getString(Constants.TYPE_KEY, Constants.TYPE_DEFAULT_VALUE);
            setTypeSummary(type);
        }
        if (key.equals(Constants.WEAPON_SLOT_KEY)) {
            String weaponSlot = sharedPreferences.getString(Constants.WEAPON_SLOT_KEY, Constants.WEAPON_SLOT_DEFAULT_VALUE);
            setWeaponSlotSummary(weaponSlot);
        }
        if (key.equals(Constants.RANK_KEY)) {
            String rank = sharedPreferences.getString(Constants.RANK_KEY, Constants.RANK_DEFAULT_VALUE);
            setRankSummary(rank);
        }
        if (key.equals(Constants.VILLAGE_KEY)) {
            String village = sharedPreferences.getString(Constants.VILLAGE_KEY, Constants.VILLAGE_DEFAULT_VALUE);
            setVillageSummary(village);
        }
    }
}
