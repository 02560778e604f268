/*
 * Opens the setting screen from the top screen and checks the settings' effects there. In the
 * first test, picking the second type item updates the summary, the saved type and the top label,
 * and drops saved skill 9 from both the top list and the saved skills. In the second test, picking
 * a skill makes a recent-skills group appear first on the select screen. Deleting history then
 * leaves that group on cancel and removes it on OK. clickRow finds a preference row by predicate,
 * clicks it and lets its dialog attach.
 */
package com.belvoria.mh3gsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.utils.Preferences;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void pickingGunnerUpdatesSummaryAndTopLabelAndDropsBlademasterSkill() {
        Preferences.saveSkills(RuntimeEnvironment.getApplication(), "1,9"); // 9: blademaster only
        SearchConditionActivity top = TopScreen.start();
        // Tapping the settings label opens SettingActivity.
        top.findViewById(R.id.setting_label).performClick();
        SettingActivity s = TopScreen.next(top, SettingActivity.class);
        Preference type = s.findPreference("type_key");
        assertEquals("剣士", type.getSummary().toString());
        assertEquals("HRすべて", s.findPreference("rank_key").getSummary().toString());

        // Compared by identity, since the list's items are the Preference objects themselves.
        clickRow(s, row -> row == type);
        // Item 1 of the choice dialog saves type "2".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Runs what the click posted, so the new value is saved and shown before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("2", Preferences.getType(s));
        assertEquals("ガンナー", type.getSummary().toString());

        // the OK footer closes the screen
        ((LinearLayout) shadowOf(s.getListView()).getFooterViews().get(0)).getChildAt(0).performClick();
        assertTrue(s.isFinishing());

        // The top screen is not resumed by itself when the setting screen finishes, so onResume is
        // called by hand before its label is read.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(top);
        assertEquals("ガンナー / 男性 武器スロット:自動 HRすべて",
                ((TextView) top.findViewById(R.id.setting_label)).getText().toString());
        assertEquals(List.of(MHMaster.getSkill(1).name), TopScreen.listedSkills(top));
        // the search reads the saved skills, so the dropped one must be gone there too
        assertEquals("1", Preferences.getSkills(top));
    }

    @Test
    public void deletingHistoryEmptiesRecentGroupOnlyOnOk() {
        SearchConditionActivity top = TopScreen.start();
        SelectSkillActivity pick = openSelectSkill(top);
        ExpandableListView lv = (ExpandableListView) pick.findViewById(R.id.selectableSkills);
        lv.expandGroup(0);
        // After expansion the group header sits at flat position 0, so position 1 is its first
        // child.
        lv.performItemClick(null, 1, 0); // first skill of the first category
        assertTrue(pick.isFinishing());
        String recent = top.getString(R.string.group_recent_skills);
        // A freshly opened select screen now lists the recent group first.
        assertEquals(recent, firstGroup(openSelectSkill(top)));

        deleteHistory(top, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(recent, firstGroup(openSelectSkill(top)));

        deleteHistory(top, DialogInterface.BUTTON_POSITIVE);
        // Only OK clears the history, so the first group now differs.
        assertNotEquals(recent, firstGroup(openSelectSkill(top)));
    }

    private static SelectSkillActivity openSelectSkill(SearchConditionActivity top) {
        top.findViewById(R.id.add_skill).performClick();
        return TopScreen.next(top, SelectSkillActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static String firstGroup(SelectSkillActivity a) {
        ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.selectableSkills);
        // Each group is a map that holds its title under "groupName".
        return ((Map<String, String>) lv.getExpandableListAdapter().getGroup(0)).get("groupName");
    }

    private static void deleteHistory(SearchConditionActivity top, int button) {
        // The menu opens the same setting screen as the label does.
        assertTrue(shadowOf(top).clickMenuItem(R.id.menu_preference));
        SettingActivity s = TopScreen.next(top, SettingActivity.class);
        clickRow(s, row -> row instanceof DeleteRecentSkillPreference);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is a TextView holding the confirmation message.
        assertEquals(s.getString(R.string.delete_recent_skill_message),
                ((TextView) shadowOf(d).getView()).getText().toString());
        d.getButton(button).performClick();
        // Lets the button's click handler finish before the next select screen is opened.
        ShadowLooper.idleMainLooper();
    }

    private static void clickRow(SettingActivity s, Predicate<Object> row) {
        ListView lv = s.getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (row.test(lv.getAdapter().getItem(i))) {
                lv.performItemClick(null, i, i);
                // let the dialog's window attach, as it has before a user can tap it
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        // Fails the test when no row matches, instead of doing nothing.
        throw new AssertionError("no such row");
    }
}
