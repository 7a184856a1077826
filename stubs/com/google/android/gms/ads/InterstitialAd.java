// Stand-in for com.google.android.gms.ads.InterstitialAd of Google Mobile Ads (pre-AndroidX SDK).
// No ads are served: loadAd ends, posted on the main looper, in
// AdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); isLoaded stays false and show does
// nothing. Only a test may make the next load fill, through fillNextLoadForTest; a filled ad's
// show reports opened and closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    /** Test hook: when set, the next loadAd of any InterstitialAd fills (and clears it). */
    public static boolean fillNextLoadForTest;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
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

    public void loadAd(AdRequest request) {
        final boolean fill = fillNextLoadForTest;
        fillNextLoadForTest = false;
        loading = true;
        loaded = false;
        mainHandler.post(() -> {
            loading = false;
            loaded = fill;
            AdListener listener = adListener;
            if (listener == null) {
                return;
            }
            if (fill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        mainHandler.post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        });
    }
}
