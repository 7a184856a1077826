package com.elradex.sdk.adsdk.interfaces;

/**
 * Events of a TapAd. A base class whose methods do nothing: subclasses override the events they
 * need (and may call super).
 */
public class AdListener {
    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, String error) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onAdClose(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onVideoReward(Ad ad) {
    }
}
