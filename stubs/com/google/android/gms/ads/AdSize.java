// Stand-in for com.google.android.gms.ads.AdSize of Google Mobile Ads (pre-AndroidX SDK): a banner
// size. No banner is served, so the size is only a name.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
