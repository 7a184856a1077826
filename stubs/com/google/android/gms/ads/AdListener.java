// Stand-in for com.google.android.gms.ads.AdListener of Google Mobile Ads (the pre-AndroidX SDK,
// play-services-ads 15/16): the callbacks of banners, interstitials and native ad loaders, all
// no-ops until overridden. The stand-in ads end every load in onAdFailedToLoad(ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
