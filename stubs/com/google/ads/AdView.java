/* Stand-in for the AdMob SDK: a plain empty view; no ad server here. */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Banner view. It stays empty: loading does nothing visible and destroying releases nothing.
 */
public class AdView extends FrameLayout {

    /**
     * Creates the view in code. The size and ad unit id are not used.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    /**
     * Creates the view from a layout. The attributes are not read.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the view from a layout with a default style. The attributes are not read.
     */
    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing: there is no ad server to ask.
     */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Does nothing: the view holds nothing to release.
     */
    public void destroy() {
    }
}
