/*
 * Robolectric tests for the additional-skill search screen. Each test opens it through open(),
 * which stores a skill list, launches the top screen, picks the menu item and polls until message2
 * is hidden as the sign that the search has ended. The top screen and its launch intent are kept
 * in fields so that a picked result can be fed back to it.
 */
package com.belvoria.mh3gsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdditionalSkillSearchActivityTest {

    private SearchConditionActivity top;
    private Intent request;

    /** Saves the chosen skills, opens the screen from the top screen's menu, waits for the end. */
    private AdditionalSkillSearchActivity open(String skills) {
        Preferences.saveSkills(RuntimeEnvironment.getApplication(), skills);
        top = TopScreen.start();
        assertTrue(shadowOf(top).clickMenuItem(R.id.menu_additionalskillsearch));
        // The request intent is peeked before next() takes the activity, because receiveResult
        // later has to be given that same request.
        request = shadowOf(top).peekNextStartedActivity();
        AdditionalSkillSearchActivity a = TopScreen.next(top, AdditionalSkillSearchActivity.class);
        // Polls instead of waiting a fixed time; message2 turns GONE only when the screen has
        // finished searching.
        TopScreen.waitUntil(() -> a.findViewById(R.id.message2).getVisibility() == View.GONE);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsOnlyAddableSkillsAndPickingOneAddsItToTheTopScreen() {
        // 攻撃力UP【中】+防御力UP【小】: candidates 3,7,9,13,14,15; only 研ぎ師 (9) and 覇者の心得 (15)
        // still give a set, 攻撃力UP【大】 (3), 溜め短縮 (13) and 幸運 (14) do not.
        AdditionalSkillSearchActivity a = open("2,5");
        ListView list = (ListView) a.findViewById(R.id.additional_skill_list);
        List<Object> ids = new ArrayList<>();
        // Collects each row's "id" value, a string, which is the same form the saved skill list
        // uses.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("id"));
        }
        assertTrue(ids.toString(), ids.containsAll(List.of("9", "15")));
        assertTrue(ids.toString(), !ids.contains("3") && !ids.contains("13") && !ids.contains("14"));
        // The expected count message is built from the list size, so it stays right however many
        // candidates pass.
        assertEquals(ids.size() + "件のスキルを追加できます", text(a, R.id.message));
        assertTrue(!shown(a, R.id.unsearchable) && !shown(a, R.id.not_found_message));

        // Clicking id 9 finishes the screen with RESULT_OK; handing that result to the top screen
        // appends the skill and saves "2,5,9".
        list.performItemClick(null, ids.indexOf("9"), 0);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        shadowOf(top).receiveResult(request, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        // Index 2 because skills 2 and 5 already take rows 0 and 1.
        assertEquals(MHMaster.getSkill(9).name, TopScreen.listedSkills(top).get(2));
        assertEquals("2,5,9", Preferences.getSkills(top));
    }

    @Test
    public void showsUnsearchableWhenNoSetGivesTheSkillsAndNotFoundWhenNoneCanBeAdded() {
        // 攻撃力UP【大】+防御力UP【小】 gives no set at all.
        AdditionalSkillSearchActivity a = open("3,5");
        assertTrue(shown(a, R.id.unsearchable));
        assertTrue(!shown(a, R.id.not_found_message));
        // With no base set the list stays empty and message blank, while not_found_message stays
        // hidden, unlike the not-found case below.
        assertEquals(0, ((ListView) a.findViewById(R.id.additional_skill_list)).getCount());
        assertEquals("", text(a, R.id.message));

        // 2,5 plus 研ぎ師 gives a set, but no further candidate can be added to it.
        a = open("2,5,9");
        assertTrue(shown(a, R.id.not_found_message));
        assertTrue(!shown(a, R.id.unsearchable));
        assertEquals("", text(a, R.id.message));
    }
}
