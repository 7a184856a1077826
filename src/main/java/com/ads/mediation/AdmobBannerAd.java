/*
 * Wraps an AdMob banner AdView behind the mediation AdInstance contract and acts as its own view
 * holder. attachListener stores the request and listener, resets per-load state and builds a fresh
 * AdView wired to that listener. isLoaded then starts a load with a 30-second timer on a shared
 * Handler. The timer and the AdView callbacks share timedOut and callErrored, so each load reports
 * at most one onError, and no load is reported once an error has gone out.
 */
package com.ads.mediation;

import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elradex.baseutil.base.util.LogUtils;

import java.util.Locale;

public class AdmobBannerAd implements AdContract.AdInstance, AdContract.AdViewHolder {
    private static final String logTag = "AdmobBannerAd";
    /**
     * Set when the timer fires or the current view fails to load; isFailed returns its inverse and
     * isVideo returns it directly.
     */
    boolean timedOut = false;
    private AdSource adInfo;
    private AdContract.AdListener2 listener;
    private AdView adView;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the timeout runs on that thread and construction needs a thread with a Looper.
     */
    private Handler handler = new Handler();
    /**
     * Shared guard so that at most one onError reaches the listener per load, whichever of the
     * timer and the failure callback comes first.
     */
    private boolean callErrored = false;
    /**
     * Holds the text built from the last load failure, returned by getAdId; only attachListener
     * clears it, a new load does not.
     */
    private String errorCode = "";

    public AdmobBannerAd(AdSource adInfo, AdContract.AdListener2 listener) {
        attachListener(adInfo, listener);
    }

    @Override
    public AdSource getRequest() {
        return adInfo;
    }

    /**
     * Clearing pending messages first keeps a single timer running. callErrored makes the timer
     * and onAdFailedToLoad report at most one onError between them. Each load clears it and
     * timedOut, so a later load on the same view reports its own error or load.
     */
    @Override
    public boolean isLoaded() {
        // Starts loading; an error is reported if nothing arrives within 30 seconds.
        handler.removeCallbacksAndMessages(null);
        timedOut = false;
        callErrored = false;
        // onAdLoaded and onAdFailedToLoad from the current view remove this timer, so it fires
        // only when neither arrives within 30 000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(logTag, "load timeout" + String.format(Locale.getDefault(), "(tapId : %s, id : %s, isCallError : %s)", getRequest().getGroupKey(), getRequest().getPlacementId(), callErrored));
                timedOut = true;
                if (listener != null && !callErrored) {
                    callErrored = true;
                    listener.onError(AdmobBannerAd.this, "load timeout");
                }
            }
        }, 30000L);
        adView.loadAd(new AdRequest.Builder().build());
        return true;
    }

    /**
     * True until the timer fires or the load fails. Each load and attachListener set it back.
     */
    @Override
    public boolean isFailed() {
        return !timedOut;
    }

    @Override
    public boolean isRewarded() {
        return adView != null && adView.isLoading();
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void attachListener(AdSource adInfo, AdContract.AdListener2 listener) {
        this.adInfo = adInfo;
        this.listener = listener;
        // Resetting the shared flags and removing pending timer messages before swapping the view
        // keeps a timer started for the old view from reporting onError to the new listener.
        errorCode = "";
        timedOut = false;
        callErrored = false;
        handler.removeCallbacksAndMessages(null);
        adView = new AdView(AdManager3.getContext());
        adView.setAdUnitId(adInfo.getPlacementId());
        adView.setAdSize(AdSize.BANNER);
        // Captured so each callback can tell whether the field still points at the view it was
        // registered on.
        final AdView view = adView;
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                LogUtils.i(logTag, "onAdClosed" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                if (listener != null) {
                    listener.onAdClose(AdmobBannerAd.this);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(AdmobBannerAd.this.adInfo.getGroupKey());
                // listener here is the attachListener parameter captured by this callback, so the
                // comparison is true only while that same listener is still attached; otherwise
                // the log is skipped.
                if (AdmobBannerAd.this.listener == listener) {
                    LogUtils.i(logTag, this + (adPosition == null ? "" : "[index : " + adPosition.getRequestCount() + "]") + "onError (tapId : "
                            + AdmobBannerAd.this.adInfo.getGroupKey() + ", id : "
                            + AdmobBannerAd.this.adInfo.getPlacementId() + "): "
                            + MemoryConfig.getErrorMessage(errorCode));
                }
                // Failures from a view replaced by a later attachListener stop here, before they
                // can touch the flags or timer of the current load.
                if (AdmobBannerAd.this.adView != view) {
                    return;
                }
                // The parameter shadows the field, hence the qualified name; for code 3 the stored
                // text is 1_3_ followed by the message MemoryConfig gives for 3.
                AdmobBannerAd.this.errorCode = "1_" + errorCode + "_" + MemoryConfig.getErrorMessage(errorCode);
                timedOut = true;
                handler.removeCallbacksAndMessages(null);
                if (listener != null && !callErrored) {
                    callErrored = true;
                    listener.onError(AdmobBannerAd.this, MemoryConfig.getErrorMessage(errorCode));
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // This leave-application callback is what reports a click to the listener; the
                // SDK's onAdClicked further down only calls super.
                LogUtils.i(logTag, "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                if (listener != null && AdmobBannerAd.this.listener == listener) {
                    listener.onAdClicked(AdmobBannerAd.this);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(AdmobBannerAd.this.adInfo.getGroupKey());
                if (AdmobBannerAd.this.listener == listener) {
                    LogUtils.i(logTag, (adPosition == null ? "" : "[index : " + (AdmobBannerAd.this.adInfo.getGroupKey().contains("default") ? AdmobBannerAd.this.adInfo.getGroupKey() : adPosition.getRequestCount()) + "]") + "onLoggingImpression" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                }
                if (listener != null && AdmobBannerAd.this.listener == listener) {
                    listener.onLoggingImpression(AdmobBannerAd.this);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(AdmobBannerAd.this.adInfo.getGroupKey());
                LogUtils.i(logTag, (adPosition == null ? "" : "[index : " + (AdmobBannerAd.this.adInfo.getGroupKey().contains("default") ? AdmobBannerAd.this.adInfo.getGroupKey() : adPosition.getRequestCount()) + "]") + "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                handler.removeCallbacksAndMessages(null);
                // Dropped when the timer or a failure already reported onError for this load, or
                // when a different listener has since been attached.
                if (listener != null && !callErrored && AdmobBannerAd.this.listener == listener) {
                    listener.onAdLoaded(AdmobBannerAd.this);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    @Override
    public String getAdId() {
        return errorCode;
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public Object getRawAd() {
        return null;
    }

    @Override
    public void render() {
        if (adView != null) {
            // The field keeps the destroyed view; only attachListener creates a new one for
            // getView and isLoaded.
            adView.destroy();
        }
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public AdContract.AdViewHolder getViewHolder() {
        return this;
    }

    @Override
    public String getSourceName() {
        return "banner";
    }

    @Override
    public boolean isVideo() {
        return timedOut;
    }

    @Override
    public boolean isNative() {
        return false;
    }

    @Override
    public void setActive(boolean active) {
    }

    @Override
    public void setPaused(boolean paused) {
    }


}
