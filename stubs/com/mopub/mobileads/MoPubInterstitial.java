// Stand-in for com.mopub.mobileads.MoPubInterstitial of the MoPub SDK (5.x). No ads are served:
// load ends, posted on the main looper, in InterstitialAdListener.onInterstitialFailed with
// MoPubErrorCode.NO_FILL; isReady stays false and show does nothing. Only a test may make the
// next load fill, through fillNextLoadForTest; a filled ad's show reports shown and dismissed.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    /** Test hook: when set, the next load of any MoPubInterstitial fills (and clears it). */
    public static boolean fillNextLoadForTest;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean fill = fillNextLoadForTest;
        fillNextLoadForTest = false;
        ready = false;
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            ready = fill;
            InterstitialAdListener l = listener;
            if (l == null) {
                return;
            }
            if (fill) {
                l.onInterstitialLoaded(MoPubInterstitial.this);
            } else {
                l.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public boolean show() {
        if (!isReady()) {
            return false;
        }
        ready = false;
        mainHandler.post(() -> {
            InterstitialAdListener l = listener;
            if (l != null) {
                l.onInterstitialShown(MoPubInterstitial.this);
                l.onInterstitialDismissed(MoPubInterstitial.this);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
