// Stand-in for com.google.android.gms.ads.formats.NativeAd of Google Mobile Ads (pre-AndroidX SDK):
// the base of the native ad formats, their texts, and its Image asset.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    /** The texts of a content or app-install ad; the empty ads of this stand-in have none. */
    public CharSequence getHeadline() {
        return "";
    }

    public CharSequence getBody() {
        return "";
    }

    public CharSequence getCallToAction() {
        return "";
    }

    /** An image asset of a native ad. */
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
