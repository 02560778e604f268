/*
 * Runs a background search for extra skills that fit the current search settings and lets the user
 * return one to the caller. onCreate builds the list and starts a worker thread running
 * MHSkillSearch. The search's listener posts each event to the main thread, which updates a
 * progress message, appends found skills and finally shows one of three outcome messages. Tapping
 * a row returns that skill's id and closes the screen, and leaving the screen cancels the search.
 */
package com.belvoria.mh3gsim;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belvoria.mh3gsim.core.entity.SearchParam;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.parser.Skill;
import com.belvoria.mh3gsim.core.skill.MHSkillSearch;
import com.belvoria.mh3gsim.core.skill.MHSkillSearchListener;
import com.belvoria.mh3gsim.utils.Utilities;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdditionalSkillSearchActivity extends AdActivity {
	private static final String TAG = "AdditionalSkillSearchActivity";
	/**
	 * Created with the activity on the main thread, so runnables posted from the search callbacks
	 * run there and can touch views.
	 */
	private Handler handler = new Handler();
	
	private SimpleAdapter listAdapter;
	private ListView listView;
	/**
	 * Each row map holds "id", "skillName" and "description"; only the last two are displayed, and
	 * the id is what a click returns.
	 */
	private List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	
	private MHSkillSearch mhss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes immediately if master data is not loaded, before any view or thread is set up.
        if (!MHMaster.initialized) {
        	finish();
        } else {
            setContentView(R.layout.additionalskillsearch);
            setAdView();
            listAdapter = new SimpleAdapter(this, 
                    listData, 
                    android.R.layout.simple_list_item_2, 
                    new String[] {"skillName", "description"}, 
                    new int[] {android.R.id.text1, android.R.id.text2});

            listView = (ListView)findViewById(R.id.additional_skill_list);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(getOnItemClickListener());
            
            // スレッド起動
            SearchParam param = Utilities.getSearchParam(this);
            getAdditionalSkillSearchThread(param).start();
        }
    }
	
    private AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            // Reads the row from listData by position; the shown code only appends rows, so
	            // positions stay valid.
	            Map<String, String> item = listData.get(position);

	            // 追加スキルを戻す
	            getIntent().putExtra("id", item.get("id"));
	            setResult(RESULT_OK, getIntent());
	            finish();
			}
	    };
	}
	
	private Thread getAdditionalSkillSearchThread(final SearchParam param) {
		// mhss is assigned here, on the main thread before the worker starts, so onDestroy can
		// always cancel the search.
		mhss = new MHSkillSearch(param, getMHSkillSearchListener());
		return new Thread() {
			public void run() {
				mhss.exec();
			}
		};
	}
	
	private MHSkillSearchListener getMHSkillSearchListener() {
		return new MHSkillSearchListener() {
			public void onStartSkillSearch(final Skill skill) {
				handler.post(new Runnable() {						
					public void run() {
						TextView message2View = (TextView)findViewById(R.id.message2);
						String message = getResources().getString(R.string.additionalskillsearch_before_search, skill.name);
						message2View.setText(message);
					}
				});
			}
			// Each reported skill becomes a new row, so the list fills in while the search is
			// still running.
			public void onSkillFound(final Skill skill) {
				Log.d(TAG, "found " + skill.name + "(" + skill.id + ")");
				handler.post(new Runnable() {
					public void run() {
						synchronized (listData) {
							Map<String, String> m = new HashMap<String, String>();
							m.put("id", String.valueOf(skill.id));
							m.put("skillName", skill.name);
							m.put("description", skill.getDescription());
							listData.add(m);
							listAdapter.notifyDataSetChanged();
						}
					}
				});
			}
			// A false originalHit takes priority and shows the unsearchable message whatever
			// skillList holds. Otherwise an empty list shows the not-found message, and a
			// non-empty one formats its count, for example 5, into the searched message.
			public void onSearchFinished(final List<Skill> skillList, final boolean originalHit) {
				handler.post(new Runnable() {
					public void run() {
						TextView message2View = (TextView)findViewById(R.id.message2);
						message2View.setVisibility(View.GONE);
						if (! originalHit) {
							// 検索不能
							TextView unsearchable = (TextView)findViewById(R.id.unsearchable);
							unsearchable.setVisibility(View.VISIBLE);
						} else if (skillList.isEmpty()) {
							// 見つからなかった
							TextView notFound = (TextView)findViewById(R.id.not_found_message);
							notFound.setVisibility(View.VISIBLE);
						} else {
							// スキルが見つかった
							int count = skillList.size();
							TextView messageView = (TextView)findViewById(R.id.message);
							String message = getResources().getString(R.string.additionalskillsearch_searched);
							messageView.setText(MessageFormat.format(message, count));
						}
					}
				});
			}			
		};
	}

	/**
	 * Returns RESULT_CANCELED with no data, so the caller gets no id.
	 */
	public void onBackButtonClick(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the search to stop, so the worker does not keep running after the screen is gone.
		if (mhss != null) {
			// 検索を止める
			mhss.cancel();
		}
	}
}
