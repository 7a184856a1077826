// Stand-in for com.mopub.nativeads.MoPubStaticNativeAdRenderer of the MoPub SDK (5.x): the
// renderer of static native ads, registered with a MoPubNative. The app renders the ads itself
// (MopubNativeRenderer), and none is served, so the stand-in keeps nothing.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
