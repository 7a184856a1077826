package com.ads.mediation;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class FloatBallManager {
    private final Context appContext;
    private static volatile FloatBallManager instance;

    private FloatBallManager(Context context){
        appContext = context;
    }

    public static FloatBallManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatBallManager.class) {
                if (instance == null) {
                    instance = new FloatBallManager(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public void loadAndShow(final boolean isFloat) {
        if (((Build.VERSION.SDK_INT >= 23) && Settings.canDrawOverlays(appContext)) || (Build.VERSION.SDK_INT < 23)
                || (Build.VERSION.SDK_INT < 26)) {
            StrategyManager.getInstance().loadConfig(new StrategyManager.StrategyCallback() {
                @Override
                public <TConfig extends ServiceConfig.AdConfig> void onConfigLoaded(TConfig configTConfig) {
                    if (configTConfig != null) {
                        final AdConfig2.AdStrategy config = (AdConfig2.AdStrategy) configTConfig;

                        if (DebugConfig.debug) {
                            if ((config.getAdType() != 5) && (!isFloat)) {
                                return;
                            }

                            if (FloatBallAdManager.getInstance(appContext).isAdLoaded(isFloat)) {
                                FloatBallAdManager.getInstance(appContext).showAd(isFloat);
                            } else {
                                FloatBallAdManager.getInstance(appContext).loadAd(config, isFloat);
                            }
                        } else {
                            if (FloatBallAdManager.getInstance(appContext).isAdLoaded(isFloat)) {
                                FloatBallAdManager.getInstance(appContext).showAd(isFloat);
                            } else {
                                FloatBallAdManager.getInstance(appContext).loadAd(config, isFloat);
                            }
                        }
                    }
                }
            }, AdConfigHolder.config.getConfigId());
        }
    }
}
