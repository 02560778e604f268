/* Stand-in for the mediba SDK: an empty banner view that never gets an ad; no ad server here. */
package mediba.ad.sdk.android.openx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Banner view. It stays empty: every {@link #start()} ends in
 * {@link MasAdListener#onFailedToReceiveAd()}, posted to the main thread.
 */
public class MasAdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable reportNoAd = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onFailedToReceiveAd();
            }
        }
    };

    private MasAdListener listener;

    public MasAdView(Context context) {
        super(context);
    }

    /**
     * The sid is not used.
     */
    public void setSid(String sid) {
    }

    /**
     * Sets the listener told about the load result. May be null.
     */
    public void setAdListener(MasAdListener listener) {
        this.listener = listener;
    }

    /**
     * Starts loading. With no ad server the load fails: onFailedToReceiveAd() is posted to the
     * main thread, so it runs after the caller returns. The listener set at that time is told;
     * none is told if it is null.
     */
    public void start() {
        handler.post(reportNoAd);
    }

    /**
     * Drops any no-ad report still waiting, so a destroyed view tells its listener nothing.
     */
    public void destroy() {
        handler.removeCallbacks(reportNoAd);
    }
}
