/*
 * Lists skills by category, with an optional "recent skills" group first, and returns the tapped
 * skill's id under "id" with RESULT_OK. If MHMaster isn't initialized, the screen finishes at
 * once. Skills are filtered by the saved equipment type: a skill is shown when its type is 0 or
 * matches that type. On a tap, the skill is also recorded in RecentSkillsDao for that type, capped
 * at Constants.RECENT_SKILL_MAX, so it can appear in the recent group on a later visit.
 */
package com.belvoria.mh3gsim;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.parser.Skill;
import com.belvoria.mh3gsim.localdb.RecentSkillsDao;
import com.belvoria.mh3gsim.ui.FilterableExpandableListAdapter;
import com.belvoria.mh3gsim.utils.Constants;
import com.belvoria.mh3gsim.utils.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * スキル選択画面
 * 
 */
public class SelectSkillActivity extends AdActivity implements ExpandableListView.OnChildClickListener {

    private ExpandableListAdapter adapter;

    private ExpandableListView listView;

    private static final String TAG = "SelectSkillActivity";

    private MHMaster master = MHMaster.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MHMaster.initialized) {
            finish();
        } else {
            setContentView(R.layout.selectskill);
            setAdView();
            ExpandableListView selectableSkillsView = (ExpandableListView) findViewById(R.id.selectableSkills);
            this.adapter = createListAdapter();
            selectableSkillsView.setAdapter(adapter);
            selectableSkillsView.setOnChildClickListener(this);
            this.listView = selectableSkillsView;
        }
    }


    /*
     * (非 Javadoc)
     * 
     * @see android.widget.ExpandableListView.OnChildClickListener#onChildClick(android.widget.ExpandableListView,
     * android.view.View, int, int, long)
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        @SuppressWarnings("unchecked")
        Map<String, String> child = (Map<String, String>) adapter.getChild(groupPosition,
                childPosition);
        Log.d(TAG, child.getClass() + ":" + child);
        String skillId = child.get("id");
        // The type is read again here so the recent entry is stored under the same type that
        // filtered the list.
        String typeString = Preferences.getType(this);
        int type = Integer.parseInt(typeString);
        long pre = System.currentTimeMillis();
        RecentSkillsDao dao = new RecentSkillsDao(this);
        try {
            // The DAO is closed in finally, so it is released even if the write throws, and the
            // result is set only after the write succeeds.
            dao.addSkill(type, Integer.parseInt(skillId), Constants.RECENT_SKILL_MAX);
        } finally {
            dao.close();
        }
        Log.d(TAG, "save time " + (System.currentTimeMillis() - pre) + "ms.");
        // The id goes back in this activity's own launching Intent; the search screen reads it
        // from "id" in onActivityResult.
        getIntent().putExtra("id", skillId);
        setResult(RESULT_OK, getIntent());
        finish();
        return true;
    }


    public void onBackButtonClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.selectskill, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        Log.d(TAG, "fId:" + featureId + " item:" + item);
        switch (item.getItemId()) {
        // The search menu item only opens the keyboard through onSearchRequested; every other item
        // goes to super.
        case R.id.menu_search:
            onSearchRequested();
            break;
        default:
            return super.onMenuItemSelected(featureId, item);
        }
        return true;
    }


    /**
     * スキル表示用リストの生成を行う
     * 
     * @return
     */
    private ExpandableListAdapter createListAdapter() {
        String typeString = Preferences.getType(this);
        // Both the recent group and the category filter use this parsed equipment type.
        int type = Integer.parseInt(typeString);

        List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
        List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();

        // The recent group is built only when the preference is on and the DAO returns ids for
        // this type.
        boolean useRecentSkills = Preferences.getUseRecentSkills(this);
        if (useRecentSkills) {
            RecentSkillsDao dao = new RecentSkillsDao(this);
            List<Integer> recentSkillIds;
            try {
                recentSkillIds = dao.getSkillIds(type);
            } finally {
                dao.close();
            }
            if (recentSkillIds != null && !recentSkillIds.isEmpty()) {
                Log.d(TAG, "recent skills:" + recentSkillIds);
                List<Map<String, String>> childList = new ArrayList<Map<String, String>>();
                // Ids that MHMaster no longer resolves are skipped, and the group is added only if
                // at least one skill remains.
                for (int skillId : recentSkillIds) {
                    Skill s = MHMaster.getSkill(skillId);
                    if (s != null) {
                        Map<String, String> m = new HashMap<String, String>(3);
                        m.put("skillName", s.name);
                        m.put("description", s.getDescription());
                        m.put("id", String.valueOf(s.id));
                        childList.add(m);
                    }
                }
                if (!childList.isEmpty()) {
                    Map<String, String> m = new HashMap<String, String>(1);
                    m.put("groupName", getString(R.string.group_recent_skills));
                    groupData.add(m);
                    // When added, the recent group comes first, so every category group shifts one
                    // position down.
                    childData.add(childList);
                }
            }
        }

        // A group is added for every category, even one left empty by the type filter.
        for (String skillType : MHMaster.CATEGORY_SKILL.keySet()) {
            Map<String, String> m = new HashMap<String, String>(1);
            m.put("groupName", skillType);
            groupData.add(m);
            List<Map<String, String>> childList = new ArrayList<Map<String, String>>();
            childData.add(childList);
            for (Skill s : MHMaster.CATEGORY_SKILL.get(skillType)) {
                // Uses the same rule as the search screen: type 0 is kept for any equipment type,
                // and other types only when they match.
                if (s.type != 0 && s.type != type) {
                    continue;
                }
                Map<String, String> m1 = new HashMap<String, String>(3);
                m1.put("skillName", s.name);
                m1.put("description", s.getDescription());
                m1.put("id", String.valueOf(s.id));
                childList.add(m1);
            }
        }
        // Group names go to text1; skill name and description go to text1 and text2 of the
        // two-line item layout.
        return new FilterableExpandableListAdapter(this, groupData,
                android.R.layout.simple_expandable_list_item_1, new String[] { "groupName" },
                new int[] { android.R.id.text1 }, childData,
                android.R.layout.simple_expandable_list_item_2, new String[] { "skillName",
                        "description" }, new int[] { android.R.id.text1, android.R.id.text2 });
    }

    @Override
    public boolean onSearchRequested() {
        // Shows the soft keyboard for the list instead of a search dialog. Returning false means
        // no search was started.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(listView, InputMethodManager.SHOW_IMPLICIT);
        return false;
    }



}
