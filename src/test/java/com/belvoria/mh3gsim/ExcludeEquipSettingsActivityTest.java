/*
 * Robolectric tests for the equipment-exclusion screen, a TabActivity with one list per equipment
 * part. Config adds empty shadows so the framework's tab code runs, plus a LocalActivityManager
 * shadow that builds each tab's activity once and caches it by tab id. Tests uncheck rows, read
 * the stored exclusions through Preferences, then go back and search from the top screen with
 * skills 2,5.
 */
package com.belvoria.mh3gsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belvoria.mh3gsim.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ExcludeEquipSettingsActivityTest.RealTabActivity.class,
        ExcludeEquipSettingsActivityTest.RealTabHost.class,
        ExcludeEquipSettingsActivityTest.RealTabSpec.class,
        ExcludeEquipSettingsActivityTest.ChildActivities.class})
public class ExcludeEquipSettingsActivityTest {

    /** Empty shadows: the framework's own TabActivity/TabHost code runs. */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Starts tab activities as the system would, which the host lacks. */
    @Implements(LocalActivityManager.class)
    public static class ChildActivities {
        /**
         * Maps tab id to its activity for the shadow's lifetime, so returning to a tab reuses the
         * same activity and its list state.
         */
        private final Map<String, Activity> started = new HashMap<>();
        /**
         * Null until the first startActivity, so getCurrentActivity returns null before any tab is
         * shown.
         */
        private String current;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws Exception {
            Activity a = started.get(id);
            if (a == null) {
                // The class comes from the intent's component; asSubclass throws if it is not an
                // Activity.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                // The lifecycle is driven through resume, so the tab's views and list exist before
                // the window is handed back.
                a = Robolectric.buildActivity(cls, intent).create().start().postCreate(null)
                        .resume().get();
                started.put(id, a);
            }
            current = id;
            return a.getWindow();
        }

        @Implementation
        protected Activity getActivity(String id) {
            return started.get(id);
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return started.get(current);
        }

        @Implementation
        protected String getCurrentId() {
            return current;
        }
    }

    private SearchConditionActivity top;

    /** Opens the screen from the top screen's menu, with skills 2,5 listed there. */
    private ExcludeEquipSettingsActivity open() {
        Preferences.saveSkills(RuntimeEnvironment.getApplication(), "2,5");
        top = TopScreen.start();
        assertTrue(shadowOf(top).clickMenuItem(R.id.menu_excludeequipsettings));
        return TopScreen.next(top, ExcludeEquipSettingsActivity.class);
    }

    /** Shows the tab at index, as a tap on its label does, and returns its list. */
    private static ListView tab(ExcludeEquipSettingsActivity a, int index) {
        // performClick returns true only if a click listener ran, so this also checks the tab
        // label is wired.
        assertTrue(a.getTabWidget().getChildTabViewAt(index).performClick());
        // The list lives in the tab's child activity, not in the TabActivity.
        return (ListView) a.getLocalActivityManager().getCurrentActivity()
                .findViewById(R.id.exclude_equip_list);
    }

    /** The list's rows, each name followed by + when checked and - when unchecked. */
    private static String rows(ListView lv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            sb.append(((TextView) row.findViewById(R.id.name)).getText())
                    .append(((CheckBox) row.findViewById(R.id.check_box)).isChecked() ? "+ " : "- ");
        }
        // trim drops the space after the last row's mark.
        return sb.toString().trim();
    }

    /** Unchecks the row once the list shows the named piece there. */
    private static void uncheck(ListView lv, int row, String name) {
        // Waits until that row is laid out and shows the expected name, so the click lands on the
        // intended piece.
        TopScreen.waitUntil(() -> lv.getChildCount() > row && name.equals(((TextView) lv
                .getChildAt(row).findViewById(R.id.name)).getText().toString()));
        CheckBox box = (CheckBox) lv.getChildAt(row).findViewById(R.id.check_box);
        assertTrue(box.isChecked());
        box.performClick();
    }

    private static String stored(int bui) {
        // Returns the comma-separated ids of unchecked pieces, or empty when none; in these tests
        // the head tab's entry is under 1.
        return Preferences.getExcludeEquips(RuntimeEnvironment.getApplication(), 1, bui);
    }

    /** Searches from the top screen and returns the rows found, one line each. */
    private String search(ExcludeEquipSettingsActivity a) {
        // Back finishes the screen, so the search that follows runs with the stored exclusions.
        TopScreen.tap(a, R.string.button_back);
        assertTrue(a.isFinishing());
        ListView lv = (ListView) TopScreen.search(top).findViewById(R.id.result_list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) lv.getAdapter().getItem(i);
            sb.append(row.get("headName")).append(' ').append(row.get("armName")).append(' ')
                    .append(row.get("deco")).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void uncheckedHeadIsStoredUnderHeadAndNoSetFoundUsesIt() {
        ExcludeEquipSettingsActivity a = open();
        assertEquals("剣士/男性", ((TextView) a.findViewById(R.id.type_sex_label)).getText());
        ListView head = tab(a, 0);
        // Every piece starts checked.
        assertEquals("鋼の兜+ 剣聖の鉢金+ 旅人の頭巾+", rows(head));
        uncheck(head, 0, "鋼の兜");
        // Head row 0 is stored as id 1 under entry 1, and entry 0 stays empty.
        assertEquals("1", stored(1));
        assertEquals("", stored(0));
        // Without the exclusion all three sets for 2,5 wear 鋼の兜.
        String found = search(a);
        // Only one set is left once 鋼の兜 is excluded.
        assertEquals(1, found.split("\n").length);
        assertTrue(found, found.startsWith("剣聖の鉢金[2] "));
    }

    @Test
    public void toggleAndSelectAllActOnTheTabShowingOnly() {
        ExcludeEquipSettingsActivity a = open();
        uncheck(tab(a, 0), 1, "剣聖の鉢金");
        ListView arm = tab(a, 2);
        assertEquals("鋼の籠手+ 剣聖の手甲+ 継承の腕輪+ 旅人の手袋+", rows(arm));
        uncheck(arm, 2, "継承の腕輪");
        // Ids are not row positions: row 2 is stored as 4.
        assertEquals("4", stored(2));

        TopScreen.tap(a, R.string.button_toggle);
        // Toggle inverts only the arm tab; the head exclusion "2" is untouched.
        assertEquals("鋼の籠手- 剣聖の手甲- 継承の腕輪+ 旅人の手袋-", rows(arm));
        assertEquals("1,2,5", stored(2));
        assertEquals("2", stored(1));

        TopScreen.tap(a, R.string.button_select_all);
        assertEquals("鋼の籠手+ 剣聖の手甲+ 継承の腕輪+ 旅人の手袋+", rows(arm));
        // Select all clears only the arm tab's exclusions.
        assertEquals("", stored(2));
        assertEquals("2", stored(1));
    }

    @Test
    public void typingFiltersByNameAndSkillAndAnUncheckedDecoIsLeftOut() {
        ExcludeEquipSettingsActivity a = open();
        ListView head = tab(a, 0);
        // "研磨" is not in 剣聖の鉢金's name, so that row is matched through its skills.
        head.setFilterText("研磨");
        TopScreen.waitUntil(() -> head.getAdapter().getCount() == 1);
        assertEquals("剣聖の鉢金+", rows(head));

        ListView deco = tab(a, 5);
        // Text with a space still narrows the deco list to the single row 剛力珠【2】.
        deco.setFilterText("剛力珠 2");
        TopScreen.waitUntil(() -> deco.getAdapter().getCount() == 1);
        assertEquals("剛力珠【2】+", rows(deco));
        // Row 0 refers to the filtered list, where 剛力珠【2】 is the only row.
        uncheck(deco, 0, "剛力珠【2】");
        assertEquals("2", stored(5));
        // Of the three sets for 2,5 only the one without 剛力珠【2】 is left.
        assertEquals("鋼の兜[1] 継承の腕輪[0] 鉄壁珠【1】×2(胴), 鉄壁珠【1】×3\n", search(a));
    }
}
