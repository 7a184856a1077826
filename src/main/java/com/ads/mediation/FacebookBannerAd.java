/*
 * Wraps an Audience Network banner AdView, fixed at 50 dp high, behind the mediation AdInstance
 * and AdViewHolder contracts. attachListener builds the view and its SDK callback object. isLoaded
 * then starts a load and arms a 30-second timeout on a shared Handler, and whichever of SDK error,
 * SDK success or timeout comes first settles the load. The flags loading, failed and errorReported
 * are shared between the timeout runnable and the SDK callbacks, so at most one error reaches the
 * listener per load. A success arriving after a reported error is swallowed. getView hands out the
 * AdView and render destroys it.
 */
package com.ads.mediation;

import android.os.Handler;

import com.ads.mediation.AdContract.AdInstance;
import com.ads.mediation.AdContract.AdListener2;
import com.ads.mediation.AdContract.AdViewHolder;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.elradex.baseutil.base.util.LogUtils;

import java.util.Locale;

public class FacebookBannerAd implements AdInstance, AdViewHolder {
    private static final String TAG = "FBBannerAd";
    private AdSource adData;
    private AdListener2 listener;
    private AdView adView;
    /**
     * Set by the timeout or by an SDK error, and cleared by attachListener and at the start of
     * each load; isVideo exposes it.
     */
    boolean failed = false;

    /**
     * All state, including the AdView, is built in attachListener, so a new instance can load
     * straight away.
     */
    public FacebookBannerAd(AdSource request, AdListener2 listener) {
        attachListener(request, listener);
    }

    @Override
    public AdSource getRequest() {
        return adData;
    }

    @Override
    public boolean isLoaded() {
        // Reset before loadAd so that an error or timeout from the earlier load cannot suppress
        // this load's callbacks.
        loading = true;
        failed = false;
        errorReported = false;
        adView.loadAd();
        // Drops any timeout still pending from an earlier load, so only one timer is ever alive
        // per instance.
        handler.removeCallbacksAndMessages(null);
        // Fail the load if the SDK has not answered within 30 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "load timeout" + String.format(Locale.getDefault(), "(tapId : %s, id : %s, isCallError : %s)", getRequest().getGroupKey(), getRequest().getPlacementId(), errorReported));
                // The timeout marks the load failed even when an SDK error was already reported,
                // but it reports to the listener only if nothing was reported yet.
                failed = true;
                loading = false;
                if (listener != null && !errorReported) {
                    errorReported = true;
                    listener.onError(FacebookBannerAd.this, "load timeout");
                }
            }
        }, 30 * 1000);
        // Returns true on every call; the real outcome arrives only through the listener.
        return true;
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
    public boolean isShowing() {
        return false;
    }

    @Override
    public boolean isFailed() {
        // Returns true on every call, whatever the load state.
        return true;
    }

    @Override
    public boolean isRewarded() {
        // True from isLoaded until an SDK error, SDK success or the timeout clears loading.
        return loading;
    }

    @Override
    public boolean isVideo() {
        return failed;
    }

    @Override
    public boolean isNative() {
        return false;
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, and the timeout runs
     * on that thread. Field initializers run before the constructor body, so handler and the flags
     * below already exist when the constructor calls attachListener.
     */
    private Handler handler = new Handler();
    /**
     * Set once an error or timeout has gone to the listener. It blocks further error reports and
     * any onAdLoaded delivery until the next load resets it.
     */
    private boolean errorReported = false;
    private boolean loading = false;

    @Override
    public void attachListener(AdSource request, AdListener2 listener) {
        this.adData = request;
        this.listener = listener;
        errorMessage = "";
        failed = false;
        errorReported = false;
        loading = false;
        // Cancels a timeout armed for the previous request so it cannot fire against the new one.
        handler.removeCallbacksAndMessages(null);
        adView = new AdView(AdManager3.getContext(), request.getPlacementId(), AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Each AdView's callbacks capture the listener passed to the attachListener call
                // that built it. Once a newer listener is attached, this error callback returns
                // before touching any state.
                if (FacebookBannerAd.this.listener != listener)
                    return;
                loading = false;
                Strategy adStrategy = AdPositionRegistry.getInstance().getAdStrategy(adData.getGroupKey());
                LogUtils.i(TAG, this + (adStrategy == null ? "" : "[index : " + adStrategy.getRequestCount()
                        + "]") + "onError (tapId : " + adData.getGroupKey() + ", id : " + adData.getPlacementId() + "): " + adError.getErrorMessage());
                // Kept for getAdId. For example, an error with code 7 and message "busy" gives
                // "2_7_busy".
                errorMessage = "2_" + adError.getErrorCode() + "_" + adError.getErrorMessage();
                failed = true;
                // Load settled by the SDK, so the pending timeout must not also report.
                handler.removeCallbacksAndMessages(null);
                if (listener != null && !errorReported) {
                    errorReported = true;
                    listener.onError(FacebookBannerAd.this, adError.getErrorMessage());
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
                Strategy adStrategy = AdPositionRegistry.getInstance().getAdStrategy(adData.getGroupKey());
                LogUtils.i(TAG, (adStrategy == null ? "" : "[index : " + adStrategy.getRequestCount()) + "]onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                handler.removeCallbacksAndMessages(null);
                if (listener != null) {
                    // A load that already timed out stays failed; its late success is not passed
                    // on.
                    if (!errorReported) {
                        if (FacebookBannerAd.this.listener == listener)
                            listener.onAdLoaded(FacebookBannerAd.this);
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtils.i(TAG, "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                if (listener != null) {
                    if (FacebookBannerAd.this.listener == listener)
                        listener.onAdClicked(FacebookBannerAd.this);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Strategy adStrategy = AdPositionRegistry.getInstance().getAdStrategy(adData.getGroupKey());
                if (FacebookBannerAd.this.listener == listener) {
                    LogUtils.i(TAG, (adStrategy == null ? "" : "[index : " + adStrategy.getRequestCount()) + "]onLoggingImpression" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                }
                if (listener != null) {
                    if (FacebookBannerAd.this.listener == listener)
                        listener.onLoggingImpression(FacebookBannerAd.this);
                }
            }
        });
    }

    private String errorMessage = "";

    @Override
    public String getAdId() {
        // Returns the last SDK error string built in onError. It is empty after attachListener,
        // and isLoaded does not clear it.
        return errorMessage;
    }

    @Override
    public Object getRawAd() {
        return null;
    }

    @Override
    public View getView() {
        // Returns the AdView built by the latest attachListener, whether or not it has loaded yet.
        return adView;
    }

    @Override
    public void render() {
        // Destroys the current AdView. The field still refers to it until the next attachListener
        // builds a new one.
        if (adView != null)
            adView.destroy();
    }

    @Override
    public void setActive(boolean toActive) {

    }

    @Override
    public String getSourceName() {
        return "banner";
    }

    @Override
    public void setPaused(boolean paused) {

    }

    @Override
    public AdViewHolder getViewHolder() {
        // The banner holds its own view, so it is its own AdViewHolder.
        return this;
    }
}
