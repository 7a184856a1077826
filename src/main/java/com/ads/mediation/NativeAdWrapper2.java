/*
 * Adapts a Facebook NativeAd to the NativeAdData interface, so renderers can read its text fields
 * and rating without the SDK type; getObject exposes the raw ad for NativeAdRenderer's type check.
 */
package com.ads.mediation;

import com.facebook.ads.NativeAd;

public class NativeAdWrapper2 implements NativeAdData {
    NativeAd nativeAd;

    public NativeAdWrapper2(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public Object getObject() {
        return nativeAd;
    }

    @Override
    public String getBodyString() {

        // A null ad yields an empty string from each text getter, whereas getRating returns null
        // instead.
        if(nativeAd == null){
            return "";
        }

        return nativeAd.getAdBodyText();
    }

    @Override
    public Float getRating() {
        if(nativeAd ==null || nativeAd.getAdStarRating() ==null){
            return null;
        }
        // The rating's double value is narrowed to float.
        return (float)nativeAd.getAdStarRating().getValue();
    }

    @Override
    public String getTitle() {

        if(nativeAd == null){
            return "";
        }

        return nativeAd.getAdHeadline();
    }

    @Override
    public String getAdvertiser() {

        if(nativeAd == null){
            return "";
        }

        return nativeAd.getAdvertiserName();
    }

    @Override
    public String getCallToAction() {
        if(nativeAd == null){
            return "";
        }

        return nativeAd.getAdCallToAction();
    }


}
