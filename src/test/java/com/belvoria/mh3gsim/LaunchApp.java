package com.belvoria.mh3gsim;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belvoria.mh3gsim.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric and prints what the top screen shows. Not part of the test run;
 * the README's start command runs it with -Dtest=LaunchApp. -Dskills=1,3 saves those skill ids
 * first, as an earlier session would have.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        String skills = System.getProperty("skills");
        if (skills != null) {
            Preferences.saveSkills(RuntimeEnvironment.getApplication(), skills);
        }
        SearchConditionActivity a = TopScreen.start();
        StringBuilder sb = new StringBuilder("\n=== ").append(a.getTitle()).append(" ===\n");
        sb.append(((TextView) a.findViewById(R.id.setting_label)).getText()).append('\n');
        ViewGroup list = (ViewGroup) a.findViewById(R.id.skill_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            sb.append("  * ").append(((TextView) item.findViewById(R.id.skill_name)).getText())
                    .append("  ").append(((TextView) item.findViewById(R.id.skill_description)).getText())
                    .append('\n');
        }
        appendButtons(a.getWindow().getDecorView(), sb);
        System.out.println(sb);
    }

    private static void appendButtons(View v, StringBuilder sb) {
        if (v instanceof Button && v.isShown()) {
            sb.append("[").append(((Button) v).getText()).append("] ");
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                appendButtons(g.getChildAt(i), sb);
            }
        }
    }
}
