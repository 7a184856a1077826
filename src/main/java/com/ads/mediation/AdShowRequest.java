package com.ads.mediation;

import com.ironsource.mediationsdk.IronSource;

/**
 * Hands IronSource's loaded interstitial, shown under a placement name, to AdShowManager.
 */
public class AdShowRequest implements Interstitial {
    private final String placementName;

    public AdShowRequest(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public void show() {
        IronSource.showInterstitial(placementName);
    }
}
