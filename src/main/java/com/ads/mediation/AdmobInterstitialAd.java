/*
 * Wraps an AdMob InterstitialAd behind the mediation AdInstance contract. attachListener detaches
 * the old ad, resets state and builds a new InterstitialAd plus the AdmobInterstitialWrapper that
 * goes to AdShowManager. isLoaded starts a load under a 30-second timer, which shares timedOut and
 * callErrored with the failure callback. onAdLoaded stamps loadTime, which isFailed turns into a
 * 30-minute window, and isExpired combines that window with the loaded state so setActive shows
 * only a ready ad. The opened and closed callbacks toggle impressed, which isShowing returns.
 */
package com.ads.mediation;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elradex.baseutil.base.util.LogUtils;

import java.util.Locale;

public class AdmobInterstitialAd implements AdContract.AdInstance {
    private static final String logTag = "AdmobInterstitialAd";
    /**
     * Built around the current InterstitialAd in attachListener and handed to AdShowManager when
     * setActive shows the ad.
     */
    private Interstitial adWrapper;
    private AdSource adInfo;
    private InterstitialAd interstitialAd;
    private AdContract.AdListener2 listener;
    /**
     * True from onAdOpened to onAdClosed; returned by isShowing.
     */
    private boolean impressed = false;
    /**
     * Zero until onAdLoaded; isFailed treats zero as still usable.
     */
    private long loadTime;
    private long requestTime;
    boolean timedOut = false;
    private Handler handler = new Handler();
    private boolean callErrored = false;
    private String errorCode = "";
    /**
     * Set by onAdLoaded, cleared by setActive and attachListener, and read by isExpired when it
     * cannot ask the SDK.
     */
    private boolean loaded = false;
    boolean showing = false;

    public AdmobInterstitialAd(AdSource adInfo, AdContract.AdListener2 listener) {
        attachListener(adInfo, listener);
    }

    @Override
    public AdSource getRequest() {
        return adInfo;
    }

    /**
     * Each load clears callErrored, timedOut and errorCode, so it can report one error or load of
     * its own.
     */
    @Override
    public boolean isLoaded() {
        // Starts loading; an error is reported if nothing arrives within 30 seconds.
        requestTime = System.currentTimeMillis();
        AdRequest.Builder builder = new AdRequest.Builder();
        callErrored = false;
        timedOut = false;
        errorCode = "";
        // Removing pending messages first means only one timer runs, even if a load is started
        // while another timer is pending.
        handler.removeCallbacksAndMessages(null);
        // onAdLoaded and onAdFailedToLoad remove this timer, so it fires only when neither arrives
        // within 30 000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(logTag, "load timeout" + String.format(Locale.getDefault(), "(tapId : %s, id : %s, isCallError : %s)", getRequest().getGroupKey(), getRequest().getPlacementId(), callErrored));
                timedOut = true;
                if (listener != null && !callErrored) {
                    callErrored = true;
                    listener.onError(AdmobInterstitialAd.this, "load timeout");
                }
            }
        }, 30000L);
        interstitialAd.loadAd(builder.build());
        return true;
    }

    @Override
    public boolean isExpired() {
        // Off the main thread the cached loaded flag stands in for the SDK's own check.
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // On the main thread, ready means an ad exists, no timeout or failure since the
                // last load, the SDK reports it loaded, and isFailed still finds it inside its
                // 30-minute window.
                return interstitialAd != null
                        && !timedOut
                        && interstitialAd.isLoaded()
                        && isFailed();
            } else {
               return interstitialAd != null
                        && !timedOut
                        && loaded
                        && isFailed();
            }
        } catch (Throwable ignore) {
            return interstitialAd != null
                    && !timedOut
                    && loaded
                    && isFailed();
        }
    }

    @Override
    public void setActive(boolean active) {
        // Nothing is shown unless isExpired finds the ad ready.
        if (!isExpired()) {
            return;
        }
        // Cleared before showing so the cached readiness test fails until the next onAdLoaded; the
        // SDK check on the main thread does not read this flag.
        loaded = false;
        try {
            // The wrapper of the current ad goes to AdShowManager with the inverse of active; any
            // exception is only logged.
            AdShowManager.showAd(adWrapper, !active);
        } catch (Exception e) {
            LogUtils.w(e);
        }
    }

    @Override
    public boolean isShowing() {
        return impressed;
    }

    /**
     * Since 1000 * 60 * 30 is 1 800 000 ms, an ad loaded at time t returns true up to t + 1 799
     * 999 ms and false from then on.
     */
    @Override
    public boolean isFailed() {
        // A loaded ad stays usable for 30 minutes.
        return loadTime == 0 || System.currentTimeMillis() - loadTime < 1000 * 60 * 30;
    }

    @Override
    public boolean isRewarded() {
        return interstitialAd != null && interstitialAd.isLoading();
    }

    @Override
    public boolean isVideo() {
        return timedOut;
    }

    @Override
    public void attachListener(AdSource adInfo, AdContract.AdListener2 listener) {
        this.adInfo = adInfo;
        this.listener = listener;
        // Detaching the old ad's listener stops its callbacks from reaching this object once a new
        // ad replaces it.
        if (this.interstitialAd != null) {
            this.interstitialAd.setAdListener(null);
        }
        // Unlike isLoaded, this reset leaves callErrored and errorCode as they were; the next
        // isLoaded clears them.
        loaded = false;
        timedOut = false;
        handler.removeCallbacksAndMessages(null);
        impressed = false;
        showing = false;
        requestTime = 0;
        loadTime = 0;
        interstitialAd = new InterstitialAd(AdManager3.getContext());
        adWrapper = new AdmobInterstitialWrapper(interstitialAd);
        interstitialAd.setAdUnitId(this.adInfo.getPlacementId());
        interstitialAd.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdClosed() {
                        LogUtils.i(logTag, "onAdClosed" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                        super.onAdClosed();
                        // Clearing impressed makes isShowing false once the ad is dismissed.
                        impressed = false;
                        // listener is the parameter captured by this callback, so each report also
                        // requires that the same listener is still attached.
                        if (listener != null && AdmobInterstitialAd.this.listener == listener) {
                            listener.onAdClose(AdmobInterstitialAd.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(adInfo.getGroupKey());
                        if (AdmobInterstitialAd.this.listener == listener) {
                            LogUtils.i(logTag, this + (adPosition == null ? "" : "[index : " + (AdmobInterstitialAd.this.adInfo.getGroupKey().contains("default") ? AdmobInterstitialAd.this.adInfo.getGroupKey() : adPosition.getRequestCount()) + "]") + "onError (tapId : " + AdmobInterstitialAd.this.adInfo.getGroupKey() + ", id : " + AdmobInterstitialAd.this.adInfo.getPlacementId() + "): " + MemoryConfig.getErrorMessage(errorCode));
                        }
                        // The parameter shadows the field, hence the qualified name; code 3 is
                        // stored as 1_3_ followed by MemoryConfig's message for 3.
                        AdmobInterstitialAd.this.errorCode = "1_" + errorCode + "_" + MemoryConfig.getErrorMessage(errorCode);
                        // A failure also counts as timed out, so isExpired treats the ad as not
                        // ready and isVideo returns true.
                        timedOut = true;
                        handler.removeCallbacksAndMessages(null);
                        super.onAdFailedToLoad(errorCode);
                        // At most one onError per load: the timer and this callback both check and
                        // set callErrored.
                        if (listener != null && AdmobInterstitialAd.this.listener == listener && !callErrored) {
                            callErrored = true;
                            listener.onError(AdmobInterstitialAd.this, MemoryConfig.getErrorMessage(errorCode));
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(adInfo.getGroupKey());
                        if (AdmobInterstitialAd.this.listener == listener) {
                            LogUtils.i(logTag, (adPosition == null ? "" : "[index : " + (AdmobInterstitialAd.this.adInfo.getGroupKey().contains("default") ? AdmobInterstitialAd.this.adInfo.getGroupKey() : adPosition.getRequestCount()) + "]") + "onLoggingImpression" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                        }
                        super.onAdOpened();
                        // impressed stays true until onAdClosed, so isShowing reports the ad as on
                        // screen in between.
                        impressed = true;
                        if (listener != null && AdmobInterstitialAd.this.listener == listener) {
                            listener.onLoggingImpression(AdmobInterstitialAd.this);
                        }

                    }

                    @Override
                    public void onAdLoaded() {
                        // Set before the listener check, so the ad counts as loaded for isExpired
                        // even when no onAdLoaded is forwarded.
                        loaded = true;
                        Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(adInfo.getGroupKey());
                        LogUtils.i(logTag, (adPosition == null ? "" : "[index : " + (AdmobInterstitialAd.this.adInfo.getGroupKey().contains("default") ? AdmobInterstitialAd.this.adInfo.getGroupKey() : adPosition.getRequestCount()) + "]") + "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                        handler.removeCallbacksAndMessages(null);
                        super.onAdLoaded();
                        // Starts the 30-minute window that isFailed checks.
                        loadTime = System.currentTimeMillis();
                        // A load arriving after the timeout already reported onError is not
                        // forwarded.
                        if (listener != null && !callErrored && AdmobInterstitialAd.this.listener == listener) {
                            listener.onAdLoaded(AdmobInterstitialAd.this);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtils.i(logTag, "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                        super.onAdClicked();
                        if (listener != null && AdmobInterstitialAd.this.listener == listener) {
                            listener.onAdClicked(AdmobInterstitialAd.this);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isNative() {
        return showing;
    }

    @Override
    public void setPaused(boolean paused) {
        this.showing = paused;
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
        return null;
    }

    @Override
    public String getSourceName() {
        return "interstitial";
    }


}
