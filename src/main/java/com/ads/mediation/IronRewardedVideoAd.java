/*
 * Adapts the ironSource rewarded video, driven through static SDK calls, to AdInstance.
 * attachListener resets all state and registers a fresh RewardedVideoListener with the SDK.
 * isLoaded reports onAdLoaded at once when a video is available and inside the 30-minute window;
 * otherwise it arms a 30-second timeout and marks a request pending, leaving success to the
 * availability callback. The timeout and the callbacks share loadedAt, requestPending,
 * errorReported and the impression and reward flags, which the is* methods read back.
 */
package com.ads.mediation;

import android.os.Handler;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.elradex.baseutil.base.util.LogUtils;

import java.util.Locale;

public class IronRewardedVideoAd implements AdContract.AdInstance {
    AdSource adData;
    AdContract.AdListener2 listener;

    boolean impressed = false;
    /**
     * Set when the SDK callback d() runs and cleared only by attachListener; isLoading returns it.
     */
    boolean rewarded = false;
    /**
     * True from isLoaded arming a timeout until the availability callback or the timeout clears
     * it.
     */
    boolean requestPending = false;
    /**
     * Reset on each timer-arming isLoaded call, so the timeout reports at most once per call.
     */
    boolean errorReported = false;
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
     * Epoch milliseconds when availability last turned true; 0 after attach.
     */
    long loadedAt;
    long requestedAt;
    /**
     * Set by isLoaded when it reports immediately and overwritten by setPaused; isNative returns
     * it.
     */
    boolean loaded = false;

    public IronRewardedVideoAd(AdSource data, AdContract.AdListener2 listener) {
        attachListener(data, listener);
    }

    @Override
    public AdSource getRequest() {
        return adData;
    }

    @Override
    public boolean isLoading() {
        return rewarded;
    }

    @Override
    public boolean isShowing() {
        return impressed;
    }

    @Override
    public boolean isFailed() {
        // Same 30-minute window as the interstitial: true with loadedAt 0 or a load under
        // 1,800,000 ms old.
        return loadedAt == 0 || System.currentTimeMillis() - loadedAt < 30 * 60 * 1000;
    }

    @Override
    public boolean isRewarded() {
        return requestPending && System.currentTimeMillis() - requestedAt < 30 * 1000;
    }

    /**
     * True only when the SDK has a video available and isFailed holds; with no load recorded
     * (loadedAt 0), SDK availability alone decides.
     */
    @Override
    public boolean isExpired() {
        return IronSource.isRewardedVideoAvailable() && isFailed();
    }

    /**
     * Shows the video for this request's placement id whatever active is; readiness is not checked
     * here.
     */
    @Override
    public void setActive(boolean active) {
        IronSource.showRewardedVideo(adData.getPlacementId());
    }

    @Override
    public boolean isVideo() {
        return loadFailed;
    }

    @Override
    public boolean isNative() {
        return loaded;
    }

    @Override
    public void setPaused(boolean paused) {
        loaded = paused;
    }

    /**
     * Returns false when availability can be reported right away and true when a load is left
     * pending. No SDK load call is made here; completion comes from the availability callback
     * registered in attachListener or from the timeout. The listener is called without a null
     * check.
     */
    @Override
    public boolean isLoaded() {
        if (isExpired()) {
            LogUtils.i("IronRewardVideoAd", "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
            loaded = true;
            listener.onAdLoaded(this);
            return false;
        }

        loaded = false;
        // Clearing the handler keeps a single timeout, and each load can report its own error.
        handler.removeCallbacksAndMessages(null);
        errorReported = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("IronRewardVideoAd", "load timeout" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                // The failure is marked and the pending state ended before reporting, so
                // isRewarded is already false when onError runs.
                loadFailed = true;
                requestPending = false;
                if (listener != null && !errorReported) {
                    errorReported = true;
                    listener.onError(IronRewardedVideoAd.this, "load timeout");
                }
            }
        }, 30000);
        // Set last, marking a load in flight until the availability callback or the timeout clears
        // it.
        requestPending = true;
        return true;
    }

    /**
     * Resets state and cancels any pending timeout before registering a new callback set, whose
     * availability callback compares the captured listener with the current field.
     */
    @Override
    public void attachListener(AdSource data, AdContract.AdListener2 listener) {
        adData = data;
        this.listener = listener;

        loadedAt = 0;
        requestedAt = 0;
        errorReported = false;
        rewarded = false;
        loadFailed = false;
        requestPending = false;
        impressed = false;
        rewarded = false;
        loaded = false;

        handler.removeCallbacksAndMessages(null);
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            // 广告展示
            @Override
            public void a() {
                // Uses the current field listener, not the captured one, so impressions reach
                // whichever listener is attached now.
                LogUtils.i("IronRewardVideoAd", "onLoggingImpression" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                impressed = true;
                if (IronRewardedVideoAd.this.listener != null) {
                    IronRewardedVideoAd.this.listener.onLoggingImpression(IronRewardedVideoAd.this);
                }
            }

            @Override
            public void a(IronSourceError error) {

            }

            // 1. 广告可用状态变化
            @Override
            public void a(boolean available) {
                // The timer cancel and the loadedAt update run even for a stale attach; only the
                // log and onAdLoaded depend on the captured listener still matching the field.
                if (available) {
                    if (IronRewardedVideoAd.this.listener == listener)
                        LogUtils.i("IronRewardVideoAd", "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                    // 1. 结束超时定时器
                    handler.removeCallbacksAndMessages(null);
                    // 2. 更新广告加载状态
                    loadedAt = System.currentTimeMillis();
                    // 3. 回调监听者(有可能已经detach)
                    if (listener != null && IronRewardedVideoAd.this.listener == listener) {
                        listener.onAdLoaded(IronRewardedVideoAd.this);
                    }
                }
                // 加载结束
                requestPending = false;
            }

            // 2.标记已获得奖励
            @Override
            public void d() {
                // Read back through isLoading.
                rewarded = true;
            }

            // 3.广告关闭
            @Override
            public void b() {
                LogUtils.i("IronRewardVideoAd", "onAdClosed" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));

                // Close and click both go to the current field listener rather than the captured
                // one.
                if (IronRewardedVideoAd.this.listener != null)
                    IronRewardedVideoAd.this.listener.onAdClose(IronRewardedVideoAd.this);

                // Cleared after onAdClose, so isShowing still returns true while the listener
                // handles the close.
                impressed = false;
            }

            // 4.广告点击
            @Override
            public void b(Placement placement) {
                LogUtils.i("IronRewardVideoAd", "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                if (IronRewardedVideoAd.this.listener != null)
                    IronRewardedVideoAd.this.listener.onAdClicked(IronRewardedVideoAd.this);
            }

            // 5.激励完成
            @Override
            public void a(Placement placement) {
                LogUtils.i("IronRewardVideoAd", "onRewardVideoComplete" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                if (IronRewardedVideoAd.this.listener != null) {
                    IronRewardedVideoAd.this.listener.onRewardVideoComplete(IronRewardedVideoAd.this);
                }
            }

            @Override
            public void c() {

            }
        });
    }

    @Override
    public String getAdId() {
        return errorMessage;
    }

    @Override
    public String getSourceName() {
        return "reward_video";
    }

    @Override
    public AdContract.AdViewHolder getViewHolder() {
        return null;
    }

    @Override
    public Object getRawAd() {
        return null;
    }
}
