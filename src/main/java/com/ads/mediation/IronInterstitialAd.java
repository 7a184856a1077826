/*
 * Adapts the ironSource interstitial, driven through static SDK calls, to AdInstance, and
 * implements InterstitialListener itself to receive load, open, close and click events. isLoaded
 * does not wait: it reports onAdLoaded at once when the SDK already has an interstitial ready, or
 * else reports "no fill" and asks the SDK to load another. setActive shows through AdShowManager
 * only while the SDK reports ready. The callbacks update loadedAt, requestPending, impressed and
 * errorMessage and forward events to the listener last set by attachListener, which also resets
 * this state.
 */
package com.ads.mediation;

import android.os.Handler;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.elradex.baseutil.base.util.LogUtils;
import com.elradex.sdk.ironsource.IronSourceAdapter;

import java.util.Locale;

public class IronInterstitialAd implements InterstitialListener, AdContract.AdInstance {
    private static final String TAG = "IronInterstitialAd";

    private AdSource adData;
    private AdContract.AdListener2 listener;
    /**
     * Epoch milliseconds of the last onInterstitialAdReady; 0 means no load since the last attach.
     */
    private long loadedAt;
    /**
     * Reset to 0 by attachListener; isRewarded measures elapsed time from it.
     */
    private long requestedAt;

    /**
     * True from onInterstitialAdOpened until onInterstitialAdClosed; isShowing returns it.
     */
    private boolean impressed = false;
    private boolean requestPending = false;
    /**
     * Reset only by attachListener, so onInterstitialAdLoadFailed reports at most one error per
     * attach; isLoaded's "no fill" does not consult it.
     */
    private boolean errorReported = false;

    /**
     * 表示最近一次加载是否有异常
     */
    boolean loadFailed = false;
    /**
     * 错误信息
     */
    private String errorMessage = "";
    private Handler handler = new Handler();

    /**
     * Set by isLoaded when an ad is ready and overwritten by setPaused; isNative returns it.
     */
    boolean loaded = false;

    public IronInterstitialAd(AdSource adData, AdContract.AdListener2 listener) {
        attachListener(adData, listener);
    }

    @Override
    public AdSource getRequest() {
        return adData;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isShowing() {
        return impressed;
    }

    /**
     * True when nothing has loaded since attach (loadedAt 0) or the last load is under 30 * 60 *
     * 1000 = 1,800,000 ms old; e.g. 10 minutes after a load it is true, 40 minutes after it is
     * false.
     */
    @Override
    public boolean isFailed() {
        return loadedAt == 0 || System.currentTimeMillis() - loadedAt < 30 * 60 * 1000;
    }

    /**
     * True only while requestPending is set and under 30,000 ms have passed since requestedAt.
     */
    @Override
    public boolean isRewarded() {
        return requestPending && System.currentTimeMillis() - requestedAt < 30 * 1000;
    }

    /**
     * isInterstitialReady takes no placement, so every instance gets the same answer from it.
     */
    @Override
    public boolean isExpired() {
        return IronSource.isInterstitialReady();
    }

    /**
     * Logs the current state, then requests a show only when the SDK reports an interstitial
     * ready; active is passed inverted to AdShowManager.showAd.
     */
    @Override
    public void setActive(boolean active) {
        LogUtils.i(TAG, "show(isError : " + loadFailed + ", loaded :" + IronSource.isInterstitialReady() + ", isValid : " + isFailed() + ")" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));

        if (isExpired()) {
            // Assigned first, so the static key already holds this ad's group key when showAd
            // runs.
            IronSourceAdapter.currentGroupKey = adData.getGroupKey();
            AdShowManager.showAd(new AdShowRequest(adData.getPlacementId()), !active);
        }
    }

    @Override
    public boolean isVideo() {
        return loadFailed;
    }

    @Override
    public boolean isNative() {
        return loaded;
    }

    /**
     * Checks readiness synchronously and always returns false. With an ad ready it marks loaded
     * and calls onAdLoaded; otherwise it marks loadFailed, starts a new SDK load and reports "no
     * fill" straight away. The listener is called without a null check, so attachListener must
     * have been given one.
     */
    @Override
    public boolean isLoaded() {
        if (IronSource.isInterstitialReady()) {
            LogUtils.i(TAG, "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
            loaded = true;
            listener.onAdLoaded(this);
            return false;
        }

        LogUtils.i(TAG, "onAdError" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
        loadFailed = true;
        // The load is started before onError, so a new request is already under way when the
        // listener hears of the failure.
        IronSource.loadInterstitial();
        listener.onError(this, "no fill");

        return false;
    }

    /**
     * Resets every status flag and timestamp for the new binding; errorMessage keeps its last
     * value.
     */
    @Override
    public void attachListener(AdSource data, AdContract.AdListener2 listener) {
        adData = data;
        this.listener = listener;

        impressed = false;
        loadFailed = false;
        requestPending = false;
        loaded = false;
        errorReported = false;
        loadedAt = 0;
        requestedAt = 0;
    }

    /**
     * Stores the argument in loaded, which isNative returns.
     */
    @Override
    public void setPaused(boolean paused) {
        loaded = paused;
    }

    @Override
    public String getAdId() {
        return errorMessage;
    }

    @Override
    public String getSourceName() {
        return "interstitial";
    }

    @Override
    public AdContract.AdViewHolder getViewHolder() {
        return null;
    }

    @Override
    public Object getRawAd() {
        return null;
    }

    /**
     * 广告加载完成
     */
    @Override
    public void onInterstitialAdReady() {
        Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(adData.getGroupKey());
        LogUtils.i(TAG, "" + (adPosition == null ? "" : "[index : " + adPosition.getRequestCount() + "]") + "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));

        // 1. 结束超时定时器
        handler.removeCallbacksAndMessages(null);
        // 2. 更新广告加载状态
        loadedAt = System.currentTimeMillis();
        // Ends the pending state, so isRewarded turns false once a load completes.
        requestPending = false;
        // 3. 回调监听者(有可能已经detach)
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /**
     * 广告未准备就绪
     */
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(adData.getGroupKey());
        LogUtils.i(TAG, "" + (adPosition == null ? "" : "[index : " + adPosition.getRequestCount() + "]") + "onError " + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()) + ": " + error.getErrorMessage());

        // 1. 结束超时定时器
        handler.removeCallbacksAndMessages(null);
        // 2. 更新广告加载状态
        loadFailed = true;
        // Coded for getAdId as "4_<code>_<message>", e.g. code 7 with message "x" gives "4_7_x",
        // while the listener below receives "code : 7 , msg : x".
        errorMessage = "4_" + error.getErrorCode() + "_" + error.getErrorMessage();
        // 3. 回调监听者(有可能已经detach)
        if (listener != null && !errorReported) {
            errorReported = true;
            listener.onError(this, "code : " + error.getErrorCode() + " , msg : " + error.getErrorMessage());
        }
        // Cleared after the listener call, whether or not onError was sent.
        requestPending = false;
    }

    /**
     * 展示广告
     */
    @Override
    public void onInterstitialAdOpened() {
        LogUtils.i(TAG, "onLoggingImpression" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
        impressed = true;
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    /**
     * 关闭广告
     */
    @Override
    public void onInterstitialAdClosed() {
        LogUtils.i(TAG, "onAdClose" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
        if (listener != null) {
            listener.onAdClose(this);
        }
        // Cleared only after onAdClose, so isShowing still returns true inside the listener's
        // close handling.
        impressed = false;
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    /**
     * 用户点击广告
     */
    @Override
    public void onInterstitialAdClicked() {
        LogUtils.i(TAG, "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));

        if (listener != null) {
            listener.onAdClicked(this);
        }
    }
}
