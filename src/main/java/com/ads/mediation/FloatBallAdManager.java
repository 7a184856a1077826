package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.ixvedor.sight.all.iinterface.Ad;
import com.ixvedor.sight.all.iinterface.AdListener;

public class FloatBallAdManager {
    private String normalAdKey;
    private String floatAdKey;
    private static volatile FloatBallAdManager instance;
    private Context appContext;
    private String tapId;
    private AdManager.AdRequestBuilder adRequest;
    private AdFrequencyCap frequencyLimiter;
    private AdConfig2.AdStrategy config;
    private boolean adEnabled = true;
    private int adLimit = 1;

    public FloatBallAdManager(Context context){
        appContext = context;
        initLimiter();
    }

    public static FloatBallAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatBallAdManager.class) {
                if (instance == null) {
                    instance = new FloatBallAdManager(context);
                }
            }
        }

        return instance;
    }

    public void initLimiter() {
        frequencyLimiter = AdFrequencyCap.createAppExit(AdConfigHolder.config.getAppExitLimit(), true);
    }

    public boolean isAdLoaded(boolean isFloat) {
        return SightAdManager.getInstance2().isAdReady(isFloat ? floatAdKey : normalAdKey);
    }

    /**
     * 显示悬浮框广告
     */
    public void showAd(boolean isFloat) {
        if (!adEnabled) {
            return;
        }

        Object ad = ((!TextUtils.isEmpty(isFloat ? floatAdKey : normalAdKey)) && SightAdManager.getInstance2().isAdReady(isFloat ? floatAdKey : normalAdKey))
                ? SightAdManager.getInstance2().getCachedAd(isFloat ? floatAdKey : normalAdKey) : null;

        FloatBallAdDisplay.getInstance(appContext).showAd(ad, isFloat ? floatAdKey : normalAdKey, adLimit, this.config, isFloat);
    }

    /**
     * 加载悬浮框广告
     */
    void loadAd(AdConfig2.AdStrategy config, final boolean isFloat) {
        this.config = config;
        final AdFrequencyCap frequencyLimiter = this.frequencyLimiter;
        long minShowGap = 3600000;
        int shortLimit = 3;
        if (config != null) {
            config.setConfigId(AdConfigHolder.config.getConfigId());
            tapId = config.getTapId();
            adEnabled = config.isEnabled();
            minShowGap = config.getMinShowGap();
            adLimit = config.getAdLimit();
            shortLimit = config.getShortLimit();
        }
        frequencyLimiter.setMinShowGap(minShowGap);
        frequencyLimiter.setShortLimit(shortLimit, 24*60*60*1000);
        frequencyLimiter.setDisabled(false);

        if (ExcludeUtils.isExcluded(config.getExcludes())) {
            Logger2.warn("悬浮球广告屏蔽用户，不去加载广告");
            return;
        }
        if (!adEnabled) {
            Logger2.warn("悬浮球广告关闭，不去加载广告");
            return;
        }

        if (TextUtils.isEmpty(tapId)) {
            Logger2.warn("悬浮球广告tapId为空，不去加载广告");
            return;
        }
        final AdListener listener = new AdListener() {
            public void onAdClicked(Ad ad) {
                AdEventBus.getInstance().post(new com.ads.mediation.AdClickEvent());
            }

            public void onAdLoaded(Ad ad) {
                frequencyLimiter.recordLoaded();
                showAd(isFloat);
            }

            public void onError(Ad ad, String errorMsg) {
                frequencyLimiter.recordFailure();
                if (!isFloat) {
                    showAd(isFloat);
                }
            }

            public void onAdClose(Ad ad) {

            }

            public void onLoggingImpression(Ad ad) {
            }
        };

        adRequest = SightAdManager.getInstance2().newRequestBuilder();
        if (DebugConfig.debug) {
            adRequest.setInterstitial(true);
        }
        if (isFloat) {
            adRequest.setAdType(convertAdType(config != null ? config.getAdType() : 1));
        }
        adRequest.setFixedTime(AdConfigHolder.config.getConfigId());
        adRequest.setListener(listener);

        if (isFloat) {
            final AdFrequencyCap limiter = frequencyLimiter;
            if (!limiter.canShowAd(config, appContext, "float_ball_scene_ad")) {
                Logger2.warn("悬浮球广告条件不满足，不去加载广告");
                return;
            }
        }
        if (adRequest.getState() == 1) {
            return;
        }
        adRequest.setSlotId(tapId);
        adRequest.setStrategyConfig(config);

        if (isFloat) {
            floatAdKey = SightAdManager.getInstance2().loadAd(appContext, adRequest);
        } else {
            normalAdKey = SightAdManager.getInstance2().loadAd(appContext, adRequest);
        }
    }

    private int convertAdType(int adType) {
        switch (adType) {
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
            case 4:
                return 3;
            case 5:
                return 1;
            default:
                return 0;
        }
    }
}
