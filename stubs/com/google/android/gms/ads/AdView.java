// Stand-in for com.google.android.gms.ads.AdView of Google Mobile Ads (pre-AndroidX SDK): a banner
// that never fills (see BaseAdView).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        startLoad();
    }
}
