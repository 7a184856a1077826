// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd of Google Mobile Ads
// (pre-AndroidX SDK): a unified native ad (see NativeAd; none is ever made). The getters are the
// ones the app's NativeAdWrapper reads.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd extends NativeAd {
    @Override
    public abstract String getHeadline();

    @Override
    public abstract String getBody();

    @Override
    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract Double getStarRating();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
