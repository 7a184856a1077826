// Stand-in for com.facebook.ads.InterstitialAdListener of the Facebook Audience Network SDK (5.x):
// the callbacks of an InterstitialAd.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
