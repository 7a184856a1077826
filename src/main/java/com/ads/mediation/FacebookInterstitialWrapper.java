package com.ads.mediation;

import com.facebook.ads.InterstitialAd;

/**
 * Hands a loaded Facebook InterstitialAd to AdShowManager.
 */
public class FacebookInterstitialWrapper implements Interstitial {
    private final InterstitialAd ad;

    public FacebookInterstitialWrapper(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void show() {
        ad.show();
    }
}
