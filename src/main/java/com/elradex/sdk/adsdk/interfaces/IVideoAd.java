package com.elradex.sdk.adsdk.interfaces;

public interface IVideoAd {
    void show();

    boolean isLoaded();
}
