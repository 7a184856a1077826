package com.ads.mediation;

/**
 * One network's loaded interstitial, as AdShowManager shows it.
 */
public interface Interstitial {
    void show();
}
