/*
 * Puts a MoPub banner view behind the AdContract instance and view-holder interfaces and maps its
 * banner callbacks onto an AdListener2. attachListener resets the per-load state and builds a new
 * MoPubView with its callback listener. isLoaded then starts a request guarded by a handler
 * timeout. The success, failure and timeout paths share the handler, the loading and loadFailed
 * flags, errorCode and the errorReported latch. Whichever path finishes first cancels the pending
 * timeout, and the latch lets at most one error reach the listener per load.
 */
package com.ads.mediation;

import android.os.Handler;
import android.view.View;

import com.elradex.baseutil.base.util.LogUtils;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.Locale;

public class MopubBannerAdWrapper implements AdContract.AdInstance, AdContract.AdViewHolder {
    private static final String TAG = "MopubBannerAdWrapper";

    /**
     * Set by the timeout or by onBannerFailed and cleared only by attachListener; isFailed returns
     * its inverse and isVideo returns it as is.
     */
    boolean loadFailed = false;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the wrapper, and the timeout runs on that thread.
     */
    private Handler handler = new Handler();
    private boolean errorReported = false;
    /**
     * Holds the last MoPub failure as 7_, the int code, _, the error name; getAdId returns it, and
     * only attachListener resets it to empty.
     */
    private String errorCode = "";
    private MoPubView bannerView;
    private AdSource adConfig;
    private AdContract.AdListener2 listener;
    /**
     * True from isLoaded until success, failure or timeout; isRewarded exposes it.
     */
    private boolean loading = false;

    public MopubBannerAdWrapper(AdSource adConfig, final AdContract.AdListener2 listener) {
        // Construction runs the same reset-and-build path as re-attaching, so a new wrapper has a
        // view but no request in flight until isLoaded is called.
        this.attachListener(adConfig, listener);
    }


    @Override
    public AdSource getRequest() {
        return adConfig;
    }

    @Override
    public boolean isLoaded() {
        // This starts a banner request rather than checking state. It marks loading, arms a
        // 30-second timeout, calls loadAd and always returns true. Clearing the handler first
        // keeps at most one timeout pending, and each load can report its own error.
        loading = true;
        handler.removeCallbacksAndMessages(null);
        errorReported = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "load timeout"
                    + String.format(Locale.getDefault(), "(tapId : %s, id : %s, isCallError : %s)",
                        getRequest().getGroupKey(), getRequest().getPlacementId(), errorReported));
                // A timeout marks the load as failed. onError fires only if no error was reported
                // yet, so a later onBannerFailed cannot report a second time. errorReported is
                // reset by attachListener and by each new load.
                loadFailed = true;
                loading = false;
                if (MopubBannerAdWrapper.this.listener != null && !errorReported) {
                    errorReported = true;
                    MopubBannerAdWrapper.this.listener.onError(MopubBannerAdWrapper.this, "load timeout");
                }
            }
        }, 30 * 1000);
        // The timeout is armed before loadAd, so a callback that arrives early still finds it and
        // cancels it.
        bannerView.loadAd();
        return true;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void attachListener(final AdSource adConfig, final AdContract.AdListener2 listener) {
        this.adConfig = adConfig;
        this.listener = listener;
        // The flags are reset and any pending timeout is dropped, so a reused wrapper cannot
        // report a stale timeout to the new listener.
        errorCode = "";
        loadFailed = false;
        errorReported = false;
        handler.removeCallbacksAndMessages(null);

        // A new MoPubView is built on every attach from the AdManager3 context, and the source's
        // placement id becomes its ad unit id.
        bannerView = new MoPubView(AdManager3.getContext());
        bannerView.setAdUnitId(adConfig.getPlacementId());

        //banner图广告加载的回调
        bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView moPubView) {
                loading = false;
                Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(MopubBannerAdWrapper.this.adConfig.getGroupKey());
                // The index label is empty when no strategy exists for the group key, is the key
                // itself when it contains "default", and is otherwise the request count; e.g. key
                // "home" with a count of 3 logs "[index : 3]".
                LogUtils.i(TAG, (adPosition == null ? "" : "[index : " + (MopubBannerAdWrapper.this.adConfig.getGroupKey().contains("default") ? MopubBannerAdWrapper.this.adConfig.getGroupKey() : adPosition.getRequestCount()) + "]")
                    + "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId())
                );
                handler.removeCallbacksAndMessages(null);
                // The listener captured at attach time must still be the current one, and no error
                // may have been reported, before a success is forwarded.
                if (listener != null && !errorReported && MopubBannerAdWrapper.this.listener == listener) {
                    listener.onAdLoaded(MopubBannerAdWrapper.this);
                }
            }

            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                // Callbacks tied to a listener that has since been replaced return before any
                // state changes.
                if (MopubBannerAdWrapper.this.listener != listener) {
                    return;
                }
                Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(MopubBannerAdWrapper.this.adConfig.getGroupKey());
                LogUtils.i(TAG, this + (adPosition == null ? "" : "[index : " + adPosition.getRequestCount() + "]") + "onError (tapId : " + MopubBannerAdWrapper.this.adConfig.getGroupKey() + ", id : " + MopubBannerAdWrapper.this.adConfig.getPlacementId() + "): " + moPubErrorCode.toString());
                loading = false;
                // The listener receives only the error name, while getAdId returns this full
                // string; e.g. int code 3 with name NAME is stored as "7_3_NAME".
                errorCode = "7_" + moPubErrorCode.getIntCode() + "_" + moPubErrorCode.toString();
                loadFailed = true;
                handler.removeCallbacksAndMessages(null);
                // Forwarded at most once, only for the current listener.
                if (listener != null && !errorReported) {
                    errorReported = true;
                    listener.onError(MopubBannerAdWrapper.this, moPubErrorCode.toString());
                }
            }

            @Override
            public void onBannerClicked(MoPubView moPubView) {
                LogUtils.i(TAG, "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                // Clicks are forwarded only while the attach-time listener is still current.
                if (listener != null && MopubBannerAdWrapper.this.listener == listener) {
                    listener.onAdClicked(MopubBannerAdWrapper.this);
                }
            }

            @Override
            public void onBannerExpanded(MoPubView moPubView) {
                Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(MopubBannerAdWrapper.this.adConfig.getGroupKey());
                // Logging the impression and forwarding it both require the attach-time listener
                // to still be current.
                if (MopubBannerAdWrapper.this.listener == listener) {
                    LogUtils.i(TAG, (adPosition == null ? "" : "[index : " + (MopubBannerAdWrapper.this.adConfig.getGroupKey().contains("default") ? MopubBannerAdWrapper.this.adConfig.getGroupKey() : adPosition.getRequestCount()) + "]")
                        + "onLoggingImpression" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                }
                if (listener != null && MopubBannerAdWrapper.this.listener == listener) {
                    listener.onLoggingImpression(MopubBannerAdWrapper.this);
                }
            }

            @Override
            public void onBannerCollapsed(MoPubView moPubView) {
                LogUtils.i(TAG, "onAdClosed" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                // Close is forwarded whenever the captured listener is non-null, without comparing
                // it with the current one.
                if (listener != null) {
                    listener.onAdClose(MopubBannerAdWrapper.this);
                }
            }
        });
    }

    @Override
    public void setPaused(boolean b) {

    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isFailed() {
        // True while no failure has been recorded since the last attach.
        return !this.loadFailed;
    }

    @Override
    public boolean isRewarded() {
        // True only between isLoaded and the first success, failure or timeout.
        return bannerView != null && loading;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public boolean isNative() {
        return false;
    }

    @Override
    public boolean isVideo() {
        return this.loadFailed;
    }

    @Override
    public AdContract.AdViewHolder getViewHolder() {
        return this;
    }

    @Override
    public String getAdId() {
        // Returns the string built in onBannerFailed, or empty if no failure has come since the
        // last attach.
        return this.errorCode;
    }

    @Override
    public void setActive(boolean b) {

    }

    @Override
    public View getView() {
        // Returns the same MoPubView until the next attachListener replaces it.
        return bannerView;
    }

    @Override
    public void render(){
        if (bannerView != null) {
            // render destroys the current view; getView keeps returning that destroyed instance
            // until attachListener builds a new one.
            bannerView.destroy();
        }
    }

    @Override
    public Object getRawAd() {
        return null;
    }

    @Override
    public String getSourceName() {
        return "banner";
    }
}
