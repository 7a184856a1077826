// Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdView of Google Mobile Ads
// (pre-AndroidX SDK): an Ad Manager (AdX) banner that never fills (see BaseAdView).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class PublisherAdView extends BaseAdView {
    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
    }

    public void loadAd(PublisherAdRequest request) {
        startLoad();
    }
}
