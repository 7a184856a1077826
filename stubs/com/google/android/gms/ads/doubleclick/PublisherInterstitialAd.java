// Stand-in for com.google.android.gms.ads.doubleclick.PublisherInterstitialAd of Google Mobile Ads
// (pre-AndroidX SDK): an Ad Manager (AdX) interstitial.
// No ads are served: loadAd ends, posted on the main looper, in
// AdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); isLoaded stays false and show does
// nothing. Only a test may make the next load fill, through fillNextLoadForTest; a filled ad's
// show reports opened and closed.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public final class PublisherInterstitialAd {
    /** Test hook: when set, the next loadAd of any PublisherInterstitialAd fills (and clears it). */
    public static boolean fillNextLoadForTest;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public PublisherInterstitialAd(Context context) {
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

    public void loadAd(PublisherAdRequest request) {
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
