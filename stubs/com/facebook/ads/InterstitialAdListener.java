// Stand-in for com.facebook.ads.InterstitialAdListener of the Facebook Audience Network SDK (5.x).
// The app implements it under the readable names (FacebookInterstitialAd) and under obfuscated
// one-letter names (com.ixvedor.sight.all.NativeAd). Every name has a default; each readable
// callback hands on to the one-letter name used for it, so both kinds of implementer get it.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    @Override
    default void onError(Ad ad, AdError adError) {
        a(ad, adError);
    }

    @Override
    default void onAdLoaded(Ad ad) {
        a(ad);
    }

    @Override
    default void onAdClicked(Ad ad) {
        b(ad);
    }

    @Override
    default void onLoggingImpression(Ad ad) {
        c(ad);
    }

    default void onInterstitialDisplayed(Ad ad) {
        d(ad);
    }

    default void onInterstitialDismissed(Ad ad) {
        e(ad);
    }

    /** Obfuscated onError. */
    default void a(Ad ad, AdError adError) {
    }

    /** Obfuscated onAdLoaded. */
    default void a(Ad ad) {
    }

    /** Obfuscated onAdClicked. */
    default void b(Ad ad) {
    }

    /** Obfuscated onLoggingImpression. */
    default void c(Ad ad) {
    }

    /** Obfuscated onInterstitialDisplayed. */
    default void d(Ad ad) {
    }

    /** Obfuscated onInterstitialDismissed. */
    default void e(Ad ad) {
    }
}
