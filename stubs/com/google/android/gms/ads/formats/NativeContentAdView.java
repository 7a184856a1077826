// Stand-in for com.google.android.gms.ads.formats.NativeContentAdView of Google Mobile Ads
// (pre-AndroidX SDK): the frame of a content ad (see NativeAdView).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public final class NativeContentAdView extends NativeAdView {
    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setLogoView(View view) {
    }

    public void setNativeAd(NativeContentAd ad) {
    }
}
