// Stand-in for com.facebook.ads.NativeAdListener of the Facebook Audience Network SDK (5.x): the
// callbacks of a NativeAd.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
