package com.elradex.sdk.adsdk;

/**
 * Events of one placement as PlacementAd reports them.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdClicked();

    void onError(String error);

    void onLoggingImpression();

    void onAdClose();
}
