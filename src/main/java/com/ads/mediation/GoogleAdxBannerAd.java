/*
 * Loads a fixed-size Ad Manager banner (PublisherAdView with AdSize.BANNER) for one AdSource and
 * acts as both the ad instance and its own view holder. attachListener creates a fresh banner view
 * with AdManager3's context and wires its SDK callbacks to the given callback, and isLoaded then
 * starts a request with a 30 second timeout. The timeout and onAdFailedToLoad share failed and
 * errorReported, so each request sends at most one onError, and an onAdLoaded that comes after
 * that is not forwarded. Most callbacks compare the captured callback with the current listener,
 * so events from a view built for an earlier attach are not passed on.
 */
package com.ads.mediation;

import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.elradex.baseutil.base.util.LogUtils;

import java.util.Locale;

public class GoogleAdxBannerAd implements AdContract.AdInstance, AdContract.AdViewHolder {

    private static final String TAG = "GoogleAdxBannerAd";
    /**
     * Set by the timeout or an SDK load failure and cleared by isLoaded and attachListener;
     * isFailed returns its negation and isVideo returns it.
     */
    boolean failed = false;
    private AdSource adConfig;
    private AdContract.AdListener2 listener;
    private PublisherAdView bannerView;
    private Handler timeoutHandler = new Handler();
    private boolean errorReported = false;
    /**
     * Stays empty until an SDK failure sets "6_<code>_<message>"; the timeout does not set it.
     * getAdId returns it.
     */
    private String lastError = "";

    public GoogleAdxBannerAd (AdSource adObj, AdContract.AdListener2 callback) {
        attachListener(adObj, callback);
    }

    @Override
    public AdSource getRequest() {
        return adConfig;
    }

    @Override
    public String getSourceName(){
        return "banner";
    }

    @Override
    public boolean isLoaded() {
        // Any earlier timeout is cancelled and the flags are cleared so this request reports its
        // own outcome; lastError is left as it is.
        timeoutHandler.removeCallbacksAndMessages(null);
        failed = false;
        errorReported = false;
        // After 30,000 ms with no load or failure callback, the request is marked failed and "load
        // timeout" is reported once.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "load timeout" + String.format(Locale.getDefault(), "(tapId : %s, id : %s, isCallError : %s)", getRequest().getGroupKey(), getRequest().getPlacementId(), errorReported));
                failed = true;
                if (listener != null && !errorReported) {
                    errorReported = true;
                    listener.onError(GoogleAdxBannerAd.this, "load timeout");
                }
            }
        }, 30*1000);
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        // bannerView exists here only because attachListener, which the constructor calls, created
        // it.
        bannerView.loadAd(builder.build());
        return true;
    }

    @Override
    public boolean isExpired() {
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
        // Returns true unless the last request failed or timed out.
        return !failed;
    }

    @Override
    public boolean isRewarded() {
        // Asks the banner view whether a request is in flight.
        return bannerView != null && bannerView.isLoading();
    }


    @Override
    public boolean isVideo() {
        return failed;
    }

    @Override
    public boolean isNative() {
        return false;
    }

    @Override
    public void attachListener(AdSource adObj, AdContract.AdListener2 callback) {
        adConfig = adObj;
        listener = callback;
        lastError = "";
        failed = false;
        errorReported = false;
        timeoutHandler.removeCallbacksAndMessages(null);
        // Each attach builds a new banner view. The previous view keeps its own listener, whose
        // identity checks stop most of its events from reaching a different new callback.
        bannerView = new PublisherAdView(AdManager3.getContext());
        bannerView.setAdUnitId(adObj.getPlacementId());
        bannerView.setAdSizes(AdSize.BANNER);
        // Callbacks only reach the callback this listener was attached with while it is still the current one
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                LogUtils.i(TAG, "onAdClosed" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                // onAdClose goes to the captured callback without checking that it is still the
                // current listener.
                if (callback!=null) callback.onAdClose(GoogleAdxBannerAd.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Strategy defaultAdLoader = AdPositionRegistry.getInstance().getAdStrategy(adConfig.getGroupKey());
                // The log, lastError, failed and the onError call below only apply while this
                // callback is still the current listener.
                if (GoogleAdxBannerAd.this.listener == callback) {
                    LogUtils.i(TAG, this + (defaultAdLoader ==null ? "":"[index : " + defaultAdLoader.getRequestCount() + "]") + "onError (tapId : " + adConfig.getGroupKey() + ", id : " + adConfig.getPlacementId() + "): " + MemoryConfig.getErrorMessage(errorCode));
                }
                if (GoogleAdxBannerAd.this.listener != callback) {
                    return;
                }
                // For example, errorCode 2 gives "6_2_" followed by MemoryConfig's message for 2.
                lastError = "6_" + errorCode + "_" + MemoryConfig.getErrorMessage(errorCode);
                failed = true;
                // The pending timeout is cancelled so it cannot report a second error for this
                // request.
                timeoutHandler.removeCallbacksAndMessages(null);
                if (callback != null && !errorReported) {
                    errorReported = true;
                    callback.onError(GoogleAdxBannerAd.this, MemoryConfig.getErrorMessage(errorCode));
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // This log is written even for a stale callback; only the forwarding below is
                // guarded.
                LogUtils.i(TAG, "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                if (callback != null && GoogleAdxBannerAd.this.listener == callback) {
                    callback.onAdClicked(GoogleAdxBannerAd.this);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Strategy defaultAdLoader = AdPositionRegistry.getInstance().getAdStrategy(adConfig.getGroupKey());
                if (GoogleAdxBannerAd.this.listener == callback) {
                    LogUtils.i(TAG, (defaultAdLoader ==null ? "":"[index : " + (adConfig.getGroupKey().contains("default") ? adConfig.getGroupKey() : defaultAdLoader.getRequestCount()) + "]") + "onLoggingImpression" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                }
                if (callback != null && GoogleAdxBannerAd.this.listener == callback) {
                    callback.onLoggingImpression(GoogleAdxBannerAd.this);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Strategy defaultAdLoader = AdPositionRegistry.getInstance().getAdStrategy(adConfig.getGroupKey());
                LogUtils.i(TAG, (defaultAdLoader ==null ? "":"[index : " + (adConfig.getGroupKey().contains("default") ? adConfig.getGroupKey() : defaultAdLoader.getRequestCount()) + "]") + "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                // Forwarding needs a current, non-null callback and no error already reported, so
                // a load that arrives after the timeout fired is dropped.
                timeoutHandler.removeCallbacksAndMessages(null);
                if (callback != null && !errorReported && GoogleAdxBannerAd.this.listener == callback) {
                    callback.onAdLoaded(GoogleAdxBannerAd.this);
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
        return lastError;
    }

    @Override
    public void setActive(boolean isActive) {
    }

    @Override
    public AdContract.AdViewHolder getViewHolder() {
        return this;
    }

    @Override
    public void setPaused(boolean paused) {

    }

    @Override
    public Object getRawAd() {
        return null;
    }

    @Override
    public View getView() {
        // Returns the banner view built by the latest attachListener.
        return bannerView;
    }

    @Override
    public void render() {
        // render only destroys the current banner view, and bannerView still refers to it
        // afterwards.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
