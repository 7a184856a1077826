// Stand-in for com.facebook.ads.NativeAdListener of the Facebook Audience Network SDK (5.x).
// The app implements it under the readable names (FacebookNativeAd2) and under obfuscated
// one-letter names (com.ixvedor.sight.all.NativeAd). Every name has a default; each readable
// callback hands on to the one-letter name used for it, so both kinds of implementer get it.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    @Override
    default void onError(Ad ad, AdError adError) {
        a(ad, adError);
    }

    @Override
    default void onAdLoaded(Ad ad) {
        b(ad);
    }

    @Override
    default void onAdClicked(Ad ad) {
        c(ad);
    }

    @Override
    default void onLoggingImpression(Ad ad) {
        d(ad);
    }

    default void onMediaDownloaded(Ad ad) {
        a(ad);
    }

    /** Obfuscated onError. */
    default void a(Ad ad, AdError adError) {
    }

    /** Obfuscated onMediaDownloaded. */
    default void a(Ad ad) {
    }

    /** Obfuscated onAdLoaded. */
    default void b(Ad ad) {
    }

    /** Obfuscated onAdClicked. */
    default void c(Ad ad) {
    }

    /** Obfuscated onLoggingImpression. */
    default void d(Ad ad) {
    }
}
