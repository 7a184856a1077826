/*
 * Wraps an ironSource banner layout as an AdInstance that is also its own view holder.
 * attachListener creates the banner on the top activity, registers a BannerListener and resets the
 * load state; isLoaded then starts a load and arms a 30-second timeout on the handler. The SDK
 * callbacks and the timeout share loadFailed and errorReported, so at most one onError reaches the
 * listener per load, and onAdLoaded is dropped once an error has been reported. Most callbacks
 * compare the listener they captured with the current field, so events from a replaced attach are
 * not forwarded.
 */
package com.ads.mediation;

import android.os.Handler;
import android.view.View;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.elradex.baseutil.base.util.LogUtils;

import java.util.Locale;

public class IronBannerAd implements AdContract.AdInstance, AdContract.AdViewHolder {
    private static final String TAG = "IronBannerAd";
    /**
     * Replaced by each attachListener; the callbacks read its group key and placement id for
     * logging and for the Strategy lookup.
     */
    private AdSource adData;
    private AdContract.AdListener2 listener;
    /**
     * Recreated by every attachListener; getView returns it and render destroys it through the
     * SDK.
     */
    private IronSourceBannerLayout banner;

    /**
     * Set when the timeout fires or the SDK reports a load failure; isVideo returns it.
     */
    boolean loadFailed = false;
    /**
     * Bound to the Looper of the thread that builds the instance; it only ever holds the timeout
     * runnable, so removeCallbacksAndMessages(null) cancels exactly that timer.
     */
    private Handler handler = new Handler();
    /**
     * Limits onError to one call per load, whichever arrives first: the timeout or the SDK
     * failure callback.
     */
    private boolean errorReported = false;
    /**
     * Empty until a load failure stores "4_<code>_<message>", e.g. code 7 with message "x" gives
     * "4_7_x"; getAdId returns it.
     */
    private String errorMessage = "";

    /**
     * Delegates to attachListener, so a new instance already owns a banner with its callbacks
     * registered.
     */
    public IronBannerAd(AdSource adData, AdContract.AdListener2 listener) {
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
        return false;
    }

    @Override
    public boolean isFailed() {
        return true;
    }

    @Override
    public boolean isRewarded() {
        return false;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void setActive(boolean active) {

    }

    @Override
    public boolean isVideo() {
        // Reports loadFailed, which the timeout or the failure callback sets and each load and
        // attachListener clear.
        return loadFailed;
    }

    @Override
    public boolean isNative() {
        return false;
    }

    /**
     * Starts a banner load and always returns true. Both flags are cleared so this load can report
     * again, and any earlier timer is removed before a fresh 30,000 ms one is posted, so only one
     * timeout is pending. If no callback cancels it within 30 seconds, the runnable marks
     * loadFailed and reports "load timeout" once.
     */
    @Override
    public boolean isLoaded() {
        loadFailed = false;
        errorReported = false;
        IronSource.loadBanner(banner);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The log includes errorReported, showing whether the failure callback already
                // reported before the timer ran.
                LogUtils.i(TAG, "load timeout" + String.format(Locale.getDefault(), "(tapId : %s, id : %s, isCallError : %s)", getRequest().getGroupKey(), getRequest().getPlacementId(), errorReported));
                loadFailed = true;
                if (listener != null && !errorReported) {
                    errorReported = true;
                    listener.onError(IronBannerAd.this, "load timeout");
                }
            }
        }, 30000);

        return true;
    }

    /**
     * Rebinds this instance to new request data and listener, clears the error state and cancels
     * any pending timeout, then builds a fresh banner. The callbacks capture the listener
     * parameter; comparing it with the field tells whether this banner still belongs to the
     * current attach.
     */
    @Override
    public void attachListener(AdSource adData, AdContract.AdListener2 listener) {
        this.adData = adData;
        this.listener = listener;
        this.errorMessage = "";
        //超时回调标志清除
        this.loadFailed = false;
        this.errorReported = false;
        handler.removeCallbacksAndMessages(null);

        // 1. 请求banner
        banner = IronSource.createBanner(AdManager3.getTopActivity(), ISBannerSize.BANNER);

        // 2.设置回调
        banner.setBannerListener(new BannerListener() {

            /**
             * 广告加载成功
             */
            @Override
            public void onBannerAdLoaded() {

                // Logging only; when no Strategy exists for the group key, the index prefix is
                // left out.
                Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(IronBannerAd.this.adData.getGroupKey());
                LogUtils.i(TAG, "" + (adPosition == null ? "" : "[index : " + adPosition.getRequestCount()) + "]" + "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                // 1. 结束超时定时器
                handler.removeCallbacksAndMessages(null);
                // 3. 回调监听者(有可能已经detach)
                if (listener != null && !errorReported && IronBannerAd.this.listener == listener) {
                    listener.onAdLoaded(IronBannerAd.this);
                }
            }

            // 广告加载失败
            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {

                // 将adData塞入，输出带tapId
                Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(IronBannerAd.this.adData.getGroupKey());
                // Logged only while this banner's attach is still current. A failure from an
                // attach that has been replaced is ignored below.
                if (IronBannerAd.this.listener == listener)
                    LogUtils.i(TAG, this + (adPosition == null ? "" : "[index : " + adPosition.getRequestCount() + "]") + "onError (tapId : " + IronBannerAd.this.adData.getGroupKey() + ", id : " + IronBannerAd.this.adData.getPlacementId() + "): " + ironSourceError.getErrorMessage());

                // Returning here keeps a stale banner from overwriting errorMessage, setting
                // loadFailed or cancelling the current load's timeout.
                if (IronBannerAd.this.listener != listener)
                    return;

                // 1. 保存错误码
                errorMessage = "4_" + ironSourceError.getErrorCode() + "_" + ironSourceError.getErrorMessage();
                // 2. 标记进入异常状态
                loadFailed = true;
                // 3. 结束超时定时器
                handler.removeCallbacksAndMessages(null);
                // 4. 回调监听者(有可能已经detach)
                if (listener != null && !errorReported) {
                    // Set before calling out, so a later onBannerAdLoaded for this load also skips
                    // onAdLoaded.
                    errorReported = true;
                    // The listener gets the plain SDK message, while getAdId exposes the coded
                    // form stored above.
                    listener.onError(IronBannerAd.this, ironSourceError.getErrorMessage());
                }
            }

            // 广告被点击
            @Override
            public void onBannerAdClicked() {
                LogUtils.i(TAG, "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                // Clicks are forwarded only while this banner's attach is current.
                if (listener != null && IronBannerAd.this.listener == listener) {
                    listener.onAdClicked(IronBannerAd.this);
                }
            }

            // 广告展示
            @Override
            public void onBannerAdScreenPresented() {
                Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(IronBannerAd.this.adData.getGroupKey());

                if (IronBannerAd.this.listener == listener)
                    LogUtils.i(TAG, "" + (adPosition == null ? "" : "[index : " + adPosition.getRequestCount()) + "]" + "onLoggingImpression" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                if (listener != null && IronBannerAd.this.listener == listener) {
                    listener.onLoggingImpression(IronBannerAd.this);
                }
            }

            // 关闭广告
            @Override
            public void onBannerAdScreenDismissed() {
                LogUtils.i(TAG, "onAdClosed" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                // Dismissal is forwarded to the captured listener without comparing it to the
                // current field.
                if (listener != null)
                    listener.onAdClose(IronBannerAd.this);
            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
    }

    /**
     * Returns errorMessage, which stays empty until a load failure.
     */
    @Override
    public String getAdId() {
        return errorMessage;
    }

    @Override
    public String getSourceName() {
        return "banner";
    }

    /**
     * Returns the banner field; render does not clear it.
     */
    @Override
    public View getView() {
        return banner;
    }

    @Override
    public AdContract.AdViewHolder getViewHolder() {
        return this;
    }

    @Override
    public Object getRawAd() {
        return null;
    }

    /**
     * Releases the current banner through the SDK; nothing is laid out or shown here.
     */
    @Override
    public void render() {
        if (banner != null) {
            IronSource.destroyBanner(banner);
        }
    }

    @Override
    public void setPaused(boolean paused) {
    }

}
