// Stand-in for com.facebook.ads.AdView of the Facebook Audience Network SDK (5.x): a banner view.
// No ads are served: loadAd ends, posted on the main looper, in AdListener.onError with
// AdError.NO_FILL. Only a test may make the next load fill, through fillNextLoadForTest.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    /** Test hook: when set, the next loadAd of any AdView reports onAdLoaded (and clears it). */
    public static boolean fillNextLoadForTest;

    private final String placementId;
    private final AdSize adSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        final boolean fill = fillNextLoadForTest;
        fillNextLoadForTest = false;
        mainHandler.post(() -> {
            AdListener listener = adListener;
            if (destroyed || listener == null) {
                return;
            }
            if (fill) {
                listener.onAdLoaded(AdView.this);
            } else {
                listener.onError(AdView.this, AdError.NO_FILL);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
