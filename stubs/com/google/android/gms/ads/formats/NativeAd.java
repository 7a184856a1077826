// Stand-in for com.google.android.gms.ads.formats.NativeAd of Google Mobile Ads (pre-AndroidX SDK):
// the base of the native ad formats, their texts, and its Image asset. No native ad is served, so
// the formats are only types: none is ever made.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    /** An image asset of a native ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
