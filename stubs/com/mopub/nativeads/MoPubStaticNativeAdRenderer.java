// Stand-in for com.mopub.nativeads.MoPubStaticNativeAdRenderer of the MoPub SDK (5.x): the
// renderer of static native ads, registered with a MoPubNative. The app renders the ads itself
// (MopubNativeRenderer), so the stand-in only tells which ads it supports.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public ViewBinder getViewBinder() {
        return viewBinder;
    }

    public boolean supports(BaseNativeAd nativeAd) {
        return nativeAd instanceof StaticNativeAd;
    }
}
