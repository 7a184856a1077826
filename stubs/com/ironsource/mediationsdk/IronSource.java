// Stand-in for com.ironsource.mediationsdk.IronSource of the IronSource mediation SDK: the static
// entry for interstitials, rewarded videos and banners. No ads are served; every result is posted
// on the main looper:
// - loadInterstitial ends in onInterstitialAdLoadFailed (ERROR_CODE_NO_ADS_TO_SHOW);
//   isInterstitialReady stays false; showInterstitial reports onInterstitialAdShowFailed.
// - rewarded videos stay unavailable: setting a listener reports availability false;
//   showRewardedVideo reports onRewardedVideoAdShowFailed.
// - loadBanner ends in onBannerAdLoadFailed (ERROR_BN_LOAD_NO_FILL).
// Only a test may make one fill, through fillNextInterstitialLoadForTest,
// setRewardedVideoAvailableForTest or fillNextBannerLoadForTest. A shown test interstitial reports
// opened, show succeeded and closed; a shown test video reports opened, started, ended, rewarded
// (REWARD_NAME x 1 for the placement), closed, and then availability false.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public final class IronSource {
    /** Test hook: when set, the next loadInterstitial fills (and clears it). */
    public static boolean fillNextInterstitialLoadForTest;
    /** Test hook: when set, the next loadBanner fills (and clears it). */
    public static boolean fillNextBannerLoadForTest;
    public static final String REWARD_NAME = "reward";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile InterstitialListener interstitialListener;
    private static volatile RewardedVideoListener rewardedVideoListener;
    private static volatile boolean interstitialReady;
    private static volatile boolean rewardedVideoAvailable;

    private IronSource() {
    }

    // ---- interstitial ----

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final boolean fill = fillNextInterstitialLoadForTest;
        fillNextInterstitialLoadForTest = false;
        mainHandler.post(() -> {
            interstitialReady = fill;
            InterstitialListener l = interstitialListener;
            if (l == null) {
                return;
            }
            if (fill) {
                l.onInterstitialAdReady();
            } else {
                l.onInterstitialAdLoadFailed(new IronSourceError(
                        IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /** Shows under the default placement. */
    public static void showInterstitial() {
        showInterstitial(null);
    }

    public static void showInterstitial(String placementName) {
        final boolean ready = interstitialReady;
        interstitialReady = false;
        mainHandler.post(() -> {
            InterstitialListener l = interstitialListener;
            if (l == null) {
                return;
            }
            if (!ready) {
                l.onInterstitialAdShowFailed(new IronSourceError(
                        IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
                return;
            }
            l.onInterstitialAdOpened();
            l.onInterstitialAdShowSucceeded();
            l.onInterstitialAdClosed();
        });
    }

    // ---- rewarded video ----

    /** The new listener is told the current availability (false unless a test made one). */
    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
        final boolean available = rewardedVideoAvailable;
        mainHandler.post(() -> {
            if (rewardedVideoListener == listener && listener != null) {
                listener.onRewardedVideoAvailabilityChanged(available);
            }
        });
    }

    /** Test hook: makes a rewarded video (un)available and tells the listener. */
    public static void setRewardedVideoAvailableForTest(boolean available) {
        setRewardedVideoAvailable(available);
    }

    private static void setRewardedVideoAvailable(final boolean available) {
        rewardedVideoAvailable = available;
        mainHandler.post(() -> {
            RewardedVideoListener l = rewardedVideoListener;
            if (l != null) {
                l.onRewardedVideoAvailabilityChanged(available);
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo(final String placementName) {
        final boolean available = rewardedVideoAvailable;
        mainHandler.post(() -> {
            RewardedVideoListener l = rewardedVideoListener;
            if (l == null) {
                return;
            }
            if (!available) {
                l.onRewardedVideoAdShowFailed(new IronSourceError(
                        IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
                return;
            }
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoAdStarted();
            l.onRewardedVideoAdEnded();
            l.onRewardedVideoAdRewarded(new Placement(0, placementName, REWARD_NAME, 1));
            l.onRewardedVideoAdClosed();
        });
        if (available) {
            setRewardedVideoAvailable(false);
        }
    }

    // ---- banner ----

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        if (banner == null) {
            return;
        }
        final boolean fill = fillNextBannerLoadForTest;
        fillNextBannerLoadForTest = false;
        mainHandler.post(() -> {
            BannerListener l = banner.getBannerListener();
            if (banner.isDestroyed() || l == null) {
                return;
            }
            if (fill) {
                l.onBannerAdLoaded();
            } else {
                l.onBannerAdLoadFailed(new IronSourceError(
                        IronSourceError.ERROR_BN_LOAD_NO_FILL, "No fill"));
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) {
            banner.destroy();
        }
    }
}
