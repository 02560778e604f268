/* Stand-in for the nend SDK: the banner callbacks; no ad server here. */
package net.nend.android;

/**
 * Callbacks from a {@link NendAdView}. Without an ad server only
 * {@link #onFailedToReceiveAd(NendAdView)} is ever called.
 */
public interface NendAdListener {

    /** An ad was received. */
    void onReceiveAd(NendAdView view);

    /** No ad could be received. */
    void onFailedToReceiveAd(NendAdView view);

    /** The ad was clicked. */
    void onClick(NendAdView view);

    /** A screen opened by the ad was closed. */
    void onDismissScreen(NendAdView view);
}
