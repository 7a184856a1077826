// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAdView of Google Mobile Ads
// (pre-AndroidX SDK): the frame of a unified native ad (see NativeAdView).
package com.google.android.gms.ads.formats;

import android.content.Context;

public final class UnifiedNativeAdView extends NativeAdView {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }
}
