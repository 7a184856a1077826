// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAd of Google Mobile Ads (pre-AndroidX
// SDK), as MobileAds.getRewardedVideoAdInstance hands it out. No ads are served: loadAd ends,
// posted on the main looper, in onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
// isLoaded stays false and show does nothing.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class RewardedVideoAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        load();
    }

    public void loadAd(String adUnitId, PublisherAdRequest request) {
        load();
    }

    private void load() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy(Context context) {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
