/*
 * Drives a MoPub rewarded video for one AdSource by implementing both AdContract.AdInstance and
 * MoPub's rewarded-video listener. isLoaded arms a 30-second handler timeout, stores the config in
 * MopubAdapter.adDataMap under its placement id and asks MoPub to load. The listener methods then
 * update loading, loadTime, ready, shown and rewarded and forward events to the attached
 * AdListener2. setActive points MopubAdapter.currentAdData at this config and shows the video.
 */
package com.ads.mediation;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.elradex.baseutil.base.util.LogUtils;
import com.elradex.sdk.mopub.MopubAdapter;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Locale;
import java.util.Set;

public class MopubRewardVideoAdWrapper implements MoPubRewardedVideoListener, AdContract.AdInstance {

    AdSource adConfig;
    AdContract.AdListener2 listener;
    long loadTime;
    long shownTime;
    boolean shown = false;
    /**
     * Set when completion arrives and returned by isLoading; attachListener does not reset it.
     */
    boolean rewarded = false;
    /**
     * True from isLoaded until success, failure or timeout; isRewarded returns it.
     */
    boolean loading = false;
    boolean failed = false;
    boolean started = false;
    boolean muted = false;
    private Handler handler = new Handler();
    private String errorCode = "";
    /**
     * Reset only by attachListener, so once an error has been reported, later timeouts and
     * failures stay silent until the next attach.
     */
    private boolean errorReported = false;
    /**
     * Set after a successful load and cleared by setActive; it is one of the conditions of
     * isExpired.
     */
    private boolean ready = false;

    public MopubRewardVideoAdWrapper(AdSource adConfig, final AdContract.AdListener2 listener) {
        this.attachListener(adConfig, listener);
    }

    @Override
    public AdSource getRequest() {
        return this.adConfig;
    }


    @Override
    public boolean isLoaded() {
        loading = true;
        handler.removeCallbacksAndMessages(null);
        // After 30,000 ms with no load callback, the timeout marks failure and reports "load
        // timeout" if nothing was reported yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("MopubRewardVideoAdWrapper", "load timeout"
                        + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                failed = true;
                loading = false;

                if (MopubRewardVideoAdWrapper.this.listener != null && !errorReported) {
                    errorReported = true;
                    MopubRewardVideoAdWrapper.this.listener.onError(MopubRewardVideoAdWrapper.this, "load timeout");
                }
            }
        }, 30 * 1000);
        errorCode = "";
        // The config is stored under its placement id before the load call.
        MopubAdapter.adDataMap.put(adConfig.getPlacementId(), adConfig);
        MoPubRewardedVideos.loadRewardedVideo(adConfig.getPlacementId());
        return true;
    }

    @Override
    public boolean isExpired() {
        // True only after a successful load that setActive has not yet consumed, with no recorded
        // failure and a load under 30 minutes old.
        return ready && !failed && isFailed();
    }

    @Override
    public void setActive(boolean b) {
        // ready is cleared before showing, so isExpired stays false until another load succeeds.
        ready = false;
        MopubAdapter.currentAdData = adConfig;
        MoPubRewardedVideos.showRewardedVideo(adConfig.getPlacementId());
    }

    @Override
    public boolean isLoading() {
        return rewarded;
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    @Override
    public boolean isFailed() {
        // Same window as the interstitial: 1,800,000 ms. A load at t checked at t + 600,000 gives
        // true, and checked at t + 2,000,000 gives false.
        return loadTime == 0 || System.currentTimeMillis() - loadTime < 30 * 60 * 1000;
    }

    @Override
    public boolean isRewarded() {
        return loading;
    }

    @Override
    public boolean isNative() {
        return muted;
    }

    @Override
    public boolean isVideo() {
        return failed;
    }

    @Override
    public AdContract.AdViewHolder getViewHolder() {
        return null;
    }

    @Override
    public void attachListener(AdSource adConfig, AdContract.AdListener2 listener) {
        // Clears the load and show flags, the timeout and the error latch, but leaves ready,
        // rewarded and errorCode as they are and starts no load.
        handler.removeCallbacksAndMessages(null);
        this.adConfig = adConfig;
        this.listener = listener;
        started = false;
        failed = false;
        loading = false;
        shown = false;
        muted = false;
        errorReported = false;
        shownTime = 0;
        loadTime = 0;
    }

    @Override
    public void setPaused(boolean b) {
        muted = b;
    }

    @Override
    public Object getRawAd() {
        return null;
    }

    @Override
    public String getAdId() {
        return errorCode;
    }

    @Override
    public String getSourceName() {
        return null;
    }

    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String placementId) {
        handler.removeCallbacksAndMessages(null);
        loading = false;
        loadTime = System.currentTimeMillis();
        // onAdLoaded runs before ready is set, so isExpired is still false inside that callback.
        if (listener != null) {
            listener.onAdLoaded(this);
        }
        ready = true;
    }

    @Override
    public void onRewardedVideoLoadFailure(@NonNull String placementId, @NonNull MoPubErrorCode errorCode) {
        handler.removeCallbacksAndMessages(null);
        failed = true;
        // errorCode here is MoPub's parameter, so the field is reached through the qualified name;
        // loading is cleared only after the listener has been told.
        MopubRewardVideoAdWrapper.this.errorCode = "7_" + errorCode.getIntCode() + "_" + errorCode.toString();
        if (listener != null && !errorReported) {
            errorReported = true;
            listener.onError(this, errorCode.toString());
        }
        loading = false;
    }

    @Override
    public void onRewardedVideoStarted(@NonNull String placementId) {
        shown = true;
    }

    @Override
    public void onRewardedVideoPlaybackError(@NonNull String placementId, @NonNull MoPubErrorCode errorCode) {

    }

    @Override
    public void onRewardedVideoClicked(@NonNull String placementId) {
        // Forwarded whenever a listener is attached.
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onRewardedVideoClosed(@NonNull String placementId) {
        if (listener != null) {
            listener.onAdClose(this);
        }

        // shown is cleared after onAdClose runs, so isShowing is still true inside that callback.
        shown = false;
    }

    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> placementIds, @NonNull MoPubReward reward) {
        if (listener != null) {
            listener.onRewardVideoComplete(this);
        }
        // rewarded is set after the listener call, so isLoading still returns false while
        // onRewardVideoComplete runs.
        rewarded = true;
    }
}
