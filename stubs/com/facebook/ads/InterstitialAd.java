// Stand-in for com.facebook.ads.InterstitialAd of the Facebook Audience Network SDK (5.x). It
// never fills (see NoFillAd), so show has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFillAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        adListener = listener;
    }

    public boolean show() {
        return false;
    }
}
