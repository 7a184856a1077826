// Stand-in for com.facebook.ads.NativeAd of the Facebook Audience Network SDK (5.x).
// No ads are served: loadAd ends, posted on the main looper, in NativeAdListener.onError with
// AdError.NO_FILL, and the assets stay empty. Only a test may make the next load fill, through
// fillNextLoadForTest (the filled ad has empty texts and no rating).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class NativeAd implements Ad {
    /** Test hook: when set, the next loadAd of any NativeAd fills (and clears it). */
    public static boolean fillNextLoadForTest;

    private final String placementId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NativeAdListener adListener;
    private boolean loaded;
    private boolean impressionLogged;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        final boolean fill = fillNextLoadForTest;
        fillNextLoadForTest = false;
        loaded = false;
        mainHandler.post(() -> {
            loaded = fill;
            NativeAdListener listener = adListener;
            if (listener == null) {
                return;
            }
            if (fill) {
                listener.onAdLoaded(NativeAd.this);
            } else {
                listener.onError(NativeAd.this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** The texts are empty until an ad is loaded; the stand-in's filled ad has empty texts too. */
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

    /** No rating is known for an unfilled or test-filled ad. */
    public Rating getAdStarRating() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView) {
        registerViewForInteraction(view, mediaView, adIconView, Collections.singletonList(view));
    }

    /**
     * Makes the clickable views report onAdClicked. A loaded ad logs its impression once, when it
     * is first registered.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
        if (!loaded) {
            return;
        }
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                NativeAdListener listener = adListener;
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            });
        }
        if (!impressionLogged) {
            impressionLogged = true;
            mainHandler.post(() -> {
                NativeAdListener listener = adListener;
                if (listener != null) {
                    listener.onLoggingImpression(NativeAd.this);
                }
            });
        }
    }

    /** A star rating: value out of scale. */
    public static class Rating {
        private final double value;
        private final double scale;

        public Rating(double value, double scale) {
            this.value = value;
            this.scale = scale;
        }

        public double getValue() {
            return value;
        }

        public double getScale() {
            return scale;
        }
    }
}
