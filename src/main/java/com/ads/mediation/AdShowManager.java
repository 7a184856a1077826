package com.ads.mediation;

import android.os.Handler;
import android.os.Looper;

import com.elradex.baseutil.base.util.LogUtils;

/**
 * Shows interstitials on the main thread.
 */
public class AdShowManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * @param deferred true posts the show to the main looper even when called on it, so it runs
     *                 after the caller's current work; false shows at once on the main thread.
     */
    public static void showAd(final Interstitial interstitial, boolean deferred) {
        if (interstitial == null) {
            LogUtils.w("AdShowManager", "no interstitial to show");
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                try {
                    interstitial.show();
                } catch (Exception e) {
                    LogUtils.w(e);
                }
            }
        };
        if (!deferred && Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
