// Stand-in for com.google.android.gms.ads.InterstitialAd of Google Mobile Ads (pre-AndroidX SDK).
// No ads are served: loadAd ends, posted on the main looper, in
// AdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); isLoaded stays false and show does
// nothing. The ad unit id is not kept, as nothing is requested from a server.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        mainHandler.post(() -> {
            loading = false;
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
