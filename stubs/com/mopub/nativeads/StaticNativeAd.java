// Stand-in for com.mopub.nativeads.StaticNativeAd of the MoPub SDK (5.x): a native ad of texts and
// image urls. No native ad is served, so none is ever made.
package com.mopub.nativeads;

import android.view.View;

public abstract class StaticNativeAd extends BaseNativeAd {
    public abstract String getTitle();

    public abstract String getText();

    public abstract String getCallToAction();

    public abstract Double getStarRating();

    public abstract String getIconImageUrl();

    public abstract String getMainImageUrl();

    public abstract String getPrivacyInformationIconImageUrl();

    public abstract String getPrivacyInformationIconClickThroughUrl();

    /** A click on one of the ad's views. */
    public abstract void handleClick(View view);
}
