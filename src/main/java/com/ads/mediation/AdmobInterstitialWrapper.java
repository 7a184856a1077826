package com.ads.mediation;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Hands a loaded AdMob InterstitialAd to AdShowManager.
 */
public class AdmobInterstitialWrapper implements Interstitial {
    private final InterstitialAd ad;

    public AdmobInterstitialWrapper(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void show() {
        ad.show();
    }
}
