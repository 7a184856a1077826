// Stand-in for com.facebook.ads.RewardedVideoAd of the Facebook Audience Network SDK (5.x). It
// never fills (see NoFillAd), so show has nothing to show and no reward is given.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends NoFillAd {
    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        adListener = listener;
    }

    public boolean show() {
        return false;
    }
}
