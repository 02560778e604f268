package com.belvoria.mh3gsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: starts the app as the launcher does and waits until InitializeTask has shown the
 * top screen.
 */
public final class TopScreen {

    private TopScreen() {
    }

    public static SearchConditionActivity start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.belvoria.mh3gsim", SearchConditionActivity.class.getName());
        ActivityController<SearchConditionActivity> c = Robolectric.buildActivity(
                SearchConditionActivity.class, launch).setup();
        SearchConditionActivity a = c.get();
        waitUntil(() -> a.findViewById(R.id.buttons).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Runs the main looper until the condition holds; worker threads post their results there. */
    public static void waitUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Names of the skills that the top screen lists, in order. */
    public static java.util.List<String> listedSkills(android.app.Activity top) {
        android.view.ViewGroup list = (android.view.ViewGroup) top.findViewById(R.id.skill_list);
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.skill_name))
                    .getText().toString());
        }
        return names;
    }

    /** Starts the activity that the given one last started for a result, as the system would. */
    public static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Taps the one view whose text is the given string, as a user would. */
    public static void tap(android.app.Activity a, int text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(text),
                View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !a.getString(text).equals(((TextView) v).getText().toString()));
        assertEquals(1, found.size());
        assertTrue(found.get(0).performClick());
    }

    /** Taps search on the top screen and waits until the result list has finished searching. */
    public static ResultListActivity search(SearchConditionActivity top) {
        tap(top, R.string.button_search);
        ResultListActivity result = next(top, ResultListActivity.class);
        TextView message = (TextView) result.findViewById(R.id.message);
        String searching = result.getString(R.string.resultlist_searching);
        waitUntil(() -> !searching.contentEquals(message.getText()));
        return result;
    }
}
