/*
 * Handler that remembers the AdSource of the last scheduled task and posts the task after a delay,
 * unless that source's type is banner or native.
 */
package com.ads.mediation;

import android.os.Handler;

public class AdTimer extends Handler {
    private AdSource adConfig;
    public void schedule(AdSource adConfig, Runnable runnable, long duration) {
        this.adConfig = adConfig;
        if (!"banner".equals(adConfig.getType()) && !"native".equals(adConfig.getType())){
            postDelayed(runnable, duration);
        }
    }

    public AdSource getAdConfig() {
        return adConfig;
    }

    public void clear() {
        adConfig = null;
    }
}
