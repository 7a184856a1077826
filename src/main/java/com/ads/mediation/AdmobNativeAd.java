/*
 * Wraps an AdMob unified native ad behind the mediation AdInstance contract. attachListener resets
 * per-load state and builds an AdLoader whose load callback stores the received ad and whose
 * AdListener handles failures and clicks. isLoaded starts a load under a 30-second timer. The
 * timer and the failure callback share timedOut and callErrored, so each load reports at most one
 * onError and no load after it, and getRawAd hands out the stored ad in a NativeAdWrapper.
 */
package com.ads.mediation;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.elradex.baseutil.base.util.LogUtils;

import java.util.Locale;

public class AdmobNativeAd implements AdContract.AdInstance {
    private static final String logTag = "AdmobNativeAd";
    /**
     * Set when the timer fires or a load fails; isFailed returns its inverse and isVideo returns
     * it.
     */
    boolean timedOut = false;
    private AdContract.AdListener2 listener;
    /**
     * The ad from the latest successful load; null before one and after each attachListener.
     */
    private UnifiedNativeAd nativeAd;
    private AdLoader adLoader;
    private AdSource adInfo;
    private long loadTime;
    /**
     * Bound to the Looper of the constructing thread, which must have one; the timeout runs on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * Shared by the timer and the failure callback so that at most one onError reaches the
     * listener per load.
     */
    private boolean callErrored = false;
    /**
     * Failure text for getAdId; attachListener clears it but a new load does not.
     */
    private String errorCode = "";

    public AdmobNativeAd(AdSource adInfo, AdContract.AdListener2 listener) {
        attachListener(adInfo, listener);
    }

    @Override
    public AdSource getRequest() {
        return adInfo;
    }

    /**
     * Clearing pending messages keeps a single timer running. Each load clears callErrored and
     * timedOut, so a later load on the same loader reports its own error or load.
     */
    @Override
    public boolean isLoaded() {
        // Starts loading; an error is reported if nothing arrives within 30 seconds.
        handler.removeCallbacksAndMessages(null);
        timedOut = false;
        callErrored = false;
        // The load callback and the current listener's failure callback both remove this timer, so
        // it fires only when neither arrives within 30 000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(logTag, "load timeout" + String.format(Locale.getDefault(), "(tapId : %s, id : %s, isCallError : %s)", getRequest().getGroupKey(), getRequest().getPlacementId(), callErrored));
                timedOut = true;
                if (listener != null && !callErrored) {
                    callErrored = true;
                    listener.onError(AdmobNativeAd.this, "load timeout");
                }
            }
        }, 30000L);
        adLoader.loadAd(new AdRequest.Builder().build());
        return true;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public boolean isFailed() {
        // True until the timer fires or the load fails. Each load and attachListener clear timedOut.
        return !timedOut;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public boolean isRewarded() {
        // Reports the loader's own in-flight state, independent of timedOut.
        return adLoader != null && adLoader.isLoading();
    }

    @Override
    public boolean isVideo() {
        return timedOut;
    }

    @Override
    public void attachListener(AdSource adInfo, AdContract.AdListener2 listener) {
        loadTime = 0;
        this.adInfo = adInfo;
        this.listener = listener;
        errorCode = "";
        timedOut = false;
        callErrored = false;
        // Clearing the timer along with the flags keeps a timer from a previous load from
        // reporting onError to the newly attached listener.
        handler.removeCallbacksAndMessages(null);
        // Dropping the old ad makes getRawAd wrap null until the new loader delivers one.
        nativeAd = null;
        // Each call builds a new AdLoader for the request's placement id; its two callbacks below
        // capture this call's listener.
        adLoader = new AdLoader.Builder(AdManager3.getContext(), adInfo.getPlacementId())
                .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(3).build())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        loadTime = System.currentTimeMillis();
                        // Stored before the listener is told, so getRawAd already returns it
                        // inside onAdLoaded.
                        nativeAd = unifiedNativeAd;
                        Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(AdmobNativeAd.this.adInfo.getGroupKey());
                        LogUtils.i(logTag, (adPosition == null ? "" : "[index : " + (AdmobNativeAd.this.adInfo.getGroupKey().contains("default") ? AdmobNativeAd.this.adInfo.getGroupKey() : adPosition.getRequestCount()) + "]") + "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                        handler.removeCallbacksAndMessages(null);
                        // Not forwarded when onError was already reported for this load, for
                        // instance after the timeout, or when another listener has since been
                        // attached.
                        if (listener != null && !callErrored && AdmobNativeAd.this.listener == listener) {
                            listener.onAdLoaded(AdmobNativeAd.this);
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(AdmobNativeAd.this.adInfo.getGroupKey());
                        if (AdmobNativeAd.this.listener == listener) {
                            LogUtils.i(logTag, this + (adPosition == null ? "" : "[index : " + adPosition.getRequestCount() + "]") + "onError (tapId : " + AdmobNativeAd.this.adInfo.getGroupKey() + ", id : " + AdmobNativeAd.this.adInfo.getPlacementId() + "): " + MemoryConfig.getErrorMessage(errorCode));
                        }
                        // Failures delivered after a different listener was attached stop here,
                        // leaving the current load's flags and timer alone.
                        if (AdmobNativeAd.this.listener != listener) {
                            return;
                        }
                        // The parameter shadows the field; code 3 is stored as 1_3_ followed by
                        // MemoryConfig's message for 3.
                        AdmobNativeAd.this.errorCode = "1_" + errorCode + "_" + MemoryConfig.getErrorMessage(errorCode);
                        timedOut = true;
                        handler.removeCallbacksAndMessages(null);
                        // callErrored blocks a second onError if the timer had already fired.
                        if (listener != null && !callErrored) {
                            callErrored = true;
                            listener.onError(AdmobNativeAd.this, MemoryConfig.getErrorMessage(errorCode));
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtils.i(logTag, "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                        super.onAdClicked();
                        // Apart from failures, only clicks reach the listener from this
                        // AdListener; its other callbacks just call super.
                        if (listener != null && AdmobNativeAd.this.listener == listener) {
                            listener.onAdClicked(AdmobNativeAd.this);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                })
                .build();
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void setActive(boolean active) {
    }

    @Override
    public boolean isNative() {
        return false;
    }

    @Override
    public void setPaused(boolean paused) {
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
    public Object getRawAd() {
        // A new wrapper on each call, around the current ad, which is null before a load
        // completes.
        return new NativeAdWrapper(nativeAd);
    }

    @Override
    public String getSourceName() {
        return "native";
    }
}
