/*
 * Loads and shows an Ad Manager interstitial (PublisherInterstitialAd) for one AdSource and
 * reports its events to an AdContract.AdListener2. attachListener must run first: it clears the
 * previous ad's listener, resets state, and builds a new ad plus the PublisherInterstitialWrapper
 * that AdShowManager shows. isLoaded starts a request with a 30 second timeout, isExpired reports
 * whether a loaded ad under 30 minutes old is ready, and setActive shows the ad only in that case.
 * The SDK callbacks, the timeout and the queries share the failed, errorReported, adLoaded and
 * loadTime fields, and events are forwarded only while the captured callback is still the current
 * listener.
 */
package com.ads.mediation;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.elradex.baseutil.base.util.LogUtils;

import java.util.Locale;

public class GoogleAdxInterstitialAd implements AdContract.AdInstance {

    private static final String TAG = "GoogleAdxInterstitialAd";
    /**
     * Set by an SDK load failure or the timeout and cleared by isLoaded and attachListener; it
     * blocks isExpired and isVideo returns it.
     */
    boolean failed = false;
    /**
     * Written only by attachListener and setPaused; isNative returns it.
     */
    boolean preloaded = false;

    /**
     * True between onAdOpened and onAdClosed; isShowing returns it.
     */
    private boolean shown = false;
    private AdSource adConfig;
    private AdContract.AdListener2 listener;
    private PublisherInterstitialAd interstitialAd;
    private Handler timeoutHandler = new Handler();
    private boolean errorReported = false;
    private String lastError = "";
    /**
     * Caches the onAdLoaded result for isExpired off the main thread or when the SDK query throws;
     * setActive and attachListener clear it.
     */
    private boolean adLoaded = false;
    /**
     * Wraps interstitialAd for AdShowManager and is replaced along with the ad on every
     * attachListener.
     */
    private Interstitial interstitialHelper;

    public GoogleAdxInterstitialAd (AdSource adObj, AdContract.AdListener2 callback) {
        attachListener(adObj, callback);
    }

    @Override
    public AdSource getRequest() {
        return adConfig;
    }

    @Override
    public boolean isLoaded() {

        this.requestTime = System.currentTimeMillis();
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

        // Reset per request, so each load reports one error: from the SDK or the 30 s timeout,
        // whichever comes first. failed is also reset here.
        errorReported = false;
        failed = false;
        lastError = "";
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "load timeout" + String.format(Locale.getDefault(), "(tapId : %s, id : %s, isCallError : %s)", getRequest().getGroupKey(), getRequest().getPlacementId(), errorReported));
                failed = true;
                if (listener != null && !errorReported) {
                    errorReported = true;
                    listener.onError(GoogleAdxInterstitialAd.this, "load timeout");
                }
            }
        }, 30*1000);
        // interstitialAd is never null here, because the constructor's attachListener always
        // creates it.
        interstitialAd.loadAd(builder.build());
        return true;
    }

    // The ad's own isLoaded() is only queried on the main thread; elsewhere the cached load flag is used
    @Override
    public boolean isExpired() {

        if (Looper.myLooper() != Looper.getMainLooper()) {
            return interstitialAd != null && !failed && adLoaded && isFailed();
        } else {

            try {
                return interstitialAd != null && !failed && interstitialAd.isLoaded() && isFailed();
            } catch (Throwable t) {
                // If the SDK query throws, the cached flag is used so the check still returns a
                // value.
                return interstitialAd != null && !failed && adLoaded && isFailed();
            }
        }
    }

    @Override
    public void setActive(boolean isActive) {
        // Only an ad that isExpired reports as loaded and fresh is shown; otherwise nothing
        // happens.
        if (!isExpired()) return;
        // The cache is cleared before showing, so the off-main-thread check no longer reports this
        // ad as ready.
        adLoaded = false;
        try {
            // The second argument is the negation of isActive; an exception from showAd is logged
            // and swallowed.
            AdShowManager.showAd(interstitialHelper, !isActive);
        }catch (Exception e){
            LogUtils.w(e);
        }
    }


    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    // True while nothing has loaded yet or the loaded ad is younger than 30 minutes
    @Override
    public boolean isFailed() {
        // With loadTime 0 (never loaded) this is true; an ad loaded 29 minutes ago is 1,740,000 ms
        // old, under 1,800,000, so it is still true.
        return loadTime == 0 || System.currentTimeMillis() - loadTime < 30*60*1000;
    }

    @Override
    public boolean isRewarded() {
        // Asks the SDK whether a request is in flight.
        return interstitialAd != null && interstitialAd.isLoading();
    }


    @Override
    public boolean isVideo() {
        return failed;
    }

    /**
     * Set by isLoaded and reset to 0 by attachListener.
     */
    long requestTime;
    /**
     * Set by onAdLoaded and reset to 0 by attachListener; isFailed measures the 30-minute window
     * from it.
     */
    long loadTime;
    @Override
    public void attachListener(AdSource adObj, AdContract.AdListener2 callback) {
        adConfig = adObj;
        listener = callback;

        // The previous ad's listener is cleared and its pending timeout cancelled before the ad is
        // replaced.
        if (interstitialAd != null) interstitialAd.setAdListener(null);
        timeoutHandler.removeCallbacksAndMessages(null);

        adLoaded = false;
        failed = false;
        shown = false;
        preloaded = false;
        requestTime = 0;
        loadTime = 0;
        // A new ad object is built on each attach, with its unit id taken from the AdSource
        // placement id.
        interstitialAd = new PublisherInterstitialAd(AdManager3.getContext());
        interstitialHelper = new PublisherInterstitialWrapper(interstitialAd);
        interstitialAd.setAdUnitId(adConfig.getPlacementId());
        // Callbacks only reach the callback this listener was attached with while it is still the current one
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                LogUtils.i(TAG, "onAdClosed" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                super.onAdClosed();
                shown = false;
                if (callback!=null && GoogleAdxInterstitialAd.this.listener == callback) callback.onAdClose(GoogleAdxInterstitialAd.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Strategy defaultAdLoader = AdPositionRegistry.getInstance().getAdStrategy(adObj.getGroupKey());
                if (GoogleAdxInterstitialAd.this.listener == callback) {
                    LogUtils.i(TAG, this + (defaultAdLoader ==null ? "":"[index : " + (adConfig.getGroupKey().contains("default") ? adConfig.getGroupKey() : defaultAdLoader.getRequestCount()) + "]") + "onError (tapId : " + adConfig.getGroupKey() + ", id : " + adConfig.getPlacementId() + "): " + MemoryConfig.getErrorMessage(errorCode));
                }
                // lastError, failed and the timeout cancel apply even when the callback is no
                // longer current; only the log and onError depend on that. For example, errorCode
                // 3 gives "6_3_" followed by MemoryConfig's message for 3.
                lastError = "6_" + errorCode + "_" + MemoryConfig.getErrorMessage(errorCode);
                failed = true;
                timeoutHandler.removeCallbacksAndMessages(null);
                super.onAdFailedToLoad(errorCode);
                if (callback != null && GoogleAdxInterstitialAd.this.listener == callback && !errorReported) {
                    errorReported = true;
                    // onError carries an empty message here; the detail is available through
                    // getAdId.
                    callback.onError(GoogleAdxInterstitialAd.this, "");
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Strategy defaultAdLoader = AdPositionRegistry.getInstance().getAdStrategy(adObj.getGroupKey());
                if (GoogleAdxInterstitialAd.this.listener == callback){
                    LogUtils.i(TAG, (defaultAdLoader ==null ? "":"[index : " + (adConfig.getGroupKey().contains("default") ? adConfig.getGroupKey() : defaultAdLoader.getRequestCount()) + "]") + "onLoggingImpression" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                }
                super.onAdOpened();
                shown = true;
                if (callback!=null && GoogleAdxInterstitialAd.this.listener == callback) {
                    callback.onLoggingImpression(GoogleAdxInterstitialAd.this);
                }
            }

            @Override
            public void onAdLoaded() {
                // adLoaded and loadTime are recorded before the forwarding check, so they are set
                // even for a stale callback.
                adLoaded = true;
                Strategy defaultAdLoader = AdPositionRegistry.getInstance().getAdStrategy(adObj.getGroupKey());
                LogUtils.i(TAG, (defaultAdLoader ==null ? "":"[index : " + (adConfig.getGroupKey().contains("default") ? adConfig.getGroupKey() : defaultAdLoader.getRequestCount()) + "]") + "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                timeoutHandler.removeCallbacksAndMessages(null);
                super.onAdLoaded();
                // loadTime starts the 30-minute freshness window read by isFailed, and through it
                // by isExpired.
                loadTime = System.currentTimeMillis();

                // A load that arrives after the timeout already reported an error is not
                // forwarded, although adLoaded and loadTime stay set.
                if (callback!=null && !errorReported && GoogleAdxInterstitialAd.this.listener == callback) callback.onAdLoaded(GoogleAdxInterstitialAd.this);
            }

            @Override
            public void onAdClicked() {
                LogUtils.i(TAG, "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                super.onAdClicked();
                if (callback!=null && GoogleAdxInterstitialAd.this.listener == callback) callback.onAdClicked(GoogleAdxInterstitialAd.this);
            }


            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    @Override
    public boolean isNative() {
        return preloaded;
    }

    @Override
    public void setPaused(boolean paused) {
        preloaded = paused;
    }

    @Override
    public String getAdId() {
        return lastError;
    }

    @Override
    public String getSourceName() {
        return "interstitial";
    }

    @Override
    public AdContract.AdViewHolder getViewHolder() {
        // There is no view holder; the ad is shown through setActive instead.
        return null;
    }

    @Override
    public Object getRawAd() {
        return null;
    }
}
