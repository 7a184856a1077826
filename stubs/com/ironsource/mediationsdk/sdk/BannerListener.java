// Stand-in for com.ironsource.mediationsdk.sdk.BannerListener of the IronSource mediation SDK.
// The app implements it only under obfuscated one-letter names (IronBannerAd); every name has a
// default. The stand-in IronSource only reports failed loads: onBannerAdLoadFailed hands on to the
// name used for it.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerListener {
    default void onBannerAdLoadFailed(IronSourceError error) {
        a(error);
    }

    /** Obfuscated onBannerAdLoaded. */
    default void a() {
    }

    /** Obfuscated onBannerAdLoadFailed. */
    default void a(IronSourceError error) {
    }

    /** Obfuscated onBannerAdClicked. */
    default void b() {
    }

    /** Obfuscated onBannerAdScreenPresented. */
    default void c() {
    }

    /** Obfuscated onBannerAdScreenDismissed. */
    default void d() {
    }

    /** Obfuscated onBannerAdLeftApplication. */
    default void e() {
    }
}
