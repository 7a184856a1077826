// Stand-in for com.ironsource.mediationsdk.sdk.InterstitialListener of the IronSource mediation SDK.
// Every callback has a default. The stand-in IronSource only reports failures
// (onInterstitialAdLoadFailed, onInterstitialAdShowFailed). com.ixvedor.sight.all.NativeAd also
// implements three callbacks under the short names b(), d() and e(), which nothing here calls.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener {
    default void onInterstitialAdReady() {
    }

    default void onInterstitialAdLoadFailed(IronSourceError error) {
    }

    default void onInterstitialAdOpened() {
    }

    default void onInterstitialAdClosed() {
    }

    default void onInterstitialAdShowSucceeded() {
    }

    default void onInterstitialAdShowFailed(IronSourceError error) {
    }

    default void onInterstitialAdClicked() {
    }

    /** The sight NativeAd's click callback that also sends a click statistic. */
    default void b() {
    }

    /** The sight NativeAd's impression callback. */
    default void d() {
    }

    /** The sight NativeAd's second click callback. */
    default void e() {
    }
}
