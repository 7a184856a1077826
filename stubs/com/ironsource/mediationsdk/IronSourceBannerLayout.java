// Stand-in for com.ironsource.mediationsdk.IronSourceBannerLayout of the IronSource mediation SDK:
// the view a banner is shown in, made by IronSource.createBanner and loaded by
// IronSource.loadBanner (which never fills).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener bannerListener;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }

    BannerListener getBannerListener() {
        return bannerListener;
    }

    /** Drops the listener, so a load still under way reports nothing. */
    void destroy() {
        bannerListener = null;
        removeAllViews();
    }
}
