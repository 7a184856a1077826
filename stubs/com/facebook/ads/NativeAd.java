// Stand-in for com.facebook.ads.NativeAd of the Facebook Audience Network SDK (5.x). It never fills
// (see NoFillAd): its texts stay empty, it has no rating, and its views are not registered for
// clicks or impressions.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NoFillAd {
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        adListener = listener;
    }

    public String getAdHeadline() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public Rating getAdStarRating() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView) {
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
    }

    /** A star rating (none is ever given). */
    public abstract static class Rating {
        public abstract double getValue();
    }
}
