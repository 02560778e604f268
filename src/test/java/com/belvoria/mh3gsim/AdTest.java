/*
 * Robolectric tests for banner ads. One checks that the top screen places a single MyAdView in its
 * ad layout and logs the mediation id. The other drives both custom banner events and counts what
 * their listeners hear. Recorder keeps the last view received and counts failures, so each request
 * is given its own instance.
 */
package com.belvoria.mh3gsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.belvoria.mh3gsim.ad.MedibaEventBanner;
import com.belvoria.mh3gsim.ad.NendEventBanner;
import com.belvoria.mh3gsim.ui.MyAdView;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import net.nend.android.NendAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Test
    public void topScreenPlacesBannerWithManifestMediationId() {
        SearchConditionActivity top = TopScreen.start();
        LinearLayout adLayout = (LinearLayout) top.findViewById(R.id.adLayout);
        assertEquals(1, adLayout.getChildCount());
        assertTrue(adLayout.getChildAt(0) instanceof MyAdView);
        // The mediation id is read back from the log under the AdActivity tag, so the check
        // depends on that log line's exact text.
        assertTrue(ShadowLog.getLogsForTag("AdActivity").stream()
                .anyMatch(l -> l.msg.equals("ADMOB_MEDIATION_ID=mh3gsim-banner")));
    }

    @Test
    public void customEventsReportToTheirListeners() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // nend: "spotId,apiKey"; the view is handed over at once, the stand-in's "no ad" later
        Recorder nend = new Recorder();
        // The parameter "12345,key" is split by the banner into spot id and API key; the ad view
        // must reach the listener before the looper runs.
        new NendEventBanner().requestBannerAd(nend, a, "nend", "12345,key", AdSize.BANNER,
                new MediationAdRequest(), null);
        assertTrue(nend.received instanceof NendAdView);
        assertEquals(0, nend.failed);
        // Running the posted main-thread tasks is what delivers the deferred failure callback.
        ShadowLooper.idleMainLooper();
        assertEquals(1, nend.failed);

        // mediba: the param is the sid
        MedibaEventBanner mediba = new MedibaEventBanner();
        Recorder first = new Recorder();
        mediba.requestBannerAd(first, a, "mediba", "sid", AdSize.BANNER, new MediationAdRequest(), null);
        // Idling the looper delivers mediba's answer: no view arrives and exactly one failure is
        // counted.
        ShadowLooper.idleMainLooper();
        assertNull(first.received);
        assertEquals(1, first.failed);
        // destroyed before the answer: the listener hears nothing
        Recorder second = new Recorder();
        mediba.requestBannerAd(second, a, "mediba", "sid", AdSize.BANNER, new MediationAdRequest(), null);
        // destroy runs before the looper is idled, so the pending answer must be dropped instead
        // of reported.
        mediba.destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(0, second.failed);
    }

    private static class Recorder implements CustomEventBannerListener {
        View received;
        int failed;

        @Override
        public void onReceivedAd(View view) {
            received = view;
        }

        @Override
        public void onFailedToReceiveAd() {
            failed++;
        }
    }
}
