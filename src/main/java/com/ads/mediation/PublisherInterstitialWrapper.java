package com.ads.mediation;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Hands a loaded Google Ad Manager PublisherInterstitialAd to AdShowManager.
 */
public class PublisherInterstitialWrapper implements Interstitial {
    private final PublisherInterstitialAd ad;

    public PublisherInterstitialWrapper(PublisherInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void show() {
        ad.show();
    }
}
