// Stand-in for com.google.android.gms.ads.BaseAdView of Google Mobile Ads (pre-AndroidX SDK): the
// banner view behind AdView and PublisherAdView. No ads are served: a load ends, posted on the
// main looper, in AdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); isLoading is true
// only until then. Only a test may make the next load fill, through fillNextLoadForTest.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    /** Test hook: when set, the next banner load (AdView or PublisherAdView) fills and clears it. */
    public static boolean fillNextLoadForTest;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean destroyed;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    protected void startLoad() {
        if (destroyed) {
            return;
        }
        final boolean fill = fillNextLoadForTest;
        fillNextLoadForTest = false;
        loading = true;
        mainHandler.post(() -> {
            loading = false;
            AdListener listener = adListener;
            if (destroyed || listener == null) {
                return;
            }
            if (fill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loading = false;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
