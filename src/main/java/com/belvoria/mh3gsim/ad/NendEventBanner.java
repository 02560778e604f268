/*
 * Adapts the nend ad view to a mediation custom-event banner. The param string carries a spot id
 * and an api key separated by a comma. requestBannerAd parses both, builds and loads a NendAdView
 * centred at the bottom, and hands the view to the mediation listener at once, before the load
 * result is known. The nested listener forwards only failures.
 */
package com.belvoria.mh3gsim.ad;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

public class NendEventBanner implements CustomEventBanner {

    private static final String TAG = "NendEventBanner";

    @Override
    public void requestBannerAd(CustomEventBannerListener listener,
            Activity activity, String label, String param, AdSize adSize,
            MediationAdRequest request, Object customEventExtra) {
        Log.d(TAG, "label:" + label);
        // only the spot id part is logged; the api key stays out of the log
        Log.d(TAG, "param:" + (param != null ? param.split(",")[0] : null));
        Log.d(TAG, "request:" + request);
        // For param "123,key", spotId is 123 and apiKey is "key". A non-numeric first part throws
        // NumberFormatException here, and a param without a comma throws
        // ArrayIndexOutOfBoundsException in pickupApiKey.
        int spotId = pickupSpotId(param);
        String apiKey = pickupApiKey(param);

        NendAdView view = new NendAdView(activity, spotId, apiKey);
        view.setListener(new MyNendListener(listener));
        view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        view.loadAd();
        listener.onReceivedAd(view);
    }

    private String pickupApiKey(String param) {
        return param.split(",")[1];
    }

    private int pickupSpotId(String param) {
        return Integer.parseInt(param.split(",")[0]);
    }

    @Override
    public void destroy() {
    }

    private class MyNendListener implements NendAdListener {
        private CustomEventBannerListener listener;

        public MyNendListener(CustomEventBannerListener listener) {
            super();
            this.listener = listener;
        }

        public void onReceiveAd(NendAdView view) {
            // Success only logs, because requestBannerAd has already reported the view as
            // received.
            Log.d(TAG, "onReceiveAd");
        }

        public void onFailedToReceiveAd(NendAdView view) {
            Log.d(TAG, "onFailedToReceiveAd");
            listener.onFailedToReceiveAd();
        }

        public void onClick(NendAdView view) {}
        public void onDismissScreen(NendAdView view) {}
    }
}
