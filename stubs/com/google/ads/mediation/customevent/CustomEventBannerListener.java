/* Stand-in for the AdMob SDK: the custom event banner callbacks; no ad server here. */
package com.google.ads.mediation.customevent;

import android.view.View;

/**
 * Receives the result of {@link CustomEventBanner#requestBannerAd}.
 */
public interface CustomEventBannerListener {

    /**
     * A banner was received; the view is the one to show.
     */
    void onReceivedAd(View view);

    /**
     * No banner could be received.
     */
    void onFailedToReceiveAd();
}
