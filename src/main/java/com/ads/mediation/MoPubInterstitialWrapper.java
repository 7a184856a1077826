package com.ads.mediation;

import com.mopub.mobileads.MoPubInterstitial;

/**
 * Hands a loaded MoPub interstitial to AdShowManager.
 */
public class MoPubInterstitialWrapper implements Interstitial {
    private final MoPubInterstitial ad;

    public MoPubInterstitialWrapper(MoPubInterstitial ad) {
        this.ad = ad;
    }

    @Override
    public void show() {
        ad.show();
    }
}
