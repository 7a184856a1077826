// Stand-in for com.facebook.ads.InterstitialAd of the Facebook Audience Network SDK (5.x).
// No ads are served: loadAd ends, posted on the main looper, in onError with AdError.NO_FILL;
// isAdLoaded stays false and show does nothing. Only a test may make the next load fill, through
// fillNextLoadForTest; a filled ad's show reports displayed, impression and dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** Test hook: when set, the next loadAd of any InterstitialAd fills (and clears it). */
    public static boolean fillNextLoadForTest;

    private final String placementId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        final boolean fill = fillNextLoadForTest;
        fillNextLoadForTest = false;
        loaded = false;
        mainHandler.post(() -> {
            InterstitialAdListener listener = adListener;
            if (destroyed) {
                return;
            }
            loaded = fill;
            if (listener == null) {
                return;
            }
            if (fill) {
                listener.onAdLoaded(InterstitialAd.this);
            } else {
                listener.onError(InterstitialAd.this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    public boolean show() {
        if (!isAdLoaded()) {
            return false;
        }
        loaded = false;
        mainHandler.post(() -> {
            InterstitialAdListener listener = adListener;
            if (listener != null) {
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onLoggingImpression(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
