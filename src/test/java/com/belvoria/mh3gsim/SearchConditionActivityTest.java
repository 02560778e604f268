/*
 * Starts the app with skill id 1 saved, then checks that the top screen shows its skill and button
 * areas, the default settings label and skill 1 as the only listed skill. Choosing the exit menu
 * item must finish the activity.
 */
package com.belvoria.mh3gsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.utils.Preferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchConditionActivityTest {

    @Test
    public void startShowsSettingsAndSavedSkillsAndExitCloses() {
        Preferences.saveSkills(RuntimeEnvironment.getApplication(), "1");
        SearchConditionActivity a = TopScreen.start();

        assertEquals(View.VISIBLE, a.findViewById(R.id.skills).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttons).getVisibility());
        assertEquals("剣士 / 男性 武器スロット:自動 HRすべて",
                ((TextView) a.findViewById(R.id.setting_label)).getText().toString());
        assertEquals(List.of(MHMaster.getSkill(1).name), TopScreen.listedSkills(a));

        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(a).clickMenuItem(R.id.menu_exit));
        assertTrue(a.isFinishing());
    }
}
