// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd of Google Mobile Ads
// (pre-AndroidX SDK). Only a test-filled AdLoader makes one; its texts are empty and it has no
// rating. The text getters are the ones the app's NativeAdWrapper reads.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd extends NativeAd {

    public String getHeadline() {
        return "";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public String getAdvertiser() {
        return "";
    }

    public Double getStarRating() {
        return null;
    }

    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
