/*
 * Drives the Google Mobile Ads rewarded video for one AdSource and reports load, impression,
 * click, reward and close events to an AdContract.AdListener2. attachListener binds the config and
 * callback and fetches the SDK's rewarded video instance for the top activity. isLoaded starts a
 * request guarded by a 30 second timeout, and setActive shows the video. The rewardListener
 * callbacks, the timeout runnable and the interface queries all read and write the same flags.
 * errorReported keeps each request to at most one onError and blocks an onAdLoaded after it, and
 * closing the video asks DefaultAdLoader to load the next rewarded video.
 */
package com.ads.mediation;

import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.elradex.baseutil.base.util.LogUtils;

import java.util.Locale;

public class AdmobRewardVideoAd implements AdContract.AdInstance {

    private static final String TAG = "AdmodRewardVideoAd";
    /**
     * Stays null until attachListener runs while a top activity exists, and isLoaded returns false
     * while it is null.
     */
    RewardedVideoAd rewardedVideoAd;

    /**
     * Set when the video starts and cleared on reward, on leaving the app, on close and by
     * attachListener; isShowing returns it.
     */
    boolean playing = false;
    /**
     * Set by onRewarded and cleared when a video starts or a listener is attached; isLoading
     * returns it.
     */
    boolean rewarded = false;
    boolean failed = false;
    /**
     * Once an error or timeout has been reported for the current request, later errors are dropped
     * and a late onRewardedVideoAdLoaded is ignored. Only isLoaded clears it, at the start of each
     * request.
     */
    boolean errorReported = false;
    /**
     * Set by isLoaded when an already loaded ad is reused, or by setPaused; isNative returns it.
     */
    boolean preloaded = false;
    AdContract.AdListener2 listener;
    AdSource adConfig;
    /**
     * Holds an empty string, "load timeout", or "1_<code>_<message>" after an SDK failure; getAdId
     * returns it.
     */
    private String lastError = "";
    /**
     * new Handler() uses the constructing thread's Looper, so the timeout runnable runs on that
     * thread and the object must be created on a thread that has a Looper.
     */
    private Handler timeoutHandler = new Handler();
    public AdmobRewardVideoAd(AdSource adObj, AdContract.AdListener2 callback) {
        attachListener(adObj, callback);
    }

    @Override
    public AdSource getRequest() {
        return adConfig;
    }

    @Override
    public boolean isExpired() {
        // Ready-to-show check: an instance exists, the last request did not fail, the SDK reports
        // an ad loaded, and isFailed says the ad is under 30 minutes old.
        return rewardedVideoAd != null && !failed && rewardedVideoAd.isLoaded() && isFailed();
    }

    @Override
    public boolean isLoading() {
        return rewarded;
    }



    @Override
    public boolean isShowing() {
        return playing;
    }

    long loadTime;
    // True while nothing has loaded yet or the loaded ad is younger than 30 minutes
    @Override
    public boolean isFailed() {
        // 30*60*1000 is 1,800,000 ms, so an ad loaded 1,799,000 ms ago still counts and one loaded
        // 1,800,000 ms ago does not.
        return loadTime == 0 || System.currentTimeMillis() - loadTime < 30*60*1000;
    }

    // True while a load started less than 30 seconds ago is still pending
    @Override
    public boolean isRewarded() {
        // 30*1000 is 30,000 ms, the same span as the timeout that isLoaded posts.
        return loading && System.currentTimeMillis() - requestTime < 30*1000;
    }

    @Override
    public boolean isVideo() {
        // failed is set by an SDK load error or the 30 s timeout. Each load and attachListener
        // clear it.
        return failed;
    }

    /**
     * Set when isLoaded starts a request and reset to 0 by attachListener; isRewarded measures its
     * 30 s window from it.
     */
    long requestTime;
    /**
     * True from the start of a request in isLoaded until a load, a failure or the timeout;
     * attachListener clears it.
     */
    boolean loading;
    @Override
    public boolean isLoaded() {
        if (rewardedVideoAd == null) return false;
        // If an ad is already loaded and fresh, no new request is made: the listener is told at
        // once that it loaded, preloaded marks the reuse, and false is returned.
        if (isExpired()) {
            preloaded = true;
            listener.onAdLoaded(this);
            return false;
        }
        // A new request clears the per-request flags so that its own outcome can be reported.
        preloaded = false;
        failed = false;
        errorReported = false;
        final AdRequest.Builder builder = new AdRequest.Builder();
        lastError = "";
        // Any timeout left from an earlier request is dropped before a new one is posted, so only
        // one is pending at a time.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "load timeout" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                // The request is marked failed even if onError was already sent; the errorReported
                // check keeps the listener from hearing about it twice.
                failed = true;
                loading = false;
                lastError = "load timeout";
                if (listener != null && !errorReported) {
                    errorReported = true;
                    listener.onError(AdmobRewardVideoAd.this, "load timeout");
                }
            }
        }, 30*1000);
        loading = true;
        requestTime = System.currentTimeMillis();
        // rewardListener is set before loading so that the callbacks for this request update this
        // object's flags.
        rewardedVideoAd.setRewardedVideoAdListener(rewardListener);
        rewardedVideoAd.loadAd(adConfig.getPlacementId(), builder.build());
        return true;
    }

    @Override
    public void setActive(boolean isActive){
        // isActive is not read; when an instance exists, the listener is set again and the video
        // is shown.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.setRewardedVideoAdListener(rewardListener);
            rewardedVideoAd.show();
        }
    }

    @Override
    public void attachListener(AdSource adObj, AdContract.AdListener2 callback) {
        // Any pending timeout is cancelled first, even when the method then returns early.
        timeoutHandler.removeCallbacksAndMessages(null);
        // With no top activity, the method returns before touching the config, callback or flags;
        // on the constructor's call this leaves rewardedVideoAd null.
        if (AdManager3.getTopActivity() == null) return;
        adConfig = adObj;
        listener = callback;
        failed = false;
        loading = false;
        playing = false;
        rewarded = false;
        preloaded = false;
        requestTime = 0;
        loadTime = 0;
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(AdManager3.getTopActivity());
    }

    @Override
    public boolean isNative() {
        return preloaded;
    }

    @Override
    public void setPaused(boolean paused) {
        this.preloaded = paused;
    }

    @Override
    public String getAdId() {
        return lastError;
    }

    @Override
    public String getSourceName() {
        return "reward_video";
    }

    @Override
    public AdContract.AdViewHolder getViewHolder() {
        return null;
    }

    @Override
    public Object getRawAd() {
        return null;
    }

    private RewardedVideoAdListener rewardListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            // The log index is the group key itself when it contains "default", otherwise the
            // strategy's request count, and nothing when no strategy is registered.
            final Strategy defaultAdLoader = AdPositionRegistry.getInstance().getAdStrategy(adConfig.getGroupKey());
            LogUtils.i(TAG, (defaultAdLoader ==null ? "":"[index : " + (adConfig.getGroupKey().contains("default") ? adConfig.getGroupKey() : defaultAdLoader.getRequestCount()) + "]") + "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));

            timeoutHandler.removeCallbacksAndMessages(null);
            // A load that arrives after the timeout or an error has been reported is dropped,
            // without setting loadTime or notifying the listener.
            if (errorReported) return;
            loading = false;
            // loadTime starts the 30-minute freshness window that isFailed checks.
            loadTime = System.currentTimeMillis();
            if (listener != null) listener.onAdLoaded(AdmobRewardVideoAd.this);
        }

        @Override
        public void onRewardedVideoAdOpened() {
            LogUtils.i("AdmobRewardVideoAd", "onLoggingImpression" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
            if (listener != null) listener.onLoggingImpression(AdmobRewardVideoAd.this);
        }

        @Override
        public void onRewardedVideoStarted() {
            rewarded = false;
            playing = true;
        }

        @Override
        public void onRewardedVideoAdClosed() {
            LogUtils.i("AdmobRewardVideoAd", "onAdClosed" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
            playing = false;
            if (listener != null) listener.onAdClose(AdmobRewardVideoAd.this);
            // After the listener is notified, DefaultAdLoader is asked to load the next rewarded
            // video.
            DefaultAdLoader.getInstance().loadRewardVideo();
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            LogUtils.i("AdmobRewardVideoAd", "onRewardVideoComplete" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
            playing = false;
            rewarded = true;
            if (listener != null) listener.onRewardVideoComplete(AdmobRewardVideoAd.this);
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            LogUtils.i("AdmobRewardVideoAd", "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
            playing = false;
            if (listener != null) listener.onAdClicked(AdmobRewardVideoAd.this);
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            final Strategy defaultAdLoader = AdPositionRegistry.getInstance().getAdStrategy(adConfig.getGroupKey());
            LogUtils.i(TAG, (defaultAdLoader==null ? "":"[index : " + (adConfig.getGroupKey().contains("default") ? adConfig.getGroupKey() : defaultAdLoader.getRequestCount()) + "]") + "onError (tapId : " + adConfig.getGroupKey() + "), (id : " + adConfig.getPlacementId() + "): " + MemoryConfig.getErrorMessage(errorCode));
            timeoutHandler.removeCallbacksAndMessages(null);
            // failed makes isExpired false and isVideo true until the next request. For example,
            // errorCode 3 sets lastError to "1_3_" followed by MemoryConfig's message for 3.
            failed = true;
            // For example, errorCode 3 gives "1_3_" followed by MemoryConfig's message for 3.
            lastError = "1_" + errorCode + "_" + MemoryConfig.getErrorMessage(errorCode);
            if (listener != null && !errorReported) {
                errorReported = true;
                listener.onError(AdmobRewardVideoAd.this, MemoryConfig.getErrorMessage(errorCode));
            }
            loading = false;
        }

        @Override
        public void onRewardedVideoCompleted() {

        }
    };
}
