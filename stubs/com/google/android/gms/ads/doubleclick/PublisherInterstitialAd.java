// Stand-in for com.google.android.gms.ads.doubleclick.PublisherInterstitialAd of Google Mobile Ads
// (pre-AndroidX SDK): an Ad Manager (AdX) interstitial. It hands every call to a stand-in
// InterstitialAd, so it never fills either.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public final class PublisherInterstitialAd {
    private final InterstitialAd interstitialAd;

    public PublisherInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
    }

    public void setAdUnitId(String adUnitId) {
        interstitialAd.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener listener) {
        interstitialAd.setAdListener(listener);
    }

    public void loadAd(PublisherAdRequest request) {
        interstitialAd.loadAd(null);
    }

    public boolean isLoading() {
        return interstitialAd.isLoading();
    }

    public boolean isLoaded() {
        return interstitialAd.isLoaded();
    }

    public void show() {
        interstitialAd.show();
    }
}
