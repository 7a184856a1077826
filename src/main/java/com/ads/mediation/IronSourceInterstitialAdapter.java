package com.ads.mediation;

import com.ironsource.mediationsdk.IronSource;

/**
 * Hands IronSource's loaded interstitial on; IronSource keeps the ad itself and shows it under its
 * default placement.
 */
public class IronSourceInterstitialAdapter implements Interstitial {

    @Override
    public void show() {
        IronSource.showInterstitial();
    }
}
