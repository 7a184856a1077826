/*
 * Loads a MoPub static native ad and hands it to AdContract callers through getRawAd.
 * attachListener resets state, builds a MoPubNative whose network listener handles success and
 * failure, and registers a static renderer. isLoaded then requests the title, text,
 * call-to-action, main image, icon and star-rating assets under a 30-second timeout. On success
 * the static ad is kept and a click listener is attached to it, while a result that is not static
 * is treated as a no-fill failure. The success, failure and timeout paths share the handler,
 * loading, failed, errorCode and errorReported.
 */
package com.ads.mediation;

import android.os.Handler;
import android.view.View;

import com.elradex.baseutil.base.util.LogUtils;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;
import java.util.Locale;

public class MopubNativeAdWrapper2 implements AdContract.AdInstance {

    private static final String TAG = "MopubNativeAd";

    /**
     * Set by the timeout and by onNativeFail and cleared only by attachListener; a later success
     * does not clear it. isFailed returns its inverse and isVideo returns it.
     */
    boolean failed = false;
    private MoPubNative nativeAd;
    /**
     * Filled only in onNativeLoad and null before the first successful load.
     */
    private StaticNativeAd staticAd;
    //标识当前view要获取什么数据
    EnumSet<RequestParameters.NativeAdAsset> requestedAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
            RequestParameters.NativeAdAsset.TEXT,
            RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
            RequestParameters.NativeAdAsset.MAIN_IMAGE,
            RequestParameters.NativeAdAsset.ICON_IMAGE,
            RequestParameters.NativeAdAsset.STAR_RATING);

    private AdSource adConfig;// 广告配置
    private AdContract.AdListener2 listener; // 广告监听
    private Handler handler = new Handler();
    private boolean loading = false; //是否加载中
    /**
     * Set just before onError is called and reset only in attachListener, so isLoaded does not
     * re-arm it.
     */
    private boolean errorReported = false;
    private String errorCode = "";
    private long loadTime;

    public MopubNativeAdWrapper2(AdSource adConfig, final AdContract.AdListener2 listener) {
        this.attachListener(adConfig, listener);
    }


    @Override
    public AdSource getRequest() {
        return adConfig;
    }

    @Override
    public boolean isLoaded() {
        loading = true;
        handler.removeCallbacksAndMessages(null);
        // Clearing the handler first keeps a single timeout pending; after 30,000 ms it marks the
        // load failed and reports "load timeout" unless an error was already reported.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "load timeout" + String.format(Locale.getDefault(), "(tapId : %s, id : %s, isCallError : %s)",
                        getRequest().getGroupKey(), getRequest().getPlacementId(), errorReported));
                failed = true;
                loading = false;
                if (MopubNativeAdWrapper2.this.listener != null && !errorReported) {
                    errorReported = true;
                    MopubNativeAdWrapper2.this.listener.onError(MopubNativeAdWrapper2.this, "load timeout");
                }
            }
        }, 30 * 1000);

        // The request asks only for the assets listed in requestedAssets.
        RequestParameters mRequestParameters = new RequestParameters.Builder().desiredAssets(requestedAssets).build();
        nativeAd.makeRequest(mRequestParameters);
        return true;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void attachListener(final AdSource adConfig, final AdContract.AdListener2 listener) {
        this.loadTime = 0;
        this.adConfig = adConfig;
        this.listener = listener;
        this.errorCode = "";
        this.failed = false;
        errorReported = false;
        handler.removeCallbacksAndMessages(null);
        nativeAd = null;
        // The old MoPubNative is replaced, with no further calls made on it, by one built for the
        // source's placement id.
        nativeAd = new MoPubNative(AdManager3.getContext(), adConfig.getPlacementId(),
                new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(NativeAd nativeAd) {
                        // A result that is not a StaticNativeAd goes through onNativeFail with
                        // NETWORK_NO_FILL, so it gets the same listener check, error code and
                        // single report as a real failure.
                        if (!(nativeAd.getBaseNativeAd() instanceof StaticNativeAd)) {
                            onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                            return;
                        }
                        loading = false;
                        loadTime = System.currentTimeMillis();
                        Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(MopubNativeAdWrapper2.this.adConfig.getGroupKey());
                        LogUtils.i(TAG, (adPosition == null ? "" : "[index : " + (MopubNativeAdWrapper2.this.adConfig.getGroupKey().contains("default") ? MopubNativeAdWrapper2.this.adConfig.getGroupKey() : adPosition.getRequestCount()) + "]")
                                + "onAdLoaded" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId())
                        );
                        // Here nativeAd is the loaded NativeAd parameter, not the MoPubNative
                        // field it shadows.
                        staticAd = (StaticNativeAd) nativeAd.getBaseNativeAd();
                        // Clicks on the loaded ad are forwarded only while the attach-time
                        // listener is still current; the impression callback does nothing.
                        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                            @Override
                            public void onImpression(View view) {
                            }

                            @Override
                            public void onClick(View view) {
                                LogUtils.i(TAG, "onAdClicked" + String.format(Locale.getDefault(), "(tapId : %s, id : %s)", getRequest().getGroupKey(), getRequest().getPlacementId()));
                                if (listener != null && MopubNativeAdWrapper2.this.listener == listener) {
                                    listener.onAdClicked(MopubNativeAdWrapper2.this);
                                }
                            }
                        });
                        handler.removeCallbacksAndMessages(null);
                        // A success that arrives after an error was already reported, for example
                        // by the timeout, is not passed on.
                        if (listener != null && !errorReported && MopubNativeAdWrapper2.this.listener == listener) {
                            listener.onAdLoaded(MopubNativeAdWrapper2.this);
                        }
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        // A callback tied to a listener that has since been replaced changes
                        // nothing.
                        if (MopubNativeAdWrapper2.this.listener != listener) {
                            return;
                        }
                        loading = false;
                        Strategy adPosition = AdPositionRegistry.getInstance().getAdStrategy(
                                MopubNativeAdWrapper2.this.adConfig.getGroupKey());
                        LogUtils.i(TAG, this + (adPosition == null ? "" : "[index : " + adPosition.getRequestCount() + "]")
                                + "onError (tapId : " + MopubNativeAdWrapper2.this.adConfig.getGroupKey()
                                + ", id : " + MopubNativeAdWrapper2.this.adConfig.getPlacementId()
                                + "): " + errorCode.toString());
                        // The parameter shadows the field, so the field needs the qualified name;
                        // e.g. int code 3 with name NAME is stored as "7_3_NAME".
                        MopubNativeAdWrapper2.this.errorCode = "7_" + errorCode.getIntCode() + "_" + errorCode.toString();
                        failed = true;
                        handler.removeCallbacksAndMessages(null);

                        // Forwarded at most once, only for the current listener.
                        if (listener != null && !errorReported) {
                            errorReported = true;
                            listener.onError(MopubNativeAdWrapper2.this, errorCode.toString());
                        }
                    }
                });

        ViewBinder mViewBinder = new ViewBinder.Builder(0).build();
        MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(mViewBinder);
        // The static renderer is registered once per attach, on the MoPubNative just built.
        nativeAd.registerAdRenderer(adRenderer);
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
        return !this.failed;
    }

    @Override
    public boolean isRewarded() {
        // True only while a request started by isLoaded has not yet finished.
        return loading;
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
        return this.failed;
    }

    @Override
    public AdContract.AdViewHolder getViewHolder() {
        return null;
    }

    @Override
    public String getAdId() {
        return this.errorCode;
    }

    @Override
    public void setActive(boolean b) {

    }

    @Override
    public Object getRawAd() {
        // Each call builds a new MopubNativeAdWrapper around the current staticAd, which is still
        // null until a load succeeds.
        return new MopubNativeAdWrapper(staticAd);
    }

    @Override
    public String getSourceName() {
        return "native";
    }
}
