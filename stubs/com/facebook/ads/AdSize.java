// Stand-in for com.facebook.ads.AdSize of the Facebook Audience Network SDK (5.x): a banner size.
// No banner is served, so the size is only a name.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
