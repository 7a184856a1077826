package com.ads.mediation;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Adapts an AdMob UnifiedNativeAd to NativeAdData. With a null ad (before a load succeeds), text
 * getters return "" and getRating returns null.
 */
public class NativeAdWrapper implements NativeAdData {
    UnifiedNativeAd nativeAd;

    public NativeAdWrapper(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public Object getObject() {
        return nativeAd;
    }

    @Override
    public String getBodyString() {
        return nativeAd == null ? "" : nativeAd.getBody();
    }

    @Override
    public Float getRating() {
        if (nativeAd == null || nativeAd.getStarRating() == null) {
            return null;
        }
        return nativeAd.getStarRating().floatValue();
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getHeadline();
    }

    @Override
    public String getAdvertiser() {
        return nativeAd == null ? "" : nativeAd.getAdvertiser();
    }

    @Override
    public String getCallToAction() {
        return nativeAd == null ? "" : nativeAd.getCallToAction();
    }
}
