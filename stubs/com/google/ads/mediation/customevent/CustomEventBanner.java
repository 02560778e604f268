/* Stand-in for the AdMob SDK: the custom event banner contract; no ad server here. */
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

/**
 * A banner from another ad network, requested by AdMob mediation.
 */
public interface CustomEventBanner {

    /**
     * Asks for a banner. The result is reported to the listener.
     *
     * @param listener receives the banner view or the failure
     * @param activity the activity showing the banner
     * @param label the custom event's label
     * @param param the custom event's server parameter
     * @param adSize the requested size
     * @param request the mediation request
     * @param customEventExtra extra data for the custom event, may be null
     */
    void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
            String param, AdSize adSize, MediationAdRequest request, Object customEventExtra);

    /**
     * Releases whatever the custom event holds.
     */
    void destroy();
}
