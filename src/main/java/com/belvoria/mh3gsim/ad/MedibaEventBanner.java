/*
 * Adapts the mediba ad view to a mediation custom-event banner: requestBannerAd builds and starts
 * a MasAdView for the given id, and a nested listener relays its load results to the mediation
 * callback. The view is kept in a field so destroy can release it.
 */
package com.belvoria.mh3gsim.ad;

import android.app.Activity;
import android.util.Log;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import mediba.ad.sdk.android.openx.MasAdListener;
import mediba.ad.sdk.android.openx.MasAdView;

public class MedibaEventBanner implements CustomEventBanner {
    private static final String TAG = "MedibaEventBanner";

    private MasAdView view;

    @Override
    public void requestBannerAd(CustomEventBannerListener listener,
            Activity activity, String label, String param, AdSize adSize,
            MediationAdRequest request, Object customEventExtra) {
        Log.d(TAG, "label:" + label);
        Log.d(TAG, "param:" + param);
        Log.d(TAG, "request:" + request);
        // The whole param string is used as the sid; pickupSid returns it unchanged.
        String sid = pickupSid(param);

        view = new MasAdView(activity);
        view.setSid(sid);
        view.setAdListener(new MyMasAdListener(listener, view));
        view.start();
    }

    private String pickupSid(String param) {
        return param;
    }

    @Override
    public void destroy() {
        // view is null if destroy runs before any request, so the check avoids a
        // NullPointerException.
        if (view != null) {
            view.destroy();
        }
    }

    /**
     * Static, so it keeps only the callback and view passed in. A failed refresh is reported as a
     * plain failure, while a successful refresh and the browser events are ignored.
     */
    private static class MyMasAdListener extends MasAdListener {

        private CustomEventBannerListener listener;
        private MasAdView view;

        public MyMasAdListener(CustomEventBannerListener listener, MasAdView view) {
            super();
            this.listener = listener;
            this.view = view;
        }

        public void onReceiveAd() {
            Log.d(TAG, "onReceiveAd");
            listener.onReceivedAd(view);
        }

        public void onFailedToReceiveAd() {
            Log.d(TAG, "onFailedToReceiveAd");
            listener.onFailedToReceiveAd();
        }

        public void onReceiveRefreshedAd() {}
        public void onFailedToReceiveRefreshedAd() {
            Log.d(TAG, "onFailedToReceiveRefreshedAd");
            listener.onFailedToReceiveAd();
        }
        public void onInternalBrowserOpen() {}
        public void onInternalBrowserClose() {}
    }

}
