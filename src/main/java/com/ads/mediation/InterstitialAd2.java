package com.ads.mediation;

public interface InterstitialAd2 extends LoadableAd {
    /**
     * In TapAdWrapper, a call made while a load is running is dropped.
     */
    void loadInterstitial();
}
