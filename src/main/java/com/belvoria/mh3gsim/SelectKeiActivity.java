/*
 * Lists skill groups ("kei") under their skill categories and returns the chosen one's id to the
 * caller. If MHMaster isn't initialized, the screen finishes at once without building anything.
 * Tapping a child puts its id into this activity's own Intent under "kei" and returns RESULT_OK.
 * The back button returns RESULT_CANCELED; the delete button returns RESULT_OK with no Intent, so
 * no kei id comes back.
 */
package com.belvoria.mh3gsim;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.belvoria.mh3gsim.core.parser.Kei;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.parser.Skill;
import com.belvoria.mh3gsim.ui.FilterableExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 系統選択画面
 * 
 */
public class SelectKeiActivity extends AdActivity {

    private static final String TAG = "SelectKeiActivity";

    private ExpandableListView listView;

    private ExpandableListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MHMaster.initialized) {
            finish();
        } else {
            setContentView(R.layout.selectkei);
            setAdView();
            List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
            List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();

            // Shared across all categories, so each kei appears only under the first category, in
            // keySet order, that holds one of its skills. If category A has skills of kei 3, 3 and
            // 5, it lists 3 and 5; a later category whose only kei is 5 lists nothing.
            Set<Integer> keiSet = new HashSet<Integer>();
            for (String skillType : MHMaster.CATEGORY_SKILL.keySet()) {
                List<Map<String, String>> childList = new ArrayList<Map<String, String>>();
                for (Skill s : MHMaster.CATEGORY_SKILL.get(skillType)) {
                    if (!keiSet.contains(s.kei)) {
                        keiSet.add(s.kei);
                        // Every skill's kei must exist in ALLKEI, since its name and description
                        // are read from there.
                        Kei k = MHMaster.ALLKEI.get(s.kei);
                        Map<String, String> m = new HashMap<String, String>(3);
                        m.put("skillName", k.name);
                        m.put("description", k.getDescription());
                        m.put("id", String.valueOf(k.id));
                        childList.add(m);
                    }
                }
                // Categories whose keis all appeared earlier are left out, so group positions
                // match only the non-empty groups.
                if (!childList.isEmpty()) {
                    Map<String, String> m = new HashMap<String, String>(1);
                    m.put("groupName", skillType);
                    groupData.add(m);
                    childData.add(childList);
                }
            }
            listAdapter = new FilterableExpandableListAdapter(this, groupData,
                    android.R.layout.simple_expandable_list_item_1, new String[] { "groupName" },
                    new int[] { android.R.id.text1 }, childData, R.layout.kei_item, new String[] {
                            "skillName", "description" }, new int[] { R.id.kei_name,
                            R.id.kei_description });
            listView = (ExpandableListView) findViewById(R.id.selectableKeis);
            listView.setAdapter(listAdapter);
            listView.setOnChildClickListener(getOnChildClickListener());
        }
    }

    private ExpandableListView.OnChildClickListener getOnChildClickListener() {
        return new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                    int childPosition, long id) {
                // The child is read through the adapter so the positions match the list as it is
                // shown.
                Map<String, String> m = (Map<String, String>) listAdapter.getChild(groupPosition,
                        childPosition);
                SelectKeiActivity.this.getIntent().putExtra("kei", m.get("id"));
                Log.d(TAG, "selected kei:" + m.get("skillName"));
                setResult(RESULT_OK, SelectKeiActivity.this.getIntent());
                SelectKeiActivity.this.finish();
                return false;
            }
        };
    }

    public void onBackButtonClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onDeleteKeiButtonClick(View v) {
        setResult(RESULT_OK);
        finish();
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
