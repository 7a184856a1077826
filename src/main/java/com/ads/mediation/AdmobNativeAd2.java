/*
 * Wraps a UnifiedNativeAd by passing it unchanged to the NativeAdWrapper constructor.
 */
package com.ads.mediation;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdmobNativeAd2 extends NativeAdWrapper {
    public AdmobNativeAd2(UnifiedNativeAd ad) {
        super(ad);
    }
}
