// Stand-in for com.ixvedor.sight.init.Business, the entry of the maker's "sight" ad SDK (not
// served by any registry). init hands the config on to the app's own mediation layer
// (Mediation.init, test mode off, then the IronSource key); the per-activity hooks only log.
package com.ixvedor.sight.init;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.elradex.sdk.adsdk.Mediation;
import com.ixvedor.sight.config.TapConfig;

public class Business {
    private static final String TAG = "Business";

    public static void init(Application application, TapConfig config) {
        Mediation.init(application, config.getAppkey(), config.getTapIds(), config.getMopubKey(), false)
                .setIronSourceKey(config.getIronsourceKey());
    }

    public static void onResume(Activity activity) {
        Log.v(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.v(TAG, "onPause " + activity.getClass().getSimpleName());
    }
}
