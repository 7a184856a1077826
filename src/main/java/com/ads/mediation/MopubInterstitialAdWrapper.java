/*
 * Adapts a MoPub interstitial to AdContract.AdInstance. attachListener resets state and builds a
 * new MoPubInterstitial with its listener. isLoaded starts a load guarded by a 30-second handler
 * timeout, and setActive shows the loaded ad through AdShowManager. A successful load records
 * loadTime, which isFailed uses as a 30-minute window. isExpired combines readiness, the failure
 * flag and that window to decide whether setActive shows anything. Callbacks forward to the
 * listener only while the one captured at attach is still current, and errorReported limits error
 * reports to one per load.
 */
package com.ads.mediation;

import android.os.Handler;

import com.elradex.baseutil.base.util.LogUtils;
import com.elradex.sdk.mopub.MopubAdapter;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.Locale;

public class MopubInterstitialAdWrapper implements AdContract.AdInstance {
    private static final String TAG = "MopubInterstitialAd";
    /**
     * Set by the timeout and by onInterstitialFailed, cleared by attach and by a successful load;
     * it blocks isExpired and isVideo returns it.
     */
    boolean failed = false;
    /**
     * Stores the last setPaused value; isNative returns it.
     */
    boolean muted = false;
    /**
     * True between onInterstitialShown and onInterstitialDismissed, and cleared by attach.
     */
    private boolean shown = false;
    private Handler handler = new Handler();
    private boolean errorReported = false;
    /**
     * Wall-clock time of the last successful load; 0 means nothing has loaded since attach, which
     * isFailed counts as within the window.
     */
    private long loadTime;
    private String errorCode = "";
    private MoPubInterstitial interstitial;
    private AdSource adConfig;
    private boolean loading = false;
    private AdContract.AdListener2 listener;

    public MopubInterstitialAdWrapper(AdSource adConfig, final AdContract.AdListener2 listener){
        attachListener(adConfig, listener);
    }

    @Override
    public AdSource getRequest() {
        return this.adConfig;
    }

    @Override
    public boolean isLoaded() {
        // Each load clears the error latch and code, so a new attempt can report its own failure
        // even though attachListener leaves them untouched.
        errorReported = false;
        errorCode = "";
        loading = true;
        handler.removeCallbacksAndMessages(null);
        // Clearing the handler first keeps a single timeout pending; after 30,000 ms with no load
        // callback it marks the load failed and reports "load timeout" once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "load timeout"
                    + String.format(Locale.getDefault(), "(tapId : %s, id : %s, isCallError : %s)",
                        getRequest().getGroupKey(), getRequest().getPlacementId(), errorReported));
                failed = true;
                loading = false;
                if (MopubInterstitialAdWrapper.this.listener != null && !errorReported) {
                    errorReported = true;
                    MopubInterstitialAdWrapper.this.listener.onError(MopubInterstitialAdWrapper.this, "load timeout");
                }
            }
        }, 30 * 1000);
        // The timeout is armed before load, so any callback, however early, can cancel it.
        interstitial.load();
        return true;
    }

    @Override
    public boolean isExpired() {
        // True only for a ready interstitial with no recorded failure whose load is under 30
        // minutes old, or whose loadTime is still 0.
        return interstitial != null && interstitial.isReady() && !failed && isFailed();
    }

    @Override
    public void setActive(boolean b) {
        // Nothing is shown unless isExpired holds; AdShowManager receives a new
        // MoPubInterstitialWrapper around the current interstitial and the inverted flag.
        if (!isExpired()) return;
        AdShowManager.showAd(new MoPubInterstitialWrapper(interstitial), !b);
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    @Override
    public boolean isFailed() {
        // The window is 30 * 60 * 1000 = 1,800,000 ms. A load at t checked at t + 1,500,000 gives
        // true, and checked at t + 1,860,000 gives false.
        return loadTime == 0 || System.currentTimeMillis() - loadTime < 30 * 60 * 1000;
    }

    @Override
    public boolean isRewarded() {
        // True only while a request started by isLoaded has not yet finished.
        return interstitial != null && loading;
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
    public void attachListener(final AdSource adConfig, final AdContract.AdListener2 listener) {
        this.adConfig = adConfig;
        this.listener = listener;
        this.failed = false;
        shown = false;
        muted = false;
        // Setting loadTime back to 0 keeps isFailed true until the next successful load restarts
        // the window.
        loadTime = 0;
        loading = false;
        handler.removeCallbacksAndMessages(null);
        if (interstitial != null) {
            // The previous MoPub interstitial is destroyed before it is replaced.
            interstitial.destroy();
        }
        // Built with the activity held by MopubAdapter and the source's placement id.
        interstitial = new MoPubInterstitial(MopubAdapter.activity, adConfig.getPlacementId());

        //设置个监听，用于监听广告的状态，因为广告都是异步加载出来的
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                // The strategy lookup uses the adConfig parameter captured at attach, while the
                // log text reads the current field.
                Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(adConfig.getGroupKey());
                LogUtils.i(TAG, (adPosition == null ? "" : "[index : " + (MopubInterstitialAdWrapper.this.adConfig.getGroupKey().contains("default") ? MopubInterstitialAdWrapper.this.adConfig.getGroupKey() : adPosition.getRequestCount()) + "]")
                        + "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId())
                );
                handler.removeCallbacksAndMessages(null);
                // Recording loadTime starts the 30-minute window used by isFailed and isExpired.
                loadTime = System.currentTimeMillis();
                failed = false;
                loading = false;
                if (listener != null && MopubInterstitialAdWrapper.this.listener == listener) {
                    listener.onAdLoaded(MopubInterstitialAdWrapper.this);
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial,  MoPubErrorCode moPubErrorCode) {
                Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(adConfig.getGroupKey());
                // Only the log line depends on the listener being current; the state updates below
                // run for every failure callback.
                if (MopubInterstitialAdWrapper.this.listener == listener) {
                    LogUtils.i(TAG, this + (adPosition == null ? "" : "[index : " + (MopubInterstitialAdWrapper.this.adConfig.getGroupKey().contains("default") ? MopubInterstitialAdWrapper.this.adConfig.getGroupKey() : adPosition.getRequestCount()) + "]")
                        + "onError (tapId : " + MopubInterstitialAdWrapper.this.adConfig.getGroupKey() + ", id : " + MopubInterstitialAdWrapper.this.adConfig.getPlacementId() + "): " + moPubErrorCode.toString());
                }
                errorCode = "7_" + moPubErrorCode.getIntCode() + "_" + moPubErrorCode.toString();
                failed = true;
                loading = false;
                handler.removeCallbacksAndMessages(null);
                if (listener != null && MopubInterstitialAdWrapper.this.listener == listener && !errorReported) {
                    errorReported = true;
                    // The listener gets an empty message, so the detailed code is available only
                    // through getAdId.
                    listener.onError(MopubInterstitialAdWrapper.this, "");
                }
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(adConfig.getGroupKey());
                if (MopubInterstitialAdWrapper.this.listener == listener) {
                    LogUtils.i(TAG, (adPosition == null ? "" : "[index : " + (MopubInterstitialAdWrapper.this.adConfig.getGroupKey().contains("default") ? MopubInterstitialAdWrapper.this.adConfig.getGroupKey() : adPosition.getRequestCount()) + "]")
                        + "onLoggingImpression" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId())
                    );
                }
                // shown is set before the listener check, so isShowing turns true even when the
                // listener has been replaced.
                shown = true;
                if (listener != null && MopubInterstitialAdWrapper.this.listener == listener) {
                    listener.onLoggingImpression(MopubInterstitialAdWrapper.this);
                }
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                LogUtils.i(TAG, "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                if (listener != null && MopubInterstitialAdWrapper.this.listener == listener) {
                    listener.onAdClicked(MopubInterstitialAdWrapper.this);
                }
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                LogUtils.i(TAG, "onAdClosed" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                shown = false;
                if (listener != null && MopubInterstitialAdWrapper.this.listener == listener) {
                    listener.onAdClose(MopubInterstitialAdWrapper.this);
                }
            }
        });
    }

    @Override
    public void setPaused(boolean b) {
        // The value is only stored, and isNative returns it.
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
        return "interstitial";
    }
}
