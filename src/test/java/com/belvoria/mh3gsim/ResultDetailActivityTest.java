/*
 * Drives one search from the top screen with saved skills 2 and 5, opens the first result row and
 * checks the detail screen that row leads to. The detail activity gets the row's Intent only after
 * a round trip through a Parcel. The first pager page must repeat the row's part names with a part
 * prefix and list the result's skills. In the second page's point table, each row's total must
 * equal the sum of its cells. The copy button must put a summary on the clipboard and show a
 * toast, and send must pass that same summary in an ACTION_SEND Intent.
 */
package com.belvoria.mh3gsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belvoria.mh3gsim.core.entity.MHDecoResult;
import com.belvoria.mh3gsim.core.parser.Skill;
import com.belvoria.mh3gsim.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultDetailActivityTest {

    @Test
    public void firstRowShowsSummaryPointTableAndCopiesAndSends() {
        Preferences.saveSkills(RuntimeEnvironment.getApplication(), "2,5");
        SearchConditionActivity top = TopScreen.start();
        ((ViewGroup) top.findViewById(R.id.buttons)).getChildAt(0).performClick();
        ResultListActivity list = TopScreen.next(top, ResultListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.result_list);
        // The search posts its rows to the main looper from another thread, so getView(0) below is
        // only valid once at least one row has arrived.
        TopScreen.waitUntil(() -> lv.getAdapter().getCount() > 0);
        // Built fresh, with no recycled view; this row's texts are the expected values for page 1.
        View row = lv.getAdapter().getView(0, null, lv);
        lv.performItemClick(row, 0, 0);

        // The item click only records the started Intent, so the detail activity has to be built
        // by hand.
        Intent sent = shadowOf(list).getNextStartedActivity();
        StringBuilder skills = new StringBuilder();
        // Each name is preceded by a newline, so names A and B give "\nA\nB"; that exact string
        // must match the page's skills text and end the summary.
        for (Skill s : ((MHDecoResult) sent.getParcelableExtra("result")).getSkillSet()) {
            skills.append("\n").append(s.getResultName());
        }
        // The system parcels the Intent on its way to the new activity.
        Parcel p = Parcel.obtain();
        sent.writeToParcel(p, 0);
        // Rewinds to the start; without it createFromParcel would read from the end and get
        // nothing.
        p.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        ResultDetailActivity detail = Robolectric.buildActivity(ResultDetailActivity.class, received)
                .setup().get();
        // Lets the ViewPager attach its page fragments before page() looks them up by tag.
        ShadowLooper.idleMainLooper();

        View page1 = page(detail, 0);
        int[] rowIds = {R.id.headName, R.id.bodyName, R.id.armName, R.id.waistName, R.id.legName};
        int[] pageIds = {R.id.head, R.id.body, R.id.arm, R.id.waist, R.id.leg};
        String[] parts = {"頭:", "胴:", "腕:", "腰:", "足:"};
        for (int i = 0; i < 5; i++) {
            assertEquals(parts[i] + text(row, rowIds[i]), text(page1, pageIds[i]));
        }
        assertEquals("護:" + text(row, R.id.charm), text(page1, R.id.charm));
        // Only the page side is trimmed, so the page may add surrounding whitespace but nothing
        // else.
        assertEquals("珠:" + text(row, R.id.deco), text(page1, R.id.deco).trim());
        // Without this, an empty skill list would make the equality check below pass on two empty
        // strings.
        assertTrue(skills.length() > 0);
        assertEquals(skills.toString(), text(page1, R.id.skills));

        TableLayout table = (TableLayout) page(detail, 1).findViewById(R.id.table);
        assertTrue(table.getChildCount() > 0);
        int[] cells = {R.id.head, R.id.body, R.id.arm, R.id.waist, R.id.leg, R.id.charm,
                R.id.bodydeco, R.id.deco};
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow tr = (TableRow) table.getChildAt(r);
            if (text(tr, R.id.kei).equals("胴系統倍化")) continue; // marks doubling pieces, no total
            int sum = 0;
            for (int id : cells) {
                String s = text(tr, id);
                // An empty cell counts as 0, so cells "3", "" and "2" add up to 5; any other
                // non-numeric text throws.
                sum += s.isEmpty() ? 0 : Integer.parseInt(s);
            }
            // The message is the row's kei text, so a failure names the row.
            assertEquals(text(tr, R.id.kei), String.valueOf(sum), text(tr, R.id.total));
        }

        ViewGroup content = (ViewGroup) detail.findViewById(R.id.viewPager).getParent();
        ViewGroup bar = (ViewGroup) content.getChildAt(1); // copy, send, back
        bar.getChildAt(0).performClick();
        ClipboardManager cm = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        String summary = cm.getPrimaryClip().getItemAt(0).getText().toString();
        // Each detail line must appear in the summary followed by a newline.
        assertTrue(summary, summary.contains(text(page1, R.id.head) + "\n"));
        assertTrue(summary, summary.contains(text(page1, R.id.other_info) + "\n"));
        assertTrue(summary, summary.endsWith(skills.toString()));
        assertEquals(detail.getString(R.string.toast_copy_to_clipboard), ShadowToast.getTextOfLatestToast());

        bar.getChildAt(1).performClick();
        Intent send = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(summary, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static View page(FragmentActivity a, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; a page
        // that is not yet added gives null here.
        return a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
