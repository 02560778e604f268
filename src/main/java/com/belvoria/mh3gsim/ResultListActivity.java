/*
 * Shows the results of an equipment search. onCreate binds resultData to a list adapter, shows a
 * summary of the search conditions and starts a background thread that runs MHSimulator. Each hit
 * reaches the listener's onResultFound, where MHDecoSimurator expands it into one or more rows;
 * these are posted through handler to the UI thread and appended to resultData. onSearchFinished
 * posts a final refresh, enables the context menu and sets searchFinished, which makes the sort
 * menu available. After that, rows can be sorted with the comparators or filtered by removing
 * every row that shares a chosen piece of equipment.
 */
package com.belvoria.mh3gsim;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belvoria.mh3gsim.core.entity.MHDecoResult;
import com.belvoria.mh3gsim.core.entity.MHDecoResults;
import com.belvoria.mh3gsim.core.entity.MHDecoSimurator;
import com.belvoria.mh3gsim.core.entity.MHResult;
import com.belvoria.mh3gsim.core.entity.MHResults;
import com.belvoria.mh3gsim.core.entity.SearchParam;
import com.belvoria.mh3gsim.core.entity.search.MHSearchListener;
import com.belvoria.mh3gsim.core.entity.search.MHSimulator;
import com.belvoria.mh3gsim.core.parser.AEquip;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.parser.Skill;
import com.belvoria.mh3gsim.utils.Preferences;
import com.belvoria.mh3gsim.utils.Utilities;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResultListActivity extends AdActivity {
    /**
     * Two placeholders, filled in onResultFound with the defence before and the total defence of a
     * hit.
     */
    private static final MessageFormat DEFENCE_FORMAT = new MessageFormat("防御力 [ {0} → {1} ]");
    private static final String TAG = "ResultListActivity";
    /**
     * Row key that holds each row's MHDecoResult; no view is bound to it, but the context menu,
     * item click, filter and comparators all read it back.
     */
    private static final String KEY_MHDECORESULT = "MHDecoResult";
    private static final String KEY_FIRE = "fire";
    private static final String KEY_WATER = "water";
    private static final String KEY_THUNDER = "thunder";
    private static final String KEY_ICE = "ice";
    private static final String KEY_DRAGON = "dragon";
    private static final String KEY_CHARM = "charm";
    private static final String KEY_WAIST = "waistName";
    private static final String KEY_HEAD = "headName";
    private static final String KEY_LEG = "legName";
    private static final String KEY_ARM = "armName";
    private static final String KEY_BODY = "bodyName";
    private static final String KEY_WEAPON = "weapon";
    private static final String KEY_DECO = "deco";
    private static final String KEY_DEFENCE = "defence";

    private MHMaster master = MHMaster.getInstance();
    /**
     * Reassigned for each buslo attempt in the search thread, so onDestroy cancels whichever
     * simulator was started last.
     */
    private MHSimulator sim;
    /**
     * Created on the UI thread as the activity is constructed, so runnables posted from the search
     * thread run on the UI thread, where views and resultData are touched.
     */
    private Handler handler = new Handler();

    /**
     * Backing list of the adapter; each change to it is followed by refleshList so the ListView
     * stays in step.
     */
    private List<Map<String,Object>> resultData = new ArrayList<Map<String,Object>>();
    private ListView resultListView;
    private SimpleAdapter resultListViewAdapter;
    /**
     * Set only inside the final posted runnable, after the last refresh, and read by
     * onPrepareOptionsMenu to gate sorting.
     */
    private boolean searchFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without master data nothing below can run, so the activity closes, and the return stops
        // setup from continuing.
        if (!MHMaster.initialized) {
            finish();
            return;
        }

        setContentView(R.layout.resultlist);
        setAdView();
        resultListView = (ListView)findViewById(R.id.result_list);
        // The preference picks the layout; the regist layout also binds the five element keys,
        // which rows only carry when the search is not matome.
        if (Preferences.getDisplayRegistOnResultList(this)) {
            String from[] = new String[] {
                    KEY_HEAD, KEY_BODY, KEY_ARM, KEY_WAIST, KEY_LEG,
                    KEY_WEAPON, KEY_DECO, KEY_CHARM, KEY_DEFENCE,
                    KEY_FIRE, KEY_ICE, KEY_WATER, KEY_THUNDER, KEY_DRAGON};
            resultListViewAdapter = new SimpleAdapter(this,
                    resultData, R.layout.result_item_regist, from, new int[] {
                            R.id.headName, R.id.bodyName, R.id.armName, R.id.waistName, R.id.legName,
                            R.id.weapon, R.id.deco, R.id.charm, R.id.defence,
                            R.id.fire, R.id.ice, R.id.water, R.id.thunder, R.id.dragon});
        } else {
            String from[] = new String[] {
                    KEY_HEAD, KEY_BODY, KEY_ARM, KEY_WAIST, KEY_LEG,
                    KEY_WEAPON, KEY_DECO, KEY_CHARM, KEY_DEFENCE};
            resultListViewAdapter = new SimpleAdapter(this,
                    resultData, R.layout.result_item, from, new int[] {
                            R.id.headName, R.id.bodyName, R.id.armName, R.id.waistName, R.id.legName,
                            R.id.weapon, R.id.deco, R.id.charm, R.id.defence});
        }
        resultListView.setAdapter(resultListViewAdapter);
        resultListView.setOnItemClickListener(createOnItemClickListener());

        SearchParam param = Utilities.getSearchParam(this);

        String rank = Preferences.getRank(this);
        String sex = Preferences.getSex(this);
        String type = Preferences.getType(this);
        String weaponSlot = Preferences.getWeaponSlot(this);

        // Comma-separated skill IDs, e.g. "3,12" becomes {3, 12}; they are only used to build the
        // label, since the search itself uses the SearchParam from Utilities.
        String skills = getIntent().getStringExtra("skills");
        int[] skillIntArray = toIntArray(skills);

        TextView conditionInfoView = (TextView)findViewById(R.id.condition_info);
        StringBuilder skillsLabel = new StringBuilder();
        for (int id : skillIntArray) {
            Skill skill = MHMaster.getSkill(id);
            skillsLabel.append(" & ").append(skill.name);
        }
        // Every name is prefixed with the separator, so the first one is cut: " & A & B" becomes
        // "A & B"; with no skills the label stays empty.
        if (skillsLabel.length() > 0) {
            skillsLabel.delete(0, " & ".length());
        }
        Resources res = getResources();
        conditionInfoView.setText(MessageFormat.format("{0} / {1} / 武器スロット:{2} {3}\n{4}",
                Utilities.getTypeLabel(res, type),
                Utilities.getSexLabel(res, sex),
                Utilities.getWeaponSlotLabel(res, weaponSlot),
                Utilities.getRankLabel(res, rank),
                skillsLabel));

        Log.d(TAG, "before search.");
        // The search runs off the UI thread; results come back only through the listener from
        // createSearchListener.
        createSearchThread(param).start();
    }

    @Override
    public void onCreateContextMenu(android.view.ContextMenu menu, View v,
            android.view.ContextMenu.ContextMenuInfo menuInfo) {
        // The context menu is registered only after the search finishes, so resultData is complete
        // when a row is looked up here.
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo)menuInfo;
        int position = acmi.position;
        final MHDecoResult mhdr = (MHDecoResult)resultData.get(position).get(KEY_MHDECORESULT);
        menu.setHeaderTitle(R.string.temporary_filter_contextmenu_title);
        // Offers the first five equipment slots of the hit, the same indices that fill the head to
        // leg columns; slot 5, the weapon, is never offered. The menu item id and order equal the
        // slot index, and null or "any" slots get no item.
        for (int index = 0; index < 5; index++) {
            final AEquip eq = mhdr.getMHResult().get(index);
            if (eq.isNull() || eq.isAny()) continue;
            MenuItem menuItem = menu.add(0, index, index, eq.getName());
            final int idx = index;
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Log.d(TAG, "omicl:" + item);
                    filterEquip(idx, eq);
                    return true;
                }
            });
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Removes every row whose equipment in slot idx has the same ID as eq, including the row that
     * was long-pressed, then refreshes the list and the count; removing all rows shows the
     * not-found message.
     */
    private void filterEquip(int idx, AEquip eq) {
        Iterator<Map<String, Object>> iterator = resultData.iterator();
        while (iterator.hasNext()) {
            Map<String, Object> map = iterator.next();
            MHDecoResult mhdr = (MHDecoResult)map.get(KEY_MHDECORESULT);
            MHResult mhr = mhdr.getMHResult();
            if (mhr.get(idx).ID == eq.ID) {
                iterator.remove();
            }
        }
        refleshList();
        refleshSearchMessage();
    }

    /**
     * Opens the detail screen for the tapped row, passing its MHDecoResult as the "result" extra.
     */
    private AdapterView.OnItemClickListener createOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view,
                    int position, long id) {
                Intent i = new Intent(ResultListActivity.this, ResultDetailActivity.class);
                i.putExtra("result", (MHDecoResult)resultData.get(position).get(KEY_MHDECORESULT));
                startActivityForResult(i, 0);
            }
        };
    }

    private Thread createSearchThread(final SearchParam param) {
        return new Thread() {
            public void run() {
                MHSearchListener listener = createSearchListener();
                int buslos[];
                // An autoSearch of -2 tries buslo -1, 0, 1, 2, 3 in that order and stops at the
                // first run with results; otherwise only the given value runs. For example, if -1
                // and 0 find nothing and 1 finds three hits, the loop stops at 1. If every run is
                // empty, res holds the last, empty, result set.
                if (param.autoSearch == -2) {
                    buslos = new int[] {-1, 0, 1, 2, 3};
                } else {
                    buslos = new int[] {param.autoSearch};
                }
                MHResults res = null;
                for (int buslo : buslos) {
                    // Each attempt works on a copy, so setting buslo never changes the param
                    // shared across attempts.
                    SearchParam sp = param.getCopyInstance();
                    sp.buslo = buslo;
                    sim = new MHSimulator(sp, listener);
                    res = sim.exec();
                    if (res.size() > 0) {
                        break;
                    }
                }
                // Called once, from the search thread, with the results of the last run executed.
                listener.onSearchFinished(res);
            }
        };
    }

    /**
     * With zero rows, shows the not-found view and clears the message; otherwise formats the row
     * count into the searched-message resource.
     */
    private void refleshSearchMessage() {
        int count = resultData.size();
        if (count == 0) {
            TextView notFound = (TextView)findViewById(R.id.not_found_message);
            notFound.setVisibility(View.VISIBLE);
            TextView messageView = (TextView)findViewById(R.id.message);
            messageView.setText("");
            return;
        }

        TextView messageView = ((TextView)findViewById(R.id.message));
        String message = getResources().getString(R.string.resultlist_searched);
        messageView.setText(MessageFormat.format(message, count));
    }

    private MHSearchListener createSearchListener() {
        return new MHSearchListener() {
            @Override
            public void onSearchFinished(MHResults results) {
                // Runs on the search thread, so all UI work is posted through handler and runs
                // after any rows posted earlier.
                Log.d(TAG, "after search." + results.size());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refleshList();
                        refleshSearchMessage();
                        // Enabling the context menu only now keeps filtering from starting while
                        // rows are still arriving.
                        registerForContextMenu(resultListView);
                        searchFinished = true;
                    }
                });
            }
            @Override
            public void onResultFound(final MHResult res, int buslo) {
                // Runs on the search thread for each hit, keeping the decoration simulation off
                // the UI thread; the flag is true for buslo 0 to 3 and false for -1.
                final MHDecoSimurator dsim = new MHDecoSimurator(res, buslo > -1);
                dsim.exec();
                MHDecoResults decoResults = dsim.getResults();
                // With no decoration results, a single MHDecoResult wrapping the hit is added so
                // the equipment still gets a row.
                if (decoResults.size() == 0) {
                    decoResults = new MHDecoResults(res);
                    decoResults.add(new MHDecoResult(res));
                }
                final MHDecoResults mhdr = decoResults;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (resultData) {
                            // One row per decoration result; rows of the same hit share equipment
                            // names, defence, charm and element values, and differ only in the
                            // deco text and the stored result.
                            for (MHDecoResult dr : mhdr) {
                                final Map<String,Object> row = new HashMap<String,Object>();
                                String defence = DEFENCE_FORMAT.format(new Object[]{res.getBeforeDefence(), res.getTotalDefence()});
                                row.put(KEY_DEFENCE, defence);
                                row.put(KEY_HEAD, res.get(0).getNameSlo());
                                row.put(KEY_BODY, res.get(1).getNameSlo());
                                row.put(KEY_ARM, res.get(2).getNameSlo());
                                row.put(KEY_WAIST, res.get(3).getNameSlo());
                                row.put(KEY_LEG, res.get(4).getNameSlo());
                                row.put(KEY_WEAPON, res.get(5).getNameSlo());
                                row.put(KEY_DECO, dr.toString());
                                row.put(KEY_CHARM, res.getCharm().getSimpleName());
                                row.put(KEY_MHDECORESULT, dr);
                                // Element values are stored only when not matome; otherwise these
                                // keys are absent from the row.
                                if (!res.param.matome) {
                                    row.put(KEY_FIRE, res.getFire());
                                    row.put(KEY_ICE, res.getIce());
                                    row.put(KEY_WATER, res.getWater());
                                    row.put(KEY_THUNDER, res.getThunder());
                                    row.put(KEY_DRAGON, res.getDragon());
                                }
                                resultData.add(row);
                            }
                            refleshList();
                        }
                    }
                });
            }
        };
    }

    private void refleshList() {
        resultListViewAdapter.notifyDataSetChanged();
    }

    private int[] toIntArray(String skills) {
        // Null or empty input gives an empty array; a piece that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        if (skills == null || "".equals(skills)) return new int[0];
        String sa[] = skills.split(",");
        int i[] = new int[sa.length];
        int c = 0;
        for (String s : sa) {
            i[c++] = Integer.parseInt(s);
        }
        return i;
    }

    public void onBackButtonClick(View v) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Stops the most recently started simulator so the search thread does not keep working
        // after the screen is gone.
        if (sim != null) sim.cancel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.resultlist, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The sort group stays hidden until the search finishes; the sort-by-regist item is shown
        // only when element columns are displayed.
        boolean visible = searchFinished;
        menu.setGroupVisible(R.id.menu_group_sort, visible);
        if (visible) {
            boolean dispRegistOnResultList = Preferences.getDisplayRegistOnResultList(this);
            menu.findItem(R.id.menu_sort_by_regist).setVisible(dispRegistOnResultList);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean result = true;
        super.onMenuItemSelected(featureId, item);
        Log.d(TAG, "fId:" + featureId + " item:" + item);
        // Each sort case returns true; other items fall through to the default handling.
        switch (item.getItemId()) {
            case R.id.menu_sort_by_defence:
                sortResultList(totalDefenceComparator);
                break;
            case R.id.menu_sort_by_fire:
                sortResultList(fireComparator);
                break;
            case R.id.menu_sort_by_water:
                sortResultList(waterComparator);
                break;
            case R.id.menu_sort_by_thunder:
                sortResultList(thunderComparator);
                break;
            case R.id.menu_sort_by_ice:
                sortResultList(iceComparator);
                break;
            case R.id.menu_sort_by_dragon:
                sortResultList(dragonComparator);
                break;
            default:
                result = super.onMenuItemSelected(featureId, item);
        }
        return result;
    }

    /**
     * Sorts resultData in place on the UI thread, then notifies the adapter; Collections.sort is
     * stable, so rows that compare equal keep their current order.
     */
    private void sortResultList(Comparator<Map<String, Object>> comparator) {
        Collections.sort(resultData, comparator);
        refleshList();
    }

    @Override
    public boolean onSearchRequested() {
        // The search key only shows the soft keyboard for the list; returning false means no
        // search UI is launched.
        InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        manager.showSoftInput(resultListView, InputMethodManager.SHOW_IMPLICIT);
        return false;
    }

    /**
     * Descending order, because it subtracts lhs from rhs: defence 120 against 100 gives -20, so
     * the 120 row comes first.
     */
    private static final Comparator<Map<String, Object>> totalDefenceComparator = new ResultMapComparator(new Comparator<MHResult>() {
        @Override
        public int compare(MHResult lhs, MHResult rhs) {
            return rhs.getTotalDefence() - lhs.getTotalDefence();
        }
    });
    /**
     * Same descending pattern, keyed on the fire value; the water, thunder, ice and dragon
     * comparators below differ only in the getter they use.
     */
    private static final Comparator<Map<String, Object>> fireComparator = new ResultMapComparator(new Comparator<MHResult>() {
        @Override
        public int compare(MHResult lhs, MHResult rhs) {
            return rhs.getFire() - lhs.getFire();
        }
    });
    private static final Comparator<Map<String, Object>> iceComparator = new ResultMapComparator(new Comparator<MHResult>() {
        @Override
        public int compare(MHResult lhs, MHResult rhs) {
            return rhs.getIce() - lhs.getIce();
        }
    });
    private static final Comparator<Map<String, Object>> thunderComparator = new ResultMapComparator(new Comparator<MHResult>() {
        @Override
        public int compare(MHResult lhs, MHResult rhs) {
            return rhs.getThunder() - lhs.getThunder();
        }
    });
    private static final Comparator<Map<String, Object>> waterComparator = new ResultMapComparator(new Comparator<MHResult>() {
        @Override
        public int compare(MHResult lhs, MHResult rhs) {
            return rhs.getWater() - lhs.getWater();
        }
    });
    private static final Comparator<Map<String, Object>> dragonComparator = new ResultMapComparator(new Comparator<MHResult>() {
        @Override
        public int compare(MHResult lhs, MHResult rhs) {
            return rhs.getDragon() - lhs.getDragon();
        }
    });

    /**
     * Adapts an MHResult comparator to list rows by unwrapping the MHDecoResult stored under
     * KEY_MHDECORESULT and comparing its MHResult.
     */
    private static class ResultMapComparator implements Comparator<Map<String, Object>> {
        private Comparator<MHResult> comparator;

        public ResultMapComparator(Comparator<MHResult> comparator) {
            this.comparator = comparator;
        }

        @Override
        public int compare(Map<String, Object> object1, Map<String, Object> object2) {
            MHDecoResult mhdr1 = (MHDecoResult)object1.get(KEY_MHDECORESULT);
            MHDecoResult mhdr2 = (MHDecoResult)object2.get(KEY_MHDECORESULT);
            MHResult mhr1 = mhdr1.getMHResult();
            MHResult mhr2 = mhdr2.getMHResult();
            int result = comparator.compare(mhr1, mhr2);
            // On a tie in the primary key, for example two decoration rows of the same hit, the
            // skill strings are compared in ascending String order, so equal rows still get a
            // definite order.
            if (result == 0) {
                result = mhdr1.getSkillString().compareTo(mhdr2.getSkillString());
            }
            return result;
        }
    }
}
