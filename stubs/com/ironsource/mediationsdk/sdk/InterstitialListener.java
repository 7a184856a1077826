// Stand-in for com.ironsource.mediationsdk.sdk.InterstitialListener of the IronSource mediation SDK.
// The app implements it only under obfuscated one-letter names, in two different schemes:
// com.ads.mediation.IronInterstitialAd (n, a(err), o, p, q, b(err), r) and
// com.ixvedor.sight.all.NativeAd (a, a(err), d, c, b(err), b, e). Every name has a default. The
// stand-in IronSource only reports failures: each of those readable callbacks hands on to the name
// both implementers use for it.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener {
    default void onInterstitialAdLoadFailed(IronSourceError error) {
        a(error);
    }

    default void onInterstitialAdShowFailed(IronSourceError error) {
        b(error);
    }

    /** Obfuscated onInterstitialAdReady (sight NativeAd). */
    default void a() {
    }

    /** Obfuscated onInterstitialAdLoadFailed (both implementers). */
    default void a(IronSourceError error) {
    }

    /** Obfuscated onInterstitialAdClicked (sight NativeAd). */
    default void b() {
    }

    /** Obfuscated onInterstitialAdShowFailed (both implementers). */
    default void b(IronSourceError error) {
    }

    /** Obfuscated onInterstitialAdClosed (sight NativeAd). */
    default void c() {
    }

    /** Obfuscated onInterstitialAdOpened (sight NativeAd). */
    default void d() {
    }

    /** A second click name of sight NativeAd. */
    default void e() {
    }

    /** Obfuscated onInterstitialAdReady (IronInterstitialAd). */
    default void n() {
    }

    /** Obfuscated onInterstitialAdOpened (IronInterstitialAd). */
    default void o() {
    }

    /** Obfuscated onInterstitialAdClosed (IronInterstitialAd). */
    default void p() {
    }

    /** Obfuscated onInterstitialAdShowSucceeded (IronInterstitialAd). */
    default void q() {
    }

    /** Obfuscated onInterstitialAdClicked (IronInterstitialAd). */
    default void r() {
    }
}
