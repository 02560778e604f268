/*
 * A settings-screen dialog preference that, once the user confirms, erases the whole recent-skill
 * history through RecentSkillsDao; any other way of closing the dialog leaves the history as it
 * was.
 */
package com.belvoria.mh3gsim;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.belvoria.mh3gsim.localdb.RecentSkillsDao;

/**
 * Shows the dialog_delete_recent_skill dialog and clears the recent-skill history on OK.
 */
public class DeleteRecentSkillPreference extends DialogPreference {

    public DeleteRecentSkillPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // positiveResult is true only when the confirming button closed the dialog, so cancelling
        // or dismissing skips the deletion.
        if (positiveResult) {
            RecentSkillsDao dao = new RecentSkillsDao(getContext());
            // The finally closes the DAO even when deleteAll throws, so a failed deletion still
            // releases the database handle.
            try {
                dao.deleteAll();
            } finally {
                dao.close();
            }
        }
    }
}
