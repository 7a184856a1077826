/*
 * Callbacks for a native ad's load success, click and error.
 */
package com.elradex.sdk.adsdk;

/**
 * 用于监听原生广告加载事件
 */

public interface ITapNativeAdListener {
    void onAdLoaded();

    void onAdClick();

    void onError(String errMsg);
}
