/*
 * Robolectric tests for the charm screens: registering a charm through the kei picker, rejecting
 * points without a skill tree, sorting and deleting rows, saving to and loading from slots, and
 * CSV export and import. Each test starts from the top screen and walks real activity transitions,
 * handing results back by hand with receiveResult. Stored state is checked through
 * Preferences.getCharms, and the static charm list in MHMaster is copied before each test and put
 * back afterwards when it exists.
 */
package com.belvoria.mh3gsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvoria.mh3gsim.core.parser.Charm;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.utils.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CharmSettingsTest {

    /** A: slot 1 天運+2; B: slot 2 天運+1,剛力+3; C: slot 3 鉄壁+4 (saved as the app saves them). */
    private static final String ABC = "護石【スロット1】;1;天運;2,護石【スロット2】;2;天運;1;剛力;3,"
            + "護石【スロット3】;3;鉄壁;4,";

    /**
     * Copy of the charms present before the test, or null when MHMaster had no charm list yet.
     */
    private List<Charm> before;

    @Before
    public void keep() {
        // A new list is made because restore clears the live list before adding these back.
        before = MHMaster.ALLCHARM == null ? null : new ArrayList<>(MHMaster.ALLCHARM.getCharms());
    }

    @After
    public void restore() {
        // ALLCHARM is static: leave it as found so other tests' searches see no charm of ours.
        if (MHMaster.ALLCHARM != null) {
            MHMaster.ALLCHARM.getCharms().clear();
            if (before != null) {
                MHMaster.ALLCHARM.getCharms().addAll(before);
            }
            // Called after the list is rebuilt, so it works on the restored contents.
            MHMaster.ALLCHARM.renumber();
        }
    }

    @Test
    public void registerListsSavesAndSearchFindsSetWithCharm() {
        Preferences.saveSkills(RuntimeEnvironment.getApplication(), "14"); // 幸運: needs 天運+2
        SearchConditionActivity top = TopScreen.start();
        CharmSettingsActivity settings = openSettings(top);
        CharmRegisterActivity reg = openRegister(settings);

        pickKei(reg, R.id.kei1button, "天運");
        pickKei(reg, R.id.kei2button, "剛力");
        ((Spinner) reg.findViewById(R.id.point1)).setSelection(2); // +2
        ((Spinner) reg.findViewById(R.id.point2)).setSelection(9); // -1
        TopScreen.tap(reg, R.string.button_register);
        assertTrue(reg.isFinishing());
        // The result carries no data, so the RESULT_OK code alone has to make the settings screen
        // show the new row.
        shadowOf(settings).receiveResult(new Intent(settings, CharmRegisterActivity.class),
                Activity.RESULT_OK, null);

        assertEquals(Arrays.asList("護石【スロット0】 天運+2,剛力-1"), rows(settings));
        // Stored form per charm is name;slot;kei;points, repeated for a second tree, each charm
        // ending with a comma; this charm has slot 0.
        assertEquals("護石【スロット0】;0;天運;2;剛力;-1,", saved());

        TopScreen.tap(settings, R.string.button_back);
        assertTrue(settings.isFinishing());
        // Back finishes the settings screen, then the top screen searches; the first set's charm
        // column shows trees and points in parentheses and the slot count in brackets.
        ListView resultList = (ListView) TopScreen.search(top).findViewById(R.id.result_list);
        assertTrue(resultList.getCount() > 0);
        Map<?, ?> row = (Map<?, ?>) resultList.getItemAtPosition(0);
        assertEquals("護石(天運+2,剛力-1)[0]", row.get("charm"));
    }

    @Test
    public void registerWithSkillTreeResetToNoneShowsRequiredDialogAndSavesNothing() {
        SearchConditionActivity top = TopScreen.start();
        // Opens the same screens through menu items instead of buttons, so both entry points are
        // exercised.
        shadowOf(top).clickMenuItem(R.id.menu_charmsettings);
        CharmSettingsActivity settings = TopScreen.next(top, CharmSettingsActivity.class);
        shadowOf(settings).clickMenuItem(R.id.menu_add_charm);
        CharmRegisterActivity reg = TopScreen.next(settings, CharmRegisterActivity.class);
        pickKei(reg, R.id.kei1button, "天運");
        // The kei screen's "no skill" button takes the chosen tree back off.
        reg.findViewById(R.id.kei1button).performClick();
        // The intent is peeked before next() takes the picker, so the result can be matched to
        // this request.
        Intent started = shadowOf(reg).peekNextStartedActivityForResult().intent;
        SelectKeiActivity sel = TopScreen.next(reg, SelectKeiActivity.class);
        TopScreen.tap(sel, R.string.button_delete_kei);
        shadowOf(reg).receiveResult(started, shadowOf(sel).getResultCode(),
                shadowOf(sel).getResultIntent());
        // After the tree is removed the button falls back to the kei_default label.
        assertEquals(reg.getString(R.string.kei_default),
                ((Button) reg.findViewById(R.id.kei1button)).getText().toString());
        ((Spinner) reg.findViewById(R.id.point1)).setSelection(3); // points but no skill tree
        TopScreen.tap(reg, R.string.button_register);

        // Points without a tree open the required dialog and leave both the in-memory list and
        // storage empty; the screen stays open.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(reg.getString(R.string.charmregister_required_dialog_title),
                shadowOf(d).getTitle().toString());
        assertFalse(reg.isFinishing());
        assertEquals(0, MHMaster.ALLCHARM.size());
        assertEquals("", saved());

        // Back still finishes the screen after the dialog was shown.
        TopScreen.tap(reg, R.string.button_back);
        assertTrue(reg.isFinishing());
    }

    @Test
    public void sortsReorderDeleteRemovesShownRowAndSlotRestores() {
        // Stored before the top screen starts, so the settings screen loads A, B, C in saved
        // order.
        Preferences.saveCharms(RuntimeEnvironment.getApplication(), ABC);
        CharmSettingsActivity s = openSettings(TopScreen.start());
        String a = "護石【スロット1】 天運+2", b = "護石【スロット2】 天運+1,剛力+3", c = "護石【スロット3】 鉄壁+4";
        assertEquals(Arrays.asList(a, b, c), rows(s));

        shadowOf(s).clickMenuItem(R.id.menu_sort_by_skill1);
        // By first tree: C's 鉄壁 comes ahead, and within 天運 the +2 of A comes before the +1 of B.
        assertEquals(Arrays.asList(c, a, b), rows(s));
        shadowOf(s).clickMenuItem(R.id.menu_sort_by_skill2);
        // By second tree: only B has one and it comes first; C stays ahead of A as in the previous
        // order.
        assertEquals(Arrays.asList(b, c, a), rows(s));
        shadowOf(s).clickMenuItem(R.id.menu_sort_by_slot);
        // By slot the highest comes first: 3, 2, 1.
        assertEquals(Arrays.asList(c, b, a), rows(s));

        // The first row's delete icon removes that row, as sorted, and saves the rest.
        charmList(s).getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList(b, a), rows(s));
        // The stored order follows the sorted rows, not the order they were loaded in.
        assertEquals("護石【スロット2】;2;天運;1;剛力;3,護石【スロット1】;1;天運;2,", saved());

        shadowOf(s).clickMenuItem(R.id.menu_save);
        // Item 1 of the slot dialog is reported as スロット2, so slot names count from 1 while dialog
        // positions count from 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(s.getString(R.string.toast_saved, "スロット2"), ShadowToast.getTextOfLatestToast());
        deleteAll(s);
        // Deleting every row empties storage at once, which shows each delete writes through
        // immediately.
        assertEquals("", saved());

        shadowOf(s).clickMenuItem(R.id.menu_load);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Loading slot 2 brings back B, A and also writes them back as the current charms.
        assertEquals(Arrays.asList(b, a), rows(s));
        assertEquals(s.getString(R.string.toast_loaded, "スロット2"), ShadowToast.getTextOfLatestToast());
        assertEquals("護石【スロット2】;2;天運;1;剛力;3,護石【スロット1】;1;天運;2,", saved());
    }

    @Test
    public void exportThenImportRestoresListAndEmptyFolderToasts() throws Exception {
        // Export and import need mounted external storage; before any export the import folder is
        // empty, hence the toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Preferences.saveCharms(RuntimeEnvironment.getApplication(), ABC);
        CharmSettingsActivity s = openSettings(TopScreen.start());
        List<String> shown = rows(s);

        shadowOf(s).clickMenuItem(R.id.menu_import);
        assertEquals(s.getString(R.string.toast_import_dir_empty), ShadowToast.getTextOfLatestToast());

        shadowOf(s).clickMenuItem(R.id.menu_export);
        File csv = new File(new File(Environment.getExternalStorageDirectory(), "mh3gskillsim"),
                "charms.csv");
        assertEquals(s.getString(R.string.toast_exported, csv.getAbsolutePath()),
                ShadowToast.getTextOfLatestToast());
        // The CSV uses commas, one line per charm and no trailing comma, and is written in
        // Shift_JIS.
        assertEquals("護石【スロット1】,1,天運,2\n護石【スロット2】,2,天運,1,剛力,3\n護石【スロット3】,3,鉄壁,4\n",
                new String(Files.readAllBytes(csv.toPath()), Charset.forName("Shift_JIS")));
        deleteAll(s);

        shadowOf(s).clickMenuItem(R.id.menu_import);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The import dialog lists the folder's file names; picking charms.csv restores the rows
        // and the exact stored string ABC, trailing commas included.
        assertEquals("charms.csv", d.getListView().getAdapter().getItem(0));
        shadowOf(d).clickOnItem(0);
        assertEquals(shown, rows(s));
        assertEquals(ABC, saved());
    }

    private static CharmSettingsActivity openSettings(SearchConditionActivity top) {
        TopScreen.tap(top, R.string.button_charm_settings);
        return TopScreen.next(top, CharmSettingsActivity.class);
    }

    private static CharmRegisterActivity openRegister(CharmSettingsActivity settings) {
        TopScreen.tap(settings, R.string.button_add_charm);
        return TopScreen.next(settings, CharmRegisterActivity.class);
    }

    /** Taps a kei button, picks the named skill tree in the kei screen and hands the result back. */
    private static void pickKei(CharmRegisterActivity reg, int buttonId, String kei) {
        // Scans every group and child of the picker for a skillName equal to kei, expands that
        // group, checks the row shows the name, then clicks it. If kei is absent nothing is
        // clicked and the isFinishing check fails.
        reg.findViewById(buttonId).performClick();
        Intent started = shadowOf(reg).peekNextStartedActivityForResult().intent;
        SelectKeiActivity sel = TopScreen.next(reg, SelectKeiActivity.class);
        ExpandableListView lv = (ExpandableListView) sel.findViewById(R.id.selectableKeis);
        ExpandableListAdapter ad = lv.getExpandableListAdapter();
        for (int g = 0; g < ad.getGroupCount(); g++) {
            for (int c = 0; c < ad.getChildrenCount(g); c++) {
                if (kei.equals(((Map<?, ?>) ad.getChild(g, c)).get("skillName"))) {
                    lv.expandGroup(g);
                    View row = ad.getChildView(g, c, false, null, lv);
                    assertEquals(kei, ((TextView) row.findViewById(R.id.kei_name)).getText().toString());
                    // A child has a flat position only once its group is expanded, which is why
                    // expandGroup comes first.
                    int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    lv.performItemClick(null, flat, ad.getChildId(g, c));
                }
            }
        }
        assertTrue(sel.isFinishing());
        shadowOf(reg).receiveResult(started, shadowOf(sel).getResultCode(),
                shadowOf(sel).getResultIntent());
        // The kei button then shows the chosen tree name.
        assertEquals(kei, ((Button) reg.findViewById(buttonId)).getText().toString());
    }

    private static String saved() {
        return Preferences.getCharms(RuntimeEnvironment.getApplication());
    }

    /** Taps each row's delete icon until the list is empty. */
    private static void deleteAll(Activity s) {
        // Re-reads charm_list on each pass and always taps row 0, since each click removes that
        // row and the rest move up.
        while (charmList(s).getChildCount() > 0) {
            charmList(s).getChildAt(0).findViewById(R.id.delete).performClick();
        }
    }

    private static LinearLayout charmList(Activity a) {
        return (LinearLayout) a.findViewById(R.id.charm_list);
    }

    private static List<String> rows(Activity a) {
        List<String> out = new ArrayList<>();
        LinearLayout l = charmList(a);
        for (int i = 0; i < l.getChildCount(); i++) {
            // Each row reads as name, a space, then description, e.g. "護石【スロット1】 天運+2".
            out.add(((TextView) l.getChildAt(i).findViewById(R.id.charm_name)).getText() + " "
                    + ((TextView) l.getChildAt(i).findViewById(R.id.charm_description)).getText());
        }
        return out;
    }
}
