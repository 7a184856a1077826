package com.elradex.sdk.adsdk.interfaces;

/**
 * The handle TapAd passes to every AdListener callback.
 */
public interface Ad {
    void destroy();

    String getPlacementId();

    void loadInterstitialAd();

    void loadVideo();

    void loadBannerAd();

    void loadNativeAd();

    /**
     * IInterstitialAd, IVideoAd or IBanner after the matching load, otherwise null.
     */
    Object getAdObject();
}
