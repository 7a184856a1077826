/*
 * Exposes a MoPub StaticNativeAd through NativeAdData, passing its title, text, call-to-action and
 * star rating through and reporting an empty advertiser.
 */
package com.ads.mediation;

import com.mopub.nativeads.StaticNativeAd;

public class MopubNativeAdWrapper implements NativeAdData {
    StaticNativeAd nativeAd;

    public MopubNativeAdWrapper(StaticNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public Object getObject() {
        return nativeAd;
    }

    @Override
    public String getBodyString() {
        return nativeAd.getText();
    }

    @Override
    public Float getRating() {
        // A null rating stays null instead of being unboxed; any other value is narrowed to float.
        return nativeAd.getStarRating() == null ? null : nativeAd.getStarRating().floatValue();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getCallToAction() {
        return nativeAd.getCallToAction();
    }

    @Override
    public String getAdvertiser() {
        return "";
    }
}
