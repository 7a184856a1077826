// Stand-in for com.facebook.ads.RewardedVideoAd of the Facebook Audience Network SDK (5.x).
// No ads are served: loadAd ends, posted on the main looper, in onError with AdError.NO_FILL;
// isAdLoaded stays false and show does nothing. Only a test may make the next load fill, through
// fillNextLoadForTest; a filled ad's show reports impression, completed (the reward) and closed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    /** Test hook: when set, the next loadAd of any RewardedVideoAd fills (and clears it). */
    public static boolean fillNextLoadForTest;

    private final String placementId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        final boolean fill = fillNextLoadForTest;
        fillNextLoadForTest = false;
        loaded = false;
        mainHandler.post(() -> {
            RewardedVideoAdListener listener = adListener;
            if (destroyed) {
                return;
            }
            loaded = fill;
            if (listener == null) {
                return;
            }
            if (fill) {
                listener.onAdLoaded(RewardedVideoAd.this);
            } else {
                listener.onError(RewardedVideoAd.this, AdError.NO_FILL);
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
            RewardedVideoAdListener listener = adListener;
            if (listener != null) {
                listener.onLoggingImpression(RewardedVideoAd.this);
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoClosed();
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
