// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAd of Google Mobile Ads (pre-AndroidX
// SDK), as MobileAds.getRewardedVideoAdInstance hands it out. No ads are served: loadAd ends,
// posted on the main looper, in onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
// isLoaded stays false and show does nothing. Only a test may make the next load fill, through
// fillNextLoadForTest; a filled video's show reports opened, started, completed, the reward
// (REWARD_TYPE x 1) and closed.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class RewardedVideoAd {
    /** Test hook: when set, the next loadAd fills (and clears it). */
    public static boolean fillNextLoadForTest;
    public static final String REWARD_TYPE = "reward";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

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
        final boolean fill = fillNextLoadForTest;
        fillNextLoadForTest = false;
        loaded = false;
        mainHandler.post(() -> {
            loaded = fill;
            RewardedVideoAdListener l = listener;
            if (l == null) {
                return;
            }
            if (fill) {
                l.onRewardedVideoAdLoaded();
            } else {
                l.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        mainHandler.post(() -> {
            RewardedVideoAdListener l = listener;
            if (l == null) {
                return;
            }
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoStarted();
            l.onRewardedVideoCompleted();
            l.onRewarded(new RewardItem() {
                @Override
                public String getType() {
                    return REWARD_TYPE;
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
            l.onRewardedVideoAdClosed();
        });
    }

    public void destroy(Context context) {
        loaded = false;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
