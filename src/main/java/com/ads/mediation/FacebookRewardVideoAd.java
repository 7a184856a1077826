/*
 * Adapts an Audience Network RewardedVideoAd to the mediation AdInstance contract, covering load,
 * show, reward completion and close. attachListener destroys any previous ad, clears state and
 * wires a fresh SDK listener, and isLoaded starts a load guarded by a 30-second timeout on
 * handler. The SDK callbacks maintain loadedAt, failed, errorMessage, shown and rewardCompleted,
 * which the status methods read back. isExpired tests that the ad is loaded, not failed and under
 * 30 minutes old, and setActive shows the ad 100 ms later only when that test passes. Each SDK
 * callback passes events on only if its captured listener is still the current one.
 */
package com.ads.mediation;

import android.os.Handler;

import com.ads.mediation.AdContract.AdInstance;
import com.ads.mediation.AdContract.AdListener2;
import com.ads.mediation.AdContract.AdViewHolder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.elradex.baseutil.base.util.LogUtils;

import java.util.Locale;

public class FacebookRewardVideoAd implements AdInstance {


    RewardedVideoAd rewardedVideoAd;
    AdSource adData;
    AdListener2 listener;
    long requestedAt;
    long loadedAt;
    /**
     * Set right after show() runs in setActive and cleared on onRewardedVideoClosed; isShowing
     * returns it.
     */
    boolean shown = false;
    /**
     * Set by onRewardedVideoCompleted; isLoading returns it.
     */
    boolean rewardCompleted = false;
    boolean loading = false;
    boolean errorReported = false;

    boolean failed = false;
    boolean paused = false;

    private String errorMessage = "";
    /**
     * Field initializers run before the constructor body, so this Handler exists when the
     * constructor calls attachListener.
     */
    private Handler handler = new Handler();

    public FacebookRewardVideoAd(AdSource request, AdListener2 listener) {

        attachListener(request, listener);
    }


    @Override
    public AdSource getRequest() {

        return adData;
    }


    @Override
    public boolean isLoaded() {
        // Starts a load. requestedAt opens the 30-second window that isRewarded checks.
        requestedAt = System.currentTimeMillis();
        loading = true;
        failed = false;
        errorReported = false;
        errorMessage = "";
        rewardedVideoAd.loadAd();
        // Any earlier timeout is removed so only this load's timer can fire.
        handler.removeCallbacksAndMessages(null);
        // Fail the load if the SDK has not answered within 30 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("FBRewardVideoAd", "load timeout" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                failed = true;
                loading = false;
                if (listener != null && !errorReported) {
                    errorReported = true;
                    listener.onError(FacebookRewardVideoAd.this, "load timeout");
                }
            }
        }, 30 * 1000);
        // Returns true on every call; the outcome arrives through the listener.
        return true;
    }


    @Override
    public boolean isExpired() {

        // True only for an ad that the SDK reports loaded, whose latest load did not fail, and
        // that loaded under 30 minutes ago (see isFailed).
        return !failed && rewardedVideoAd.isAdLoaded() && isFailed();
    }

    @Override
    public void setActive(boolean toActive) {
        // Nothing is shown unless the ad is ready.
        if (!isExpired()) return;
        // Uses a new Handler on the calling thread's looper, not the handler field, so
        // attachListener's removeCallbacksAndMessages does not cancel a pending show. toActive is
        // not read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardedVideoAd.show();
                // shown is set once show() returns, not by an SDK callback.
                shown = true;
            }
        }, 100);
    }

    @Override
    public boolean isLoading() {

        // Returns whether a reward completion has been reported.
        return rewardCompleted;
    }

    @Override
    public boolean isShowing() {

        return shown;
    }

    @Override
    public boolean isFailed() {

        // True when nothing has loaded yet or the load is under 1,800,000 ms old. Loaded 29
        // minutes ago gives 1,740,000 ms, which is fresh; 31 minutes gives 1,860,000 ms, which is
        // stale.
        return loadedAt == 0 || System.currentTimeMillis() - loadedAt < 1000 * 60 * 30;
    }

    @Override
    public boolean isRewarded() {
        // In flight only within 30,000 ms of requestedAt, even if loading stays true for longer.
        return loading && System.currentTimeMillis() - requestedAt < 1000 * 30;
    }

    @Override
    public boolean isVideo() {
        // True after an SDK error or timeout on the latest load.
        return failed;
    }

    @Override
    public boolean isNative() {

        // Returns the flag stored by setPaused; attachListener clears it.
        return paused;
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public String getAdId() {
        // Returns the last SDK error as "2_code_message". isLoaded clears it, and so it is empty
        // while a new load is pending.
        return errorMessage;
    }

    @Override
    public Object getRawAd() {
        return null;
    }

    @Override
    public void attachListener(AdSource request, AdListener2 listener) {
        this.listener = listener;
        this.adData = request;
        // The previous ad is destroyed and its listener removed before a new one is built.
        if (rewardedVideoAd != null) {
            this.rewardedVideoAd.destroy();
            this.rewardedVideoAd.setAdListener(null);
        }
        // A pending timeout for the old request must not fire against the new one.
        handler.removeCallbacksAndMessages(null);
        this.failed = false;
        this.loading = false;
        this.shown = false;
        this.paused = false;
        this.errorReported = false;
        // Zeroed so the new ad counts as neither requested nor loaded.
        requestedAt = 0;
        loadedAt = 0;
        // Reads adData, so the request must already be assigned above.
        rewardedVideoAd = new RewardedVideoAd(AdManager3.getContext(), adData.getPlacementId());
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                if (FacebookRewardVideoAd.this.listener == listener)
                    LogUtils.i("FBRewardVideoAd", "onError" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()) + ": " + error.getErrorMessage());
                // Cancelling the timer, setting failed and recording errorMessage run even for a
                // stale listener; only the log and the report are gated.
                handler.removeCallbacksAndMessages(null);
                failed = true;
                errorMessage = "2_" + error.getErrorCode() + "_" + error.getErrorMessage();
                // Reported only to the current listener, and only once per load.
                if (listener != null)
                    if (FacebookRewardVideoAd.this.listener == listener)
                        if (!errorReported) {
                            errorReported = true;
                            listener.onError(FacebookRewardVideoAd.this, error.getErrorMessage());
                        }
                // loading is cleared after the report, so isRewarded turns false only once the
                // listener has run.
                loading = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (FacebookRewardVideoAd.this.listener == listener)
                    LogUtils.i("FBRewardVideoAd", "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                handler.removeCallbacksAndMessages(null);
                // Starts the 30-minute freshness window for isFailed and isExpired.
                loadedAt = System.currentTimeMillis();
                loading = false;
                // A success after a reported error or timeout is not delivered.
                if (listener != null && !errorReported)
                    if (FacebookRewardVideoAd.this.listener == listener)
                        listener.onAdLoaded(FacebookRewardVideoAd.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtils.i("FBRewardVideoAd", "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                if (listener != null)
                    if (FacebookRewardVideoAd.this.listener == listener)
                        listener.onAdClicked(FacebookRewardVideoAd.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtils.i("FBRewardVideoAd", "onLoggingImpression" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                if (listener != null)
                    if (FacebookRewardVideoAd.this.listener == listener)
                        listener.onLoggingImpression(FacebookRewardVideoAd.this);
            }

            @Override
            public void onRewardedVideoCompleted() {
                LogUtils.i("FBRewardVideoAd", "onRewardedVideoCompleted" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                if (listener != null)
                    if (FacebookRewardVideoAd.this.listener == listener)
                        listener.onRewardVideoComplete(FacebookRewardVideoAd.this);
                // Set after the listener runs, so isLoading still returns the earlier value during
                // onRewardVideoComplete.
                rewardCompleted = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                LogUtils.i("FBRewardVideoAd", "onRewardedVideoClosed" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                if (listener != null)
                    if (FacebookRewardVideoAd.this.listener == listener)
                        listener.onAdClose(FacebookRewardVideoAd.this);
                // Cleared after onAdClose, so isShowing is still true while the listener handles
                // the close.
                shown = false;
            }
        });
    }

    @Override
    public String getSourceName() {
        return "reward_video";
    }

    @Override
    public AdViewHolder getViewHolder() {
        // Rewarded videos have no view holder.
        return null;
    }
}
