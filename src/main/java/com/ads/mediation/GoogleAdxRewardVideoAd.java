/*
 * Wraps the Google rewarded video ad as an AdContract.AdInstance, with boolean flags tracking
 * where it is in loading, showing and rewarding. attachListener needs a top activity from
 * AdManager3 to get the SDK instance. isLoaded then either announces again an ad loaded within the
 * 30 minute window or starts a request with a 30 second timeout. The SDK listener updates the
 * flags and forwards events to the AdContract listener, and after a close it asks DefaultAdLoader
 * to load another reward video. errorCalled limits onError to one call per load across timeout and
 * SDK failure.
 */
package com.ads.mediation;

import android.app.Activity;
import android.os.Handler;

import com.ads.mediation.AdConstants.AdTimings;
import com.ads.mediation.AdConstants.AdTypes;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.elradex.baseutil.base.util.LogUtils;

import java.util.Locale;

public class GoogleAdxRewardVideoAd implements AdContract.AdInstance {
    private static final String LOG_TAG = "GoogleAdxRewardVideoAd";

    AdContract.AdListener2 listener;
    AdSource adConfig;
    /**
     * loading means a request is in flight. rewarded is set by onRewarded and cleared when
     * playback starts. completed is set by the shortcut in isLoaded or by setPaused. errorCalled
     * is reset only by isLoaded.
     */
    boolean loading, playing = false, rewarded = false, failed = false,
            errorCalled = false, completed = false;

    /**
     * Millisecond timestamps; zero means no request or no completed load yet.
     */
    long requestTime, loadedTime;
    private String errorCode = "";

    private Handler timeoutHandler = new Handler();

    RewardedVideoAd rewardedAd;

    public GoogleAdxRewardVideoAd(AdSource adConfig, AdContract.AdListener2 listener) {
        this.attachListener(adConfig, listener);
    }

    @Override
    public AdSource getRequest() {
        return adConfig;
    }

    @Override
    public boolean isExpired() {
        // Example: when the SDK reports loaded, no failure is recorded and the load finished 10
        // minutes ago, isFailed is true, so this returns true. At 31 minutes it returns false.
        return rewardedAd != null && !failed && rewardedAd.isLoaded() && isFailed();
    }

    @Override
    public boolean isLoading() {
        // Returns the rewarded flag, which is true from onRewarded until the next video starts.
        return rewarded;
    }

    @Override
    public boolean isShowing() {
        return playing;
    }

    @Override
    public boolean isFailed() {
        // Example: loadedTime 0 gives true; a load 10 minutes ago gives 600,000 < 1,800,000, so
        // true; a load 31 minutes ago gives false.
        return loadedTime == 0 || System.currentTimeMillis() - loadedTime < AdTimings.cacheExpiry;
    }

    @Override
    public boolean isRewarded() {
        // Example: a request made 10 seconds ago that has had no callback gives true. After 30
        // seconds this gives false even if loading were still set.
        return loading && System.currentTimeMillis() - requestTime < AdTimings.requestTimeout;
    }

    @Override
    public boolean isNative() {
        // Returns the completed flag, which setPaused also writes.
        return completed;
    }

    @Override
    public boolean isVideo() {
        return failed;
    }

    @Override
    public void setPaused(boolean paused) {
        completed = paused;
    }

    @Override
    public boolean isLoaded() {
        // rewardedAd stays null when attachListener found no top activity, so no request is
        // possible.
        if (rewardedAd == null) {
            return false;
        }
        // An ad that is already loaded is reported again instead of requesting a new one.
        if (isExpired()) {
            // Returning false tells the caller that no new request was started; the listener has
            // already been told about the ad.
            completed = true;
            listener.onAdLoaded(this);
            return false;
        }
        // Clears the outcome of the previous request so a new timeout or failure can report again.
        completed = false;
        failed = false;
        errorCalled = false;
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        errorCode = "";
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(LOG_TAG, "load timeout" + String.format(Locale.getDefault(),
                        "(tapId : %s, id : %s)",
                        getRequest().getGroupKey(), getRequest().getPlacementId()));
                // After a timeout, isRewarded turns false and hasLoadingAd stops counting this ad.
                failed = true;
                loading = false;
                if (listener != null && !errorCalled) {
                    errorCalled = true;
                    listener.onError(GoogleAdxRewardVideoAd.this, "load timeout");
                }
            }
        }, AdTimings.requestTimeout);
        loading = true;
        requestTime = System.currentTimeMillis();
        // This object's SDK listener is set right before the request, so the load callbacks arrive
        // here.
        rewardedAd.setRewardedVideoAdListener(rewardedListener);
        rewardedAd.loadAd(adConfig.getPlacementId(), builder.build());
        return true;
    }

    @Override
    public void setActive(boolean active) {
        if (rewardedAd != null) {
            rewardedAd.setRewardedVideoAdListener(rewardedListener);
            // The listener is set again before showing, so the show and reward callbacks also
            // arrive at this object.
            rewardedAd.show();
        }
    }

    @Override
    public void attachListener(AdSource adConfig, AdContract.AdListener2 listener) {
        // The pending timeout is cancelled even when the early return below leaves the rest of the
        // state unchanged.
        timeoutHandler.removeCallbacksAndMessages(null);
        Activity context = AdManager3.getTopActivity();
        // Without a top activity nothing is bound. On first construction adConfig, listener and
        // rewardedAd then stay null.
        if (context == null) {
            return;
        }
        this.adConfig = adConfig;
        this.listener = listener;
        // Resets every flag except errorCalled, which the next isLoaded resets.
        failed = loading = playing = rewarded = completed = false;
        requestTime = loadedTime = 0;
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
    }

    @Override
    public AdContract.AdViewHolder getViewHolder() {
        return null;
    }

    @Override
    public String getAdId() {
        return errorCode;
    }

    @Override
    public String getSourceName() {
        return AdTypes.rewardVideoType;
    }

    @Override
    public Object getRawAd() {
        // Always null, so AdManager3.getCachedAd yields null for this ad type even when it is
        // ready.
        return null;
    }

    private RewardedVideoAdListener rewardedListener = new RewardedVideoAdListener() {

        @Override
        public void onRewardedVideoAdLoaded() {
            Strategy strategy = AdPositionRegistry.getInstance().getAdStrategy(adConfig.getGroupKey());
            LogUtils.i(LOG_TAG, (strategy == null ? "" : "[index : " +
                    (adConfig.getGroupKey().contains("default") ?
                            adConfig.getGroupKey() : strategy.getRequestCount()) + "]") +
                    "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)",
                    getRequest().getGroupKey(), getRequest().getPlacementId()));
            timeoutHandler.removeCallbacksAndMessages(null);
            // A load that arrives after a timeout or a failure is ignored, leaving loading and
            // loadedTime as they were.
            if (errorCalled) return;
            loading = false;
            // Starts the 30 minute window that isFailed and isExpired check.
            loadedTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onAdLoaded(GoogleAdxRewardVideoAd.this);
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            LogUtils.i(LOG_TAG, "onLoggingImpression" + String.format(Locale.getDefault(),
                    "(tapId : %s, id : %s)",
                    getRequest().getGroupKey(), getRequest().getPlacementId()));
            if (listener != null) {
                listener.onLoggingImpression(GoogleAdxRewardVideoAd.this);
            }
        }

        @Override
        public void onRewardedVideoStarted() {
            // Starting playback clears the reward flag from any earlier showing.
            rewarded = false;
            playing = true;
        }

        @Override
        public void onRewardedVideoAdClosed() {
            LogUtils.i(LOG_TAG, "onAdClosed" + String.format(Locale.getDefault(),
                    "(tapId : %s, id : %s)",
                    getRequest().getGroupKey(), getRequest().getPlacementId()));
            playing = false;
            if (listener != null) {
                listener.onAdClose(GoogleAdxRewardVideoAd.this);
            }
            // After each close, DefaultAdLoader is asked to load another reward video.
            DefaultAdLoader.getInstance().loadRewardVideo();
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            LogUtils.i(LOG_TAG, "onRewardVideoComplete" + String.format(Locale.getDefault(),
                    "(tapId : %s, id : %s)",
                    getRequest().getGroupKey(), getRequest().getPlacementId()));
            playing = false;
            // From here until the next start, isLoading reports true.
            rewarded = true;
            if (listener != null) {
                listener.onRewardVideoComplete(GoogleAdxRewardVideoAd.this);
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            LogUtils.i(LOG_TAG, "onAdClicked" + String.format(Locale.getDefault(),
                    "(tapId : %s, id : %s)",
                    getRequest().getGroupKey(), getRequest().getPlacementId()));
            // Leaving the app clears playing and is forwarded to the listener as a click.
            playing = false;
            if (listener != null) {
                listener.onAdClicked(GoogleAdxRewardVideoAd.this);
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int error) {
            Strategy strategy = AdPositionRegistry.getInstance().getAdStrategy(adConfig.getGroupKey());
            LogUtils.i(LOG_TAG, (strategy == null ? "" : "[index : " +
                    (adConfig.getGroupKey().contains("default") ?
                            adConfig.getGroupKey() : strategy.getRequestCount()) + "]") +
                    "onError (tapId : " + adConfig.getGroupKey() + "), (id : " +
                    adConfig.getPlacementId() + "): " + MemoryConfig.getErrorMessage(error));
            timeoutHandler.removeCallbacksAndMessages(null);
            failed = true;
            // For example, SDK error 3 gives "6_3_" followed by the message MemoryConfig returns
            // for 3.
            errorCode = "6_" + error + "_" +
                    MemoryConfig.getErrorMessage(error);
            if (listener != null && !errorCalled) {
                errorCalled = true;
                listener.onError(GoogleAdxRewardVideoAd.this, MemoryConfig.getErrorMessage(error));
            }
            // loading is cleared only after the listener has been told, so during onError
            // isRewarded can still report true.
            loading = false;
        }
    };
}
