// Stand-in for com.mopub.nativeads.StaticNativeAd of the MoPub SDK (5.x): a native ad of texts and
// image urls. Only a test-filled MoPubNative makes one, with no assets (all null).
package com.mopub.nativeads;

import android.view.View;

public class StaticNativeAd extends BaseNativeAd {
    private String title;
    private String text;
    private String callToAction;
    private Double starRating;
    private String iconImageUrl;
    private String mainImageUrl;
    private String privacyInformationIconImageUrl;
    private String privacyInformationIconClickThroughUrl;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getPrivacyInformationIconImageUrl() {
        return privacyInformationIconImageUrl;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return privacyInformationIconClickThroughUrl;
    }

    /** A click on one of the ad's views: reported to the NativeAd's event listener. */
    public void handleClick(View view) {
        notifyAdClicked(view);
    }
}
