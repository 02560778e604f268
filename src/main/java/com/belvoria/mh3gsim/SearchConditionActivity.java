/*
 * Shows the search-condition screen: a summary of the saved settings, the chosen skills, and
 * buttons and menu items that open skill selection, search, charm, exclusion and settings screens.
 * onCreate hides the skill and button areas and starts InitializeTask, which loads the master data
 * from the asset database and the saved charms off the UI thread. Its onPostExecute sets
 * initialized, fades the areas in and rebuilds skillList from the comma-separated ids saved in
 * Preferences. Adding, deleting and clearing skills each rebuild the rows with refleshSkillList
 * and write the ids back with saveSkillList, while the menu stays hidden until initialized is
 * true.
 */
package com.belvoria.mh3gsim;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.mh3gsim.core.dao.DaoContainer;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.parser.Skill;
import com.belvoria.mh3gsim.db.DaoContainerImpl;
import com.belvoria.mh3gsim.db.DbMaster;
import com.belvoria.mh3gsim.utils.Preferences;
import com.belvoria.mh3gsim.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * トップ画面
 * 
 */
public class SearchConditionActivity extends AdActivity {
    private static final String TAG = "SearchConditionActivity";

    /**
     * Only SKILL_SELECT and ADDITIONAL_SKILL_SEARCH results change the skill list in
     * onActivityResult; the other codes reach its default branch, which only logs the returned
     * extras.
     */
    private static final int REQUEST_CODE_SKILL_SELECT = 100;
    private static final int REQUEST_CODE_SEARCH = 200;
    private static final int REQUEST_CODE_ADDITIONAL_SKILL_SEARCH = 300;
    private static final int REQUEST_CODE_CHARM_SETTINGS = 400;
    private static final int REQUEST_CODE_EXCLUDE_EQUIP_SETTINGS = 500;


    private MHMaster master = MHMaster.getInstance();

    private LinearLayout skillListView;

    private TextView settingLabelView;

    /**
     * Each entry holds "id", "skillName" and "description"; list order is both the row order on
     * screen and the id order in the saved string.
     */
    private List<Map<String, String>> skillList = new ArrayList<Map<String, String>>();

    private LinearLayout skillsView;

    private LinearLayout buttonsView;

    /**
     * Set to true only in onPostExecute on the UI thread; it gates saving in onResume and the
     * visibility of every menu item.
     */
    private boolean initialized = false;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchcondition);
        setAdView();

        skillListView = (LinearLayout) findViewById(R.id.skill_list);
        settingLabelView = (TextView) findViewById(R.id.setting_label);
        skillsView = (LinearLayout) findViewById(R.id.skills);
        buttonsView = (LinearLayout) findViewById(R.id.buttons);
        // The areas stay hidden until InitializeTask finishes, so no skill button can be used
        // before the master data is loaded.
        skillsView.setVisibility(View.INVISIBLE);
        buttonsView.setVisibility(View.INVISIBLE);
        
        new InitializeTask().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on return from the settings screen, so the label and the type filter pick up
        // changed preferences.
        dispSetting();

        removeDisableSkill();
        refleshSkillList();
        // The search reads the saved skills, so the dropped ones go from there too. Before
        // initialization the list is still empty and the saved skills must stay.
        if (initialized) {
            saveSkillList();
        }
    }

    /**
     * 設定表示
     */
    private void dispSetting() {
        
        // 性別
        String sex = Preferences.getSex(this);
        String sexLabel = Utilities.getSexLabel(getResources(), sex);
        // 装備タイプ
        String type = Preferences.getType(this);
        String typeLabel = Utilities.getTypeLabel(getResources(), type);
        // 武器スロット
        String weaponSlot = Preferences.getWeaponSlot(this);
        Log.d(TAG, "weaponSlot:" + weaponSlot);
        String weaponSlotLabel = Utilities.getWeaponSlotLabel(getResources(), weaponSlot);
        // 装備ランク
        String rank = Preferences.getRank(this);
        Log.d(TAG, "rank:" + rank);
        String rankLabel = Utilities.getRankLabel(getResources(), rank);

        // Builds the label as type, " / ", sex, " 武器スロット:", slot, a space, then rank.
        settingLabelView.setText(new StringBuilder().append(typeLabel).append(" / ").append(sexLabel).append(" 武器スロット:").append(
                weaponSlotLabel).append(" ").append(rankLabel).toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.searchcondition, menu);
        return true;
    }

    /**
     * 検索ボタン押下
     * 
     * @param v
     */
    public void onSearchButtonClick(View v) {
        Log.d(TAG, "onSearchButtonClick:" + v);
        Intent i = new Intent(this, ResultListActivity.class);
        // The skills go to the result screen as comma-joined ids, for example "12,34".
        i.putExtra("skills", getSkills());
        startActivityForResult(i, REQUEST_CODE_SEARCH);
    }


    /**
     * クリアボタン押下
     * 
     * @param v
     */
    public void onClearButtonClick(View v) {
        skillList.clear();
        refleshSkillList();
        saveSkillList();
    }

    /**
     * スキル追加ボタン押下
     * 
     * @param v
     */
    public void onAddSkillButtonClick(View v) {
        Log.d(TAG, "onAddSkillButtonClick:" + v);
        Intent i = new Intent(this, SelectSkillActivity.class);
        startActivityForResult(i, REQUEST_CODE_SKILL_SELECT);
    }

    /**
     * お守り設定ボタン押下
     * 
     * @param v
     */
    public void onCharmSettingsButtonClick(View v) {
        Log.d(TAG, "onCharmSettingsButtonClick");
        Intent intent = new Intent(this, CharmSettingsActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CHARM_SETTINGS);
    }

    /**
     * 設定表示エリアのクリックイベント
     * 
     * @param v
     */
    public void onSettingLabelClick(View v) {
        Log.d(TAG, "onSettingLabelClick:" + v);
        Intent i = new Intent(this, SettingActivity.class);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + requestCode + "," + resultCode + "," + data);
        switch (requestCode) {
        case REQUEST_CODE_ADDITIONAL_SKILL_SEARCH:
        case REQUEST_CODE_SKILL_SELECT:
            // Both selection screens return the chosen id under "id". Removing it before adding
            // moves an already chosen skill to the end of the list instead of duplicating it.
            if (resultCode == RESULT_OK) {
                String idString = data.getStringExtra("id");
                removeSkill(idString);
                addSkill(idString);
                refleshSkillList();
                saveSkillList();
            }
            break;
        default:
            // Extras are fetched only when an Intent came back, since a cancelled screen may
            // return none.
            if (data != null) {
                Bundle extras = data.getExtras();
                Log.d(TAG, "ext:" + extras.getString("ext"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The id must parse as an int and name a skill known to MHMaster, because the name and
     * description are copied from that Skill.
     */
    private void addSkill(String idString) {
        Map<String, String> m = new HashMap<String, String>(3);
        int id = Integer.parseInt(idString);
        Skill s = MHMaster.getSkill(id);
        m.put("id", idString);
        m.put("skillName", s.name);
        m.put("description", s.getDescription());
        skillList.add(m);
    }

    private void saveSkillList() {
        String skills = getSkills();
        Preferences.saveSkills(this, skills);
    }

    /**
     * Each id gets a leading comma and the first character is then dropped. For ids 5 and 17 this
     * gives ",5,17" and then "5,17"; an empty list gives "".
     */
    private String getSkills() {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> m : skillList) {
            sb.append(',').append(m.get("id"));
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }

    /**
     * An empty saved string means no skills. This is called only from onPostExecute, after
     * MHMaster.init, so addSkill can look up each id.
     */
    private void loadSkillList() {
        String skills = Preferences.getSkills(this);
        if (!skills.equals("")) {
            String[] skillArray = skills.split(",");
            for (String id : skillArray) {
                addSkill(id);
            }
        }
    }

    /**
     * Discards every row and inflates one skill_item per entry. Each delete listener holds the
     * skill id rather than a row position, so it stays correct however the list changes.
     */
    private void refleshSkillList() {
        skillListView.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        for (Map<String, String> m : skillList) {
            View item = inflater.inflate(R.layout.skill_item, null);
            TextView skillNameTextView = (TextView) item.findViewById(R.id.skill_name);
            TextView skillDescriptionTextView = (TextView) item.findViewById(R.id.skill_description);

            skillNameTextView.setText(m.get("skillName"));
            skillDescriptionTextView.setText(m.get("description"));

            ImageView deleteIconView = (ImageView) item.findViewById(R.id.delete);
            String id = m.get("id");
            deleteIconView.setOnClickListener(new OnDeleteIconClickListener(id));
            skillListView.addView(item);
        }
    }

    private void removeSkill(String id) {
        // Removes every entry with the id, deleting through the iterator so the loop can go on
        // after a removal.
        for (Iterator<Map<String, String>> ite = skillList.iterator(); ite.hasNext();) {
            if (ite.next().get("id").equals(id)) {
                ite.remove();
            }
        }
    }

    /**
     * 装備種別でスキルを無効にする
     */
    private void removeDisableSkill() {
        // A skill is kept if its type is 0 or equals the saved equipment type. With type "1", a
        // skill of type 2 is removed, while skills of type 0 or 1 stay.
        String typeString = Preferences.getType(this);
        int type = Integer.parseInt(typeString);

        for (Iterator<Map<String, String>> ite = skillList.iterator(); ite.hasNext();) {
            String idString = ite.next().get("id");
            int id = Integer.parseInt(idString);
            Skill s = MHMaster.getSkill(id);
            if (s.type != 0 && s.type != type) {
                ite.remove();
            }
        }
    }

    /**
     * Created per row in refleshSkillList. A click removes that skill, rebuilds the rows and saves
     * the remaining ids.
     */
    private class OnDeleteIconClickListener implements View.OnClickListener {
        private String id;

        public OnDeleteIconClickListener(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            removeSkill(id);
            refleshSkillList();
            saveSkillList();
        }

    }

    private class InitializeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Log.d(TAG, "before init");
                
            // The database is closed in finally, so it is released even if initialize or
            // MHMaster.init throws.
            DbMaster db = new DbMaster(SearchConditionActivity.this);
            AssetManager am = getResources().getAssets();
            try {
                db.initialize(am);
                DaoContainer dc = new DaoContainerImpl(db);
                MHMaster.init(dc);

            } finally {
                db.close();
            }
            // お守りスロット読み込み
            Log.d(TAG, "load charms.");
            String charms = Preferences.getCharms(SearchConditionActivity.this);
            Log.d(TAG, "charms:" + charms);
            // The charms are loaded after MHMaster.init has run on the same thread.
            MHMaster.ALLCHARM.loadFromString(charms);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.d(TAG, "after init");
            initialized = true;
            
            // A single 500 ms fade from transparent to opaque is shared by both areas.
            Animation a = new AlphaAnimation(0, 1);
            a.setDuration(500);
            skillsView.startAnimation(a);
            buttonsView.startAnimation(a);
            
            skillsView.setVisibility(View.VISIBLE);
            buttonsView.setVisibility(View.VISIBLE);
            
            dispSetting();
            // The saved skills are read here, after the background load, because addSkill needs
            // MHMaster to resolve each id.
            loadSkillList();
            refleshSkillList();

            // The label becomes clickable only after initialization, so the settings screen can't
            // be opened from it earlier.
            settingLabelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSettingLabelClick(v);
                }
            });
        }

    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // super runs first; its result is returned only for item ids not handled here.
        boolean handled = super.onMenuItemSelected(featureId, item);
        Log.d(TAG, "fId:" + featureId + " item:" + item);
        switch (item.getItemId()) {
        case R.id.menu_preference:
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
            break;
        case R.id.menu_additionalskillsearch:
            intent = new Intent(this, AdditionalSkillSearchActivity.class);
            startActivityForResult(intent, REQUEST_CODE_ADDITIONAL_SKILL_SEARCH);
            break;
        case R.id.menu_charmsettings:
            intent = new Intent(this, CharmSettingsActivity.class);
            startActivityForResult(intent, REQUEST_CODE_CHARM_SETTINGS);
            break;
        case R.id.menu_excludeequipsettings:
            intent = new Intent(this, ExcludeEquipSettingsActivity.class);
            startActivityForResult(intent, REQUEST_CODE_EXCLUDE_EQUIP_SETTINGS);
            break;
        case R.id.menu_exit:
            finish();
            break;
        default:
            return handled;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Android calls this each time the menu is about to show, so the five items appear once
        // initialization has finished.
        boolean visible = initialized;
        menu.findItem(R.id.menu_additionalskillsearch).setVisible(visible);
        menu.findItem(R.id.menu_charmsettings).setVisible(visible);
        menu.findItem(R.id.menu_excludeequipsettings).setVisible(visible);
        menu.findItem(R.id.menu_preference).setVisible(visible);
        menu.findItem(R.id.menu_exit).setVisible(visible);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    
}
