// Stand-in for com.elradex.sdk.adsdk.AdHelperProxy, the load/show entry of the maker's ad SDK (not
// served by any registry). No ads are served: loadAd ends, posted on the main looper, in the
// listener's onError with "no fill"; isLoaded stays false and show does nothing. Only a test may
// make the next load fill, through fillNextLoadForTest: the listener gets onAdLoaded (with no ad
// instance behind it, null), and that placement's show then reports impression, reward and close.
// The boolean argument of the real SDK is accepted and ignored.
package com.elradex.sdk.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ads.mediation.AdContract;

import java.util.HashMap;
import java.util.Map;

public class AdHelperProxy {
    /** Test hook: when set, the next loadAd fills (and clears it). */
    public static boolean fillNextLoadForTest;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, AdContract.AdListener2> filled = new HashMap<>();

    public static void init(Context context) {
    }

    public static void loadAd(String placementId, AdContract.AdListener2 listener) {
        loadAd(placementId, listener, true);
    }

    public static void loadAd(final String placementId, final AdContract.AdListener2 listener, boolean flag) {
        final boolean fill = fillNextLoadForTest;
        fillNextLoadForTest = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    synchronized (filled) {
                        filled.put(placementId, listener);
                    }
                    listener.onAdLoaded(null);
                } else {
                    listener.onError(null, "no fill");
                }
            }
        });
    }

    public static boolean isLoaded(String placementId, boolean flag) {
        synchronized (filled) {
            return filled.containsKey(placementId);
        }
    }

    public static void show(String placementId, boolean flag) {
        AdContract.AdListener2 listener;
        synchronized (filled) {
            listener = filled.remove(placementId);
        }
        if (listener != null) {
            listener.onLoggingImpression(null);
            listener.onRewardVideoComplete(null);
            listener.onAdClose(null);
        }
    }
}
