package com.elradex.sdk.adsdk.interfaces;

public interface IInterstitialAd {
    void show();

    boolean isLoaded();
}
