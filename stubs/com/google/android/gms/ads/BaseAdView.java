// Stand-in for com.google.android.gms.ads.BaseAdView of Google Mobile Ads (pre-AndroidX SDK): the
// banner view behind AdView and PublisherAdView. No ads are served: a load ends, posted on the
// main looper, in AdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); isLoading is true
// only until then. The ad unit id is not kept, as nothing is requested from a server.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loading;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    protected void startLoad() {
        loading = true;
        mainHandler.post(() -> {
            loading = false;
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Drops the listener and any result not yet delivered. */
    public void destroy() {
        adListener = null;
        loading = false;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
