// Stand-in for com.facebook.ads.AdChoicesView of the Facebook Audience Network SDK (5.x): the
// AdChoices mark of a native ad. No ad content is served, so it is an empty view that shows only
// when its ad is loaded.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setVisibility(nativeAd != null && nativeAd.isAdLoaded() ? VISIBLE : GONE);
    }
}
