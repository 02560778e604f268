/* Stand-in for the mediba SDK: the banner callbacks; no ad server here. */
package mediba.ad.sdk.android.openx;

/**
 * Callbacks from a {@link MasAdView}. Each does nothing unless overridden. Without an ad server
 * only {@link #onFailedToReceiveAd()} is ever called.
 */
public abstract class MasAdListener {

    public MasAdListener() {
    }

    /** An ad was received. */
    public void onReceiveAd() {
    }

    /** No ad could be received. */
    public void onFailedToReceiveAd() {
    }

    /** A refreshed ad was received. */
    public void onReceiveRefreshedAd() {
    }

    /** No refreshed ad could be received. */
    public void onFailedToReceiveRefreshedAd() {
    }

    /** The ad opened the internal browser. */
    public void onInternalBrowserOpen() {
    }

    /** The internal browser was closed. */
    public void onInternalBrowserClose() {
    }
}
