// Stand-in for com.ironsource.mediationsdk.IronSource of the IronSource mediation SDK: the static
// entry for interstitials, rewarded videos and banners. No ads are served; every result is posted
// on the main looper:
// - loadInterstitial ends in onInterstitialAdLoadFailed (ERROR_CODE_NO_ADS_TO_SHOW);
//   isInterstitialReady stays false; showInterstitial reports onInterstitialAdShowFailed.
// - rewarded videos stay unavailable: setting a listener reports availability false;
//   showRewardedVideo reports onRewardedVideoAdShowFailed.
// - loadBanner ends in onBannerAdLoadFailed (ERROR_BN_LOAD_NO_FILL).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public final class IronSource {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile InterstitialListener interstitialListener;
    private static volatile RewardedVideoListener rewardedVideoListener;

    private IronSource() {
    }

    private static IronSourceError noAds() {
        return new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show");
    }

    // ---- interstitial ----

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        mainHandler.post(() -> {
            InterstitialListener l = interstitialListener;
            if (l != null) {
                l.onInterstitialAdLoadFailed(noAds());
            }
        });
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    /** Shows under the default placement. */
    public static void showInterstitial() {
        showInterstitial(null);
    }

    public static void showInterstitial(String placementName) {
        mainHandler.post(() -> {
            InterstitialListener l = interstitialListener;
            if (l != null) {
                l.onInterstitialAdShowFailed(noAds());
            }
        });
    }

    // ---- rewarded video ----

    /** The new listener is told that no video is available. */
    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
        mainHandler.post(() -> {
            if (rewardedVideoListener == listener && listener != null) {
                listener.onRewardedVideoAvailabilityChanged(false);
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void showRewardedVideo(String placementName) {
        mainHandler.post(() -> {
            RewardedVideoListener l = rewardedVideoListener;
            if (l != null) {
                l.onRewardedVideoAdShowFailed(noAds());
            }
        });
    }

    // ---- banner ----

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        if (banner == null) {
            return;
        }
        mainHandler.post(() -> {
            BannerListener l = banner.getBannerListener();
            if (l != null) {
                l.onBannerAdLoadFailed(new IronSourceError(IronSourceError.ERROR_BN_LOAD_NO_FILL, "No fill"));
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) {
            banner.destroy();
        }
    }
}
