/*
 * Adapts an Audience Network NativeAd to the mediation AdInstance contract. attachListener resets
 * state and builds the NativeAd with its SDK callbacks. isLoaded starts a load with a 30-second
 * timeout, and the first of SDK error, SDK success or timeout decides the outcome, with
 * errorReported keeping error reports to one per load. Callers obtain the ad through getRawAd,
 * which wraps the current NativeAd in a new NativeAdWrapper2 on each call. Impression and
 * media-download callbacks forward nothing, and setActive and setPaused do nothing.
 */
package com.ads.mediation;

import android.os.Handler;

import com.ads.mediation.AdContract.AdInstance;
import com.ads.mediation.AdContract.AdListener2;
import com.ads.mediation.AdContract.AdViewHolder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.elradex.baseutil.base.util.LogUtils;

import java.util.Locale;

public class FacebookNativeAd2 implements AdInstance {
    private static final String TAG = "FBNativeAd";
    private AdSource adData;
    private AdListener2 listener;
    private NativeAd nativeAd;
   /**
    * Set by an SDK error or the timeout and cleared on each load; isFailed returns its negation
    * and isVideo returns it as is.
    */
   boolean failed = false;
    private long loadedAt;

    /**
     * Field initializers run before this body, so handler and errorMessage exist when
     * attachListener is called.
     */
    public FacebookNativeAd2(AdSource request, AdListener2 listener) {
        attachListener(request, listener);
    }

    @Override
    public AdSource getRequest() {
        return adData;
    }

    @Override
    public boolean isLoaded() {
        // Reset before the timer and loadAd, so that state left by the previous load does not
        // block this load's callbacks.
        loading = true;
        failed = false;
        errorReported = false;
        // Drops any earlier timeout so only this load's timer can fire.
        handler.removeCallbacksAndMessages(null);
        // Fail the load if the SDK has not answered within 30 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "load timeout" + String.format(Locale.getDefault(), "(tapId : %s, id : %s, isCallError : %s)", getRequest().getGroupKey(), getRequest().getPlacementId(), errorReported));
                failed = true;
                loading = false;
                if (listener != null && !errorReported) {
                    errorReported = true;
                    listener.onError(FacebookNativeAd2.this, "load timeout");
                }
            }
        }, 30 * 1000);
        // Called after the timer is armed, so an error delivered during loadAd cancels it.
        nativeAd.loadAd();
        // Returns true on every call; the result is delivered through the listener.
        return true;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isExpired() {
        // Returns false on every call.
        return false;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public boolean isFailed() {
        // True unless the latest load errored or timed out, and also true before any load has run.
        return !failed;
    }

    @Override
    public boolean isRewarded() {
        // True from isLoaded until a callback or the timeout settles the load.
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
     * Bound to the looper of the constructing thread; the timeout runnable runs there.
     */
    private Handler handler = new Handler();
    private boolean errorReported = false;
    private boolean loading = false;

    /**
     * Resets all state and builds a new NativeAd. The callbacks compare the captured listener with
     * the field, so they go quiet once another listener is attached. In onError the whole
     * callback is gated that way.
     */
    @Override
    public void attachListener(AdSource request, AdListener2 listener) {
        // loadedAt is zeroed so that no success time from the previous NativeAd carries over.
        loading = false;loadedAt = 0;
        handler.removeCallbacksAndMessages(null);
        this.adData = request;
        this.listener = listener;
        errorMessage = "";
        failed = false;
        errorReported = false;
        // A new NativeAd is built for each attachListener, using the request's placement id.
        nativeAd = new NativeAd(AdManager3.getContext(), request.getPlacementId());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (FacebookNativeAd2.this.listener != listener)
                    return;
                // loading is cleared first, so isRewarded turns false even when no report is sent.
                loading = false;
                Strategy adStrategy = AdPositionRegistry.getInstance().getAdStrategy(adData.getGroupKey());
                LogUtils.i(TAG, this + (adStrategy == null ? "" : "[index : " + adStrategy.getRequestCount()
                        + "]") + "onError (tapId : " + adData.getGroupKey() + ", id : " + adData.getPlacementId() + "): " + adError.getErrorMessage());
                // Kept for getAdId. For example, code 7 with message "busy" gives "2_7_busy".
                errorMessage = "2_" + adError.getErrorCode() + "_" + adError.getErrorMessage();
                failed = true;
                // The SDK answered, so the pending timeout must not report a second error.
                handler.removeCallbacksAndMessages(null);
                if (listener != null && !errorReported) {
                    errorReported = true;
                    listener.onError(FacebookNativeAd2.this, adError.getErrorMessage());
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
                // Records when the latest successful load finished.
                loadedAt = System.currentTimeMillis();
                Strategy adStrategy = AdPositionRegistry.getInstance().getAdStrategy(adData.getGroupKey());
                LogUtils.i(TAG, (adStrategy == null ? "" : "[index : " + adStrategy.getRequestCount() + "]")
                        + "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                handler.removeCallbacksAndMessages(null);
                if (listener != null) {
                    // A success after the timeout has already reported an error is swallowed.
                    if (!errorReported) {
                        if (FacebookNativeAd2.this.listener == listener)
                            listener.onAdLoaded(FacebookNativeAd2.this);
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtils.i(TAG, "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                if (listener != null) {
                    if (FacebookNativeAd2.this.listener == listener)
                        listener.onAdClicked(FacebookNativeAd2.this);
                }
            }

            // Impressions are neither forwarded to the listener nor recorded.
            @Override
            public void onLoggingImpression(Ad ad) {

            }

            // Media-download events are ignored.
            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
    }

    private String errorMessage = "";

    @Override
    public String getAdId() {
        // Returns the last SDK error string. isLoaded does not clear it, so it stays until
        // attachListener runs.
        return errorMessage;
    }

    @Override
    public Object getRawAd() {
        // Builds a new wrapper around the current NativeAd on every call, even before a load has
        // succeeded.
        return new NativeAdWrapper2(nativeAd);
    }

    @Override
    public void setActive(boolean toActive) {

    }

    @Override
    public String getSourceName() {
        return "native";
    }

    @Override
    public void setPaused(boolean paused) {

    }

    @Override
    public AdViewHolder getViewHolder() {
        // Native ads are reached through getRawAd, not a view holder.
        return null;
    }
}
