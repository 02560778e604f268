/*
 * Thin subclass of the com.google.ads AdView: its constructors pass their arguments straight to
 * the parent, and each override only calls the parent method, adding no behavior.
 */
package com.belvoria.mh3gsim.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MyAdView extends AdView {

    /**
     * Builds the view in code with an ad size and ad unit id; the two Context/AttributeSet
     * constructors are the ones used when the view is inflated from a layout.
     */
    public MyAdView(Activity activity, AdSize adsize, String adUnitId) {
        super(activity, adsize, adUnitId);
    }

    public MyAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @see com.google.ads.AdView#performClick() */
    @SuppressWarnings("unused")
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @SuppressWarnings("unused")
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /** @see com.google.ads.AdView#onWindowVisibilityChanged(int) */
    @SuppressWarnings("unused")
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

}
