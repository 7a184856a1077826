// Stand-in for com.ironsource.mediationsdk.sdk.RewardedVideoListener of the IronSource mediation
// SDK. The app implements it only under obfuscated one-letter names (IronRewardedVideoAd); every
// name has a default. The stand-in IronSource only reports that no video is available and that
// showing failed: those readable callbacks hand on to the names used for them.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public interface RewardedVideoListener {
    default void onRewardedVideoAvailabilityChanged(boolean available) {
        a(available);
    }

    default void onRewardedVideoAdShowFailed(IronSourceError error) {
        a(error);
    }

    /** Obfuscated onRewardedVideoAdOpened. */
    default void a() {
    }

    /** Obfuscated onRewardedVideoAdClosed. */
    default void b() {
    }

    /** Obfuscated onRewardedVideoAdStarted. */
    default void c() {
    }

    /** Obfuscated onRewardedVideoAdEnded. */
    default void d() {
    }

    /** Obfuscated onRewardedVideoAvailabilityChanged. */
    default void a(boolean available) {
    }

    /** Obfuscated onRewardedVideoAdRewarded. */
    default void a(Placement placement) {
    }

    /** Obfuscated onRewardedVideoAdClicked. */
    default void b(Placement placement) {
    }

    /** Obfuscated onRewardedVideoAdShowFailed. */
    default void a(IronSourceError error) {
    }
}
