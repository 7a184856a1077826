// Stand-in for com.google.android.gms.ads.formats.NativeAppInstallAdView of Google Mobile Ads
// (pre-AndroidX SDK): the frame of an app install ad (see NativeAdView).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public final class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setIconView(View view) {
    }

    public void setNativeAd(NativeAppInstallAd ad) {
    }
}
