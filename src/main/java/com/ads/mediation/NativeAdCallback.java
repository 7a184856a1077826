/*
 * Receives a loaded native ad's data together with its view binder.
 */
package com.ads.mediation;

public interface NativeAdCallback {
    void onNativeAdLoaded(NativeAdData data, NativeAdBinder2 holder);
}
