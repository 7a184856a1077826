// Stand-in for com.ironsource.mediationsdk.ISBannerSize of the IronSource mediation SDK: a banner
// size. No banner is served, so the size is only a name.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
