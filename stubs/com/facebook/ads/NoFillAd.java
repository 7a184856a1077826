// Part of the Facebook Audience Network stand-in (not a class of the SDK): what InterstitialAd,
// RewardedVideoAd and NativeAd share. No ads are served: loadAd ends, posted on the main looper,
// in the listener's onError with AdError.NO_FILL, and an ad is never loaded.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class NoFillAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    AdListener adListener;

    public void loadAd() {
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Drops the listener and any result not yet delivered. */
    public void destroy() {
        adListener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
