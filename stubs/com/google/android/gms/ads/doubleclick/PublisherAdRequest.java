// Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdRequest of Google Mobile Ads
// (pre-AndroidX SDK): an Ad Manager (AdX) ad request.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
