/*
 * Tests skill selection, searching and the result list through the UI. Each search test saves
 * skill ids, starts the top screen and taps search through TopScreen, then reads the result list's
 * adapter rows as maps keyed by column name. Instead of trusting the app's own claim,
 * assertMeetsSkills recomputes every row's skill points from its pieces, charm and decorations.
 * The cases cover the select screen's text filter, sorting by water resistance and by defence, the
 * row context filter, an empty result, combination skills and sets with many body-copying pieces.
 */
package com.belvoria.mh3gsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoria.mh3gsim.core.entity.MHDecoResult;
import com.belvoria.mh3gsim.core.entity.MHResult;
import com.belvoria.mh3gsim.core.parser.AEquip;
import com.belvoria.mh3gsim.core.parser.Deco;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.parser.Skill;
import com.belvoria.mh3gsim.utils.Constants;
import com.belvoria.mh3gsim.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SearchResultListTest {

    @Test
    public void pickingAFilteredSkillListsItOnTopScreen() {
        SearchConditionActivity top = TopScreen.start();
        // The request Intent is kept so that the picked skill can be handed back to the top screen
        // below.
        top.findViewById(R.id.add_skill).performClick();
        Intent request = shadowOf(top).getNextStartedActivity();
        SelectSkillActivity select = Robolectric.buildActivity(SelectSkillActivity.class, request)
                .setup().get();
        ExpandableListView list = (ExpandableListView) select.findViewById(R.id.selectableSkills);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Latin letters match whatever their case in the query or the name.
        list.setFilterText("up");
        Set<Object> names = new HashSet<Object>();
        // Filtering runs asynchronously, so the adapter is read only after it has settled on two
        // groups.
        TopScreen.waitUntil(() -> adapter.getGroupCount() == 2);
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                names.add(((Map<?, ?>) adapter.getChild(g, c)).get("skillName"));
            }
        }
        assertEquals(Set.of(MHMaster.getSkill(1).name, MHMaster.getSkill(2).name,
                MHMaster.getSkill(3).name, MHMaster.getSkill(5).name), names);
        // The full name with its point suffix narrows the list to one group holding one child.
        list.setFilterText("鉄壁+10");
        TopScreen.waitUntil(() -> adapter.getGroupCount() == 1);
        assertEquals(1, adapter.getChildrenCount(0));

        // A child has a flat list position only while its group is expanded.
        list.expandGroup(0);
        long packed = ExpandableListView.getPackedPositionForChild(0, 0);
        assertTrue(list.performItemClick(null, list.getFlatListPosition(packed), 0));
        assertTrue(select.isFinishing());
        // Robolectric does not return the result by itself; this passes the select screen's result
        // code and Intent to the top screen.
        shadowOf(top).receiveResult(request, shadowOf(select).getResultCode(),
                shadowOf(select).getResultIntent());

        // No skills were saved before start, so after the pick the list and the saved string both
        // hold skill 5 alone.
        assertEquals(List.of(MHMaster.getSkill(5).name), TopScreen.listedSkills(top));
        assertEquals("5", Preferences.getSkills(top));
    }

    /** [2,5] needs decorations: 3 sets at weapon slot 0; then the sorts and the context filter. */
    @Test
    public void searchListsSetsMeetingBothSkillsThenSortsAndFilters() {
        // Committed before the search starts, so the result list is built with this setting on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(Constants.DISPLAY_REGIST_ON_RESULTLIST_KEY, true).commit();
        ResultListActivity result = search("2,5");
        List<Map<String, Object>> rows = rows(result);
        // Several rows can share one armour set with different decorations; distinctSets counts
        // sets by their ids.
        assertEquals(3, distinctSets(rows));
        for (Map<String, Object> row : rows) {
            MHResult r = assertMeetsSkills(row, 2, 5);
            assertEquals("武器スロット[0]", row.get("weapon"));
            assertEquals(r.get(0).getNameSlo(), row.get("headName"));
        }
        assertTrue(((TextView) result.findViewById(R.id.message)).getText().toString()
                .startsWith(rows.size() + "件"));
        assertEquals(View.GONE, result.findViewById(R.id.not_found_message).getVisibility());

        // Water resistance here runs against defence, so each sort visibly reorders the rows.
        for (int id : new int[] {R.id.menu_sort_by_water, R.id.menu_sort_by_defence}) {
            assertTrue(shadowOf(result).clickMenuItem(id));
            rows = rows(result);
            boolean water = id == R.id.menu_sort_by_water;
            for (int i = 1; i < rows.size(); i++) {
                // Each row's total must be no smaller than the next one's, so ties are allowed.
                assertTrue(value(rows.get(i - 1), water) >= value(rows.get(i), water));
            }
            // A strict drop from first to last rules out all totals being equal, where any order
            // would pass.
            assertTrue(value(rows.get(0), water) > value(rows.get(rows.size() - 1), water));
        }

        // Context menu of a row offering 鋼の鎧 (body), then pick that piece.
        ListView list = (ListView) result.findViewById(R.id.result_list);
        // Scans for the first row whose entry 1 is that body piece; if there is no such row,
        // rows.get throws.
        int pos = 0;
        while (!set(rows.get(pos)).get(1).name.equals("鋼の鎧")) pos++;
        AEquip body = set(rows.get(pos)).get(1);
        // Measuring and laying out the list creates its child views; at 8000 pixels high with no
        // scroll, child pos is adapter row pos.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        assertTrue(list.getChildAt(pos).performLongClick());
        // The long click opens the row's context menu as an AlertDialog; the item whose text is
        // the body's name is searched for below.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int item = 0;
        while (!body.name.equals(items.getAdapter().getItem(item).toString())) item++;
        items.performItemClick(null, item, item);
        rows = rows(result);
        assertFalse(rows.isEmpty());
        for (Map<String, Object> row : rows) {
            // Compared by ID, so no remaining row may contain that body piece.
            assertTrue(set(row).get(1).ID != body.ID);
        }
    }

    @Test
    public void combinationTheDataCannotGiveShowsNotFound() {
        ResultListActivity result = search("3,5");
        assertEquals(View.VISIBLE, result.findViewById(R.id.not_found_message).getVisibility());
        // The list must be empty as well as showing the not-found message.
        assertTrue(rows(result).isEmpty());
    }

    /**
     * [2,5,7] is met only through 覇者の心得 (counts as 5 and 7): the search used to stop at the
     * impossible plain variant. [7,13] needs 2-slot decorations in 3-slot pieces, which the
     * decoration patterns used to leave out.
     */
    @Test
    public void searchFindsSetsThroughCombinationSkillAndPartlyFilledSlots() {
        for (String skills : new String[] {"2,5,7", "7,13"}) {
            ResultListActivity result = search(skills);
            List<Map<String, Object>> rows = rows(result);
            assertFalse(skills, rows.isEmpty());
            String[] ids = skills.split(",");
            for (Map<String, Object> row : rows) {
                for (String id : ids) {
                    // Each requested id is checked on its own, so a row must meet all of them.
                    assertMeetsSkills(row, Integer.parseInt(id));
                }
            }
        }
    }

    /**
     * A female hunter can wear a body-copying piece on head, arm, waist and leg; [3,7] then needs
     * the body and its decorations five times over. The search used to fail on four copies.
     */
    @Test
    public void searchFindsSetWithFourBodyCopyingPieces() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constants.SEX_KEY, "2").commit();
        // The highest count of isBaika pieces among the five armour entries, over all rows.
        int most = 0;
        for (Map<String, Object> row : rows(search("3,7"))) {
            assertMeetsSkills(row, 3, 7);
            int copies = 0;
            for (int i = 0; i < 5; i++) {
                if (set(row).get(i).isBaika()) copies++;
            }
            most = Math.max(most, copies);
        }
        // At least one row must reach four such pieces, and none may have more.
        assertEquals(4, most);
    }

    private static ResultListActivity search(String skills) {
        // Saving comes first because the top screen reads the saved skills when it starts.
        Preferences.saveSkills(RuntimeEnvironment.getApplication(), skills);
        return TopScreen.search(TopScreen.start());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Activity result) {
        ListView list = (ListView) result.findViewById(R.id.result_list);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((Map<String, Object>) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private static MHResult set(Map<String, Object> row) {
        return ((MHDecoResult) row.get("MHDecoResult")).getMHResult();
    }

    private static int value(Map<String, Object> row, boolean water) {
        int total = 0;
        // Adds up resistWater or defense over entries 0 through 5 of the set.
        for (int i = 0; i < 6; i++) total += water ? set(row).get(i).resistWater : set(row).get(i).defense;
        return total;
    }

    private static int distinctSets(List<Map<String, Object>> rows) {
        Set<Long> ids = new HashSet<>();
        for (Map<String, Object> row : rows) {
            // Rows that share the same ids value count once.
            ids.add(set(row).ids);
        }
        return ids.size();
    }

    /**
     * Recomputes the row's points from its pieces, charm and decorations (the body and its
     * decorations count once more per body-doubling piece); a skill also counts as met when a
     * combination skill containing it is met.
     */
    private static MHResult assertMeetsSkills(Map<String, Object> row, int... skillIds) {
        MHDecoResult deco = (MHDecoResult) row.get("MHDecoResult");
        MHResult r = deco.getMHResult();
        for (int id : skillIds) {
            // Met directly when the skill's kei totals at least the skill's point value.
            boolean met = points(deco, MHMaster.getSkill(id).kei) >= MHMaster.getSkill(id).point;
            // FUKUGO_MAP maps a combination skill id to the ids it includes; meeting that
            // combination skill's own kei threshold also meets the skill.
            for (Map.Entry<Integer, Set<Integer>> e : MHMaster.FUKUGO_MAP.entrySet()) {
                Skill c = MHMaster.getSkill(e.getKey());
                met |= e.getValue().contains(id) && points(deco, c.kei) >= c.point;
            }
            assertTrue(MHMaster.getSkill(id).name + " in " + row, met);
        }
        return r;
    }

    private static int points(MHDecoResult deco, int kei) {
        MHResult r = deco.getMHResult();
        // One copy for the body itself plus one per isBaika piece; with two such pieces, copies is
        // 3 and a body point of 2 counts as 6.
        int copies = 1;
        for (int i = 0; i < 5; i++) {
            if (r.get(i).isBaika()) copies++;
        }
        int total = r.getCharm().getPoint(kei);
        for (int i = 0; i < 5; i++) {
            total += r.get(i).getPoint(kei) * (i == 1 ? copies : 1);
        }
        // Body decorations are multiplied along with the body; the other decorations count once.
        for (Deco d : deco.getDouDecos()) total += d.getPoint(kei) * copies;
        for (Deco d : deco.getOtherDecos()) total += d.getPoint(kei);
        return total;
    }
}
