// Stand-in for com.google.android.gms.ads.formats.NativeAdOptions of Google Mobile Ads (pre-AndroidX
// SDK): options of a native ad request (the corner of the AdChoices mark). They only matter for a
// served ad, and none is, so they are not kept.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int ADCHOICES_BOTTOM_LEFT = 3;

    private NativeAdOptions() {
    }

    public static final class Builder {
        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
