/*
 * Wraps one Google native ad request as an AdContract.AdInstance. attachListener binds a source
 * and a listener, resets all state and builds a new AdLoader whose callbacks capture that
 * listener. isLoaded then starts a request guarded by a 30 second timeout. Success, SDK failure or
 * timeout decides what the listener hears, and errorCalled limits onError to one call per load.
 * Callbacks compare the listener they captured with the current one, so a loader built before a
 * later attachListener stops reporting.
 */
package com.ads.mediation;

import android.os.Handler;

import com.ads.mediation.AdConstants.AdTimings;
import com.ads.mediation.AdConstants.AdTypes;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.elradex.baseutil.base.util.LogUtils;

import java.util.Locale;

public class GoogleAdxNativeAd implements AdContract.AdInstance {
    private static final String LOG_TAG = "GoogleAdxNativeAd";

    private AdSource adConfig;
    private AdContract.AdListener2 listener;
    private UnifiedNativeAd nativeAd;
    private AdLoader adLoader;
    private long loadedTime;

    /**
     * Set by both the timeout and a load failure, and reset by each load and attachListener.
     */
    boolean timedOut = false;
    private Handler timeoutHandler = new Handler();
    /**
     * Ensures onError reaches the listener at most once per load, whichever of the timeout and the
     * SDK failure comes first.
     */
    private boolean errorCalled = false;
    /**
     * Empty until a load fails, then set in the form "6_<code>_<message>" and returned by getAdId.
     */
    private String errorCode = "";

    public GoogleAdxNativeAd(AdSource adConfig, AdContract.AdListener2 listener) {
        // All setup, including building the AdLoader that isLoaded needs, happens in
        // attachListener.
        this.attachListener(adConfig, listener);
    }

    @Override
    public AdSource getRequest() {
        return adConfig;
    }

    @Override
    public boolean isLoaded() {
        // Starts a load and reports an error if nothing arrives before the timeout.
        timeoutHandler.removeCallbacksAndMessages(null);
        timedOut = false;
        errorCalled = false;
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(LOG_TAG, "load timeout" + String.format(Locale.getDefault(),
                        "(tapId : %s, id : %s, isCallError : %s)",
                        getRequest().getGroupKey(), getRequest().getPlacementId(), errorCalled));
                timedOut = true;
                // Only the first of timeout and SDK failure reaches onError. If the failure came
                // first, this run just marks timedOut again.
                if (listener != null && !errorCalled) {
                    errorCalled = true;
                    listener.onError(GoogleAdxNativeAd.this, "load timeout");
                }
            }
        }, AdTimings.requestTimeout);
        adLoader.loadAd(new PublisherAdRequest.Builder().build());
        // Always returns true once the request has been sent.
        return true;
    }

    @Override
    public boolean isExpired() {
        // Always false, so AdManager3.findReadyAd never returns this ad.
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public boolean isFailed() {
        // True until the timeout or a load failure sets timedOut; isVideo reports the opposite.
        return !timedOut;
    }

    @Override
    public boolean isRewarded() {
        // Reflects whether the SDK's AdLoader still has a request in flight.
        return adLoader != null && adLoader.isLoading();
    }

    @Override
    public boolean isNative() {
        return false;
    }

    @Override
    public boolean isVideo() {
        return timedOut;
    }

    @Override
    public void setPaused(boolean paused) {
    }

    @Override
    public void attachListener(AdSource adConfig, final AdContract.AdListener2 adListener) {
        loadedTime = 0;
        this.adConfig = adConfig;
        this.listener = adListener;
        errorCode = "";
        timedOut = false;
        errorCalled = false;
        // Cancels a timeout left by the previous request, so it cannot fire against the new
        // binding.
        timeoutHandler.removeCallbacksAndMessages(null);
        nativeAd = null;
        // A new loader is built on each call, so each listener gets its own set of callbacks that
        // capture it.
        adLoader = new AdLoader.Builder(AdManager3.getContext(), adConfig.getPlacementId())
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
                        .build())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
                        // The ad is stored even when the checks below prevent notification, so
                        // getRawAd can still return an ad that arrived after a timeout.
                        loadedTime = System.currentTimeMillis();
                        nativeAd = unifiedNativeAd;
                        Strategy strategy = AdPositionRegistry.getInstance()
                                .getAdStrategy(GoogleAdxNativeAd.this.adConfig.getGroupKey());
                        // The index shown is the group key itself when it contains "default",
                        // otherwise the strategy's request count; nothing is shown when there is
                        // no strategy.
                        LogUtils.i(LOG_TAG, (strategy == null ? "" : "[index : " +
                                (GoogleAdxNativeAd.this.adConfig.getGroupKey().contains("default") ?
                                        GoogleAdxNativeAd.this.adConfig.getGroupKey() : strategy.getRequestCount()) + "]") +
                                "onAdLoaded" + String.format(Locale.getDefault(),
                                "(tapId : %s, id : %s)",
                                getRequest().getGroupKey(), getRequest().getPlacementId()));
                        timeoutHandler.removeCallbacksAndMessages(null);
                        // The listener is notified only while it is still current and no error has
                        // been reported for this load. An ad arriving after the timeout is
                        // therefore stored but never announced.
                        if (adListener != null && !errorCalled && listener == adListener) {
                            adListener.onAdLoaded(GoogleAdxNativeAd.this);
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Strategy strategy = AdPositionRegistry.getInstance()
                                .getAdStrategy(GoogleAdxNativeAd.this.adConfig.getGroupKey());
                        if (listener == adListener) {
                            LogUtils.i(LOG_TAG, this + (strategy == null ? "" :
                                    "[index : " + strategy.getRequestCount() + "]") +
                                    "onError (tapId : " + getRequest().getGroupKey() +
                                    ", id : " + getRequest().getPlacementId() + ")" + ": " +
                                    MemoryConfig.getErrorMessage(i));
                        }
                        // A failure from a loader built for an earlier listener changes no state.
                        if (listener != adListener) {
                            return;
                        }
                        // For example, SDK code 3 gives "6_3_" followed by the message MemoryConfig
                        // returns for 3.
                        errorCode = "6_" + i + "_" +
                                MemoryConfig.getErrorMessage(i);
                        // Cancelling the timeout here stops it from reporting a second error for
                        // the same load.
                        timedOut = true;
                        timeoutHandler.removeCallbacksAndMessages(null);
                        if (adListener != null && !errorCalled) {
                            errorCalled = true;
                            adListener.onError(GoogleAdxNativeAd.this, MemoryConfig.getErrorMessage(i));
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
                        LogUtils.i(LOG_TAG, "onAdClicked" + String.format(Locale.getDefault(),
                                "(tapId : %s, id : %s)",
                                getRequest().getGroupKey(), getRequest().getPlacementId()));
                        super.onAdClicked();
                        // Clicks are forwarded only while this loader's listener is still the
                        // current one.
                        if (adListener != null && listener == adListener) {
                            adListener.onAdClicked(GoogleAdxNativeAd.this);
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
    public void setActive(boolean active) {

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
        return AdTypes.nativeType;
    }

    @Override
    public Object getRawAd() {
        // nativeAd is null until a load arrives, and it is wrapped as is.
        return new AdmobNativeAd2(nativeAd);
    }
}
