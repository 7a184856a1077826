package com.ads.mediation;

import android.view.View;

import com.elradex.sdk.adsdk.interfaces.IBanner;
import com.google.android.gms.ads.AdView;

/**
 * Hands the sight NativeAd's loaded AdMob banner on, as TapAd hands its banner. The sight code
 * names it AdMobBannerAd, which only the case of one letter tells from the mediation layer's
 * AdmobBannerAd; it stands under this name instead.
 */
public class AdmobBannerWrapper implements IBanner {
    private final AdView adView;

    public AdmobBannerWrapper(AdView adView) {
        this.adView = adView;
    }

    @Override
    public View getAdView() {
        return adView;
    }
}
