package com.elradex.sdk.adsdk.interfaces;

/**
 * Events of a TapBannerAd.
 */
public interface IBannerListener {
    void onAdLoaded();

    void onAdError(String error);

    void onAdClose();
}
