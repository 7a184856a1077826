/*
 * Adapts an Audience Network InterstitialAd to the mediation AdInstance contract, from load
 * through show and dismissal. attachListener destroys any previous ad, resets all state and wires
 * a fresh SDK listener. isLoaded starts a load guarded by a 30-second timeout, and the SDK
 * callbacks record loadedAt, failed, errorMessage and impressed. isExpired combines those into a
 * ready-to-show test: not failed, reported loaded by the SDK, and loaded under 30 minutes ago.
 * setActive hands the wrapped ad to AdShowManager only when that test passes. The static
 * impressionListener is shared by every instance and hears each logged impression.
 */
package com.ads.mediation;

import android.os.Handler;

import com.ads.mediation.AdContract.AdInstance;
import com.ads.mediation.AdContract.AdListener2;
import com.ads.mediation.AdContract.AdViewHolder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.elradex.baseutil.base.util.LogUtils;

import java.util.Locale;

public class FacebookInterstitialAd implements AdInstance {
    private static final String TAG = "FBInterstitialAd";
    /**
     * Static, so one listener serves every interstitial instance; it is changed only through
     * setImpressionListener and clearImpressionListener.
     */
    private static ImpressionListener impressionListener;
    private AdSource adData;
    private InterstitialAd interstitialAd;
    /**
     * Time isLoaded last started a load; 0 after attachListener.
     */
    private long requestedAt;
    private boolean loading;
    private boolean impressed;
    /**
     * Rebuilt together with interstitialAd in attachListener, so it wraps the ad built by the
     * latest attachListener.
     */
    private Interstitial presenter;
    private boolean errorReported;
    private Handler handler;
    private String errorMessage = "";
    private AdListener2 listener;

    public FacebookInterstitialAd(AdSource request, AdListener2 listener) {
        // Must be created before attachListener runs, because attachListener calls
        // removeCallbacksAndMessages on it.
        handler = new Handler();
        this.errorReported = false;
        this.loading = false;
        this.impressed = false;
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
        failed = false;
        errorReported = false;
        loading = true;
        errorMessage = "";
        // Only one timeout may be pending, so any timer from an earlier load is dropped before the
        // new one is armed.
        handler.removeCallbacksAndMessages(null);
        // Fail the load if the SDK has not answered within 30 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "load timeout" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                failed = true;
                loading = false;
                if (listener != null && !errorReported) {
                    errorReported = true;
                    listener.onError(FacebookInterstitialAd.this, "load timeout");
                }
            }
        }, 30 * 1000);
        // The timer is armed before loadAd, so an error delivered during loadAd finds it in place
        // and cancels it.
        interstitialAd.loadAd();
        return true;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    boolean failed = false;
    boolean paused = false;

    @Override
    public boolean isExpired() {
        // True only when the latest load neither errored nor timed out, the SDK reports the ad
        // loaded, and isFailed's 30-minute window still holds. An ad loaded 31 minutes ago gives
        // 1,860,000 ms elapsed, which is not under 1,800,000, so the result is false.
        return !failed && interstitialAd.isAdLoaded() && isFailed();
    }


    @Override
    public boolean isShowing() {
        // True from onLoggingImpression until onInterstitialDismissed.
        return impressed;
    }

    private long loadedAt;

    @Override
    public boolean isFailed() {
        // True if no load has succeeded (loadedAt is 0) or if fewer than 1,800,000 ms have passed
        // since onAdLoaded. The never-loaded case is excluded in isExpired by isAdLoaded.
        return loadedAt == 0 || System.currentTimeMillis() - loadedAt < 1000 * 60 * 30;
    }

    @Override
    public boolean isRewarded() {
        // A load counts as in flight only within 30,000 ms of requestedAt. With requestedAt at
        // 10,000 and now at 45,000, the gap is 35,000, so this is false even if loading is still
        // true.
        return loading && System.currentTimeMillis() - requestedAt < 1000 * 30;
    }

    @Override
    public boolean isVideo() {
        return failed;
    }

    public static void setImpressionListener(ImpressionListener listener) {
        // Replaces the shared listener for all instances at once.
        impressionListener = listener;
    }

    @Override
    public boolean isNative() {
        // Returns the flag last set by setPaused; attachListener clears it.
        return paused;
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public String getAdId() {
        return errorMessage;
    }

    @Override
    public Object getRawAd() {
        return null;
    }

    public static void clearImpressionListener() {
        impressionListener = null;
    }

    @Override
    public void setActive(boolean toActive) {
        // Returns silently unless the ad is ready to show. toActive is inverted before it is
        // passed to AdShowManager.showAd.
        if (!isExpired()) return;
        AdShowManager.showAd(presenter, !toActive);
    }

    @Override
    public void attachListener(AdSource request, AdListener2 listener) {
        this.adData = request;
        this.listener = listener;
        // The old ad is destroyed and detached from its listener before it is replaced.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd.setAdListener(null);
        }
        handler.removeCallbacksAndMessages(null);
        failed = false;
        loading = false;
        impressed = false;
        paused = false;
        errorReported = false;
        // Zeroed so the new ad counts as neither requested nor loaded: isRewarded is false and
        // isFailed is true.
        requestedAt = 0;
        loadedAt = 0;
        interstitialAd = new InterstitialAd(AdManager3.getContext(), request.getPlacementId());
        presenter = new FacebookInterstitialWrapper(interstitialAd);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                LogUtils.i(TAG, "onAdClose" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                if (listener != null) {
                    if (FacebookInterstitialAd.this.listener == listener)
                        listener.onAdClose(FacebookInterstitialAd.this);
                }
                // Cleared after the listener is told, so isShowing still returns true during
                // onAdClose.
                impressed = false;
            }


            @Override
            public void onError(Ad ad, AdError error) {
                Strategy adStrategy = AdPositionRegistry.getInstance().getAdStrategy(adData.getGroupKey());
                if (FacebookInterstitialAd.this.listener == listener)
                    LogUtils.i(TAG, (adStrategy == null ? "" : "[index : " + adStrategy.getRequestCount() + "]") + "onError" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()) + ": " + error.getErrorMessage());
                // Cancelling the timeout, setting failed and recording errorMessage happen even
                // when this callback belongs to an earlier listener; only the log and the report
                // are gated.
                handler.removeCallbacksAndMessages(null);
                failed = true;
                errorMessage = "2_" + error.getErrorCode() + "_" + error.getErrorMessage();
                if (listener != null) {
                    // Reported only to the current listener, and only once per load.
                    if (FacebookInterstitialAd.this.listener == listener)
                        if (!errorReported) {
                            errorReported = true;
                            listener.onError(FacebookInterstitialAd.this, "FBInterstitialAd, code : " + error.getErrorCode() + " msg : " + error.getErrorMessage());
                        }
                }
                loading = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Strategy adStrategy = AdPositionRegistry.getInstance().getAdStrategy(adData.getGroupKey());
                if (FacebookInterstitialAd.this.listener == listener)
                    LogUtils.i(TAG, interstitialAd + (adStrategy == null ? "" : "[index : " + adStrategy.getRequestCount() + "]") + "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                handler.removeCallbacksAndMessages(null);
                // Starts the 30-minute freshness window checked by isFailed.
                loadedAt = System.currentTimeMillis();
                loading = false;
                // A success after a reported error, such as a timeout, is not passed on.
                if (listener != null && !errorReported) {
                    if (FacebookInterstitialAd.this.listener == listener)
                        listener.onAdLoaded(FacebookInterstitialAd.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtils.i(TAG, "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                if (listener != null) {
                    if (FacebookInterstitialAd.this.listener == listener)
                        listener.onAdClicked(FacebookInterstitialAd.this);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtils.i(TAG, "onLoggingImpression" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                // Set before the listeners run, so they already see isShowing true.
                impressed = true;
                if (listener != null) {
                    if (FacebookInterstitialAd.this.listener == listener)
                        listener.onLoggingImpression(FacebookInterstitialAd.this);
                }
                // The shared impressionListener hears impressions from any instance, whether or
                // not the listener that wired this callback is still current.
                if (impressionListener != null) {
                    impressionListener.onImpression();
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
    }

    @Override
    public String getSourceName() {
        return "interstitial";
    }

    @Override
    public AdViewHolder getViewHolder() {
        // Interstitials have no view of their own.
        return null;
    }


    /**
     * Receives one call for every impression logged by any interstitial instance.
     */
    public interface ImpressionListener {
        void onImpression();
    }
}
