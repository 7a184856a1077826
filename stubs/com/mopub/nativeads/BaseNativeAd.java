// Stand-in for com.mopub.nativeads.BaseNativeAd of the MoPub SDK (5.x): the network ad inside a
// NativeAd. No native ad is served, so none is ever made.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
