/* Stand-in for the nend SDK: an empty banner view that never gets an ad; no ad server here. */
package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/**
 * Banner view. It stays empty: every {@link #loadAd()} ends in
 * {@link NendAdListener#onFailedToReceiveAd(NendAdView)}, posted to the main thread.
 */
public class NendAdView extends RelativeLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private NendAdListener listener;

    /**
     * The spot id and api key are not used.
     */
    public NendAdView(Context context, int spotId, String apiKey) {
        super(context);
    }

    /**
     * Sets the listener told about the load result. May be null.
     */
    public void setListener(NendAdListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a load. With no ad server the load fails: onFailedToReceiveAd(this) is posted to the
     * main thread, so it runs after the caller returns. The listener set at that time is told;
     * none is told if it is null.
     */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd(NendAdView.this);
                }
            }
        });
    }
}
