// Stand-in for com.google.android.gms.ads.AdRequest of Google Mobile Ads (pre-AndroidX SDK): an
// ad request, and the error code the stand-in ads report for every load (ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
