// Stand-in for com.facebook.ads.AdOptionsView of the Facebook Audience Network SDK (5.x): the ad
// options mark of a native ad in its NativeAdLayout. No ad content is served, so it is an empty
// view that shows only when its ad is loaded.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setVisibility(nativeAd != null && nativeAd.isAdLoaded() ? VISIBLE : GONE);
    }
}
