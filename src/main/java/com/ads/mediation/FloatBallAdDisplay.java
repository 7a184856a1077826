package com.ads.mediation;

import android.content.Context;

import com.ixvedor.sight.R;
import com.ixvedor.sight.adrequest.ADisplay;
import com.ixvedor.sight.all.NativeAd;
import com.ixvedor.sight.all.ad.iinterface.IInterstitialAd;

public class FloatBallAdDisplay {
    private static volatile FloatBallAdDisplay instance;
    private final Context context;
    private Object adObject;
    private FloatBallView floatView;

    public FloatBallAdDisplay(Context context){
        this.context = context;
    }

    public static FloatBallAdDisplay getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatBallAdDisplay.class) {
                if (instance == null) {
                    instance = new FloatBallAdDisplay(context);
                }
            }
        }

        return instance;
    }

    public void showAd(final Object adData, final String adKey, final int adType, final AdConfig2.AdStrategy strategy, final boolean reuse) {
        if (adData == null) {
            return;
        }

        adObject = null;
        if ((adData instanceof NativeAd)) {
            adObject = ((NativeAd) adData).getAdObject();
        }

        if (adObject == null)
            return;

        if ((adObject instanceof AdMobNativeAdNoDestroy) || (adObject instanceof FacebookNativeAd)) {
            ThreadUtils.postMain(new Runnable() {
                public void run() {
                    if ((strategy.getAdType() == 5) && (!reuse) && (floatView != null)) {
                        floatView.getBuilder().setClickData(adData);
                        floatView.getBuilder().setClickKey(adKey);
                    } else {
                        floatView = new FloatBallView.Builder(context)
                                .setViewType(strategy.getAdType())
                                .setAdData(adData)
                                .setHideDelay(5000).setAdKey(adKey).setClickType(adType).build();

                        floatView.show2();
                    }
                }
            });
        } else if ((adObject instanceof IInterstitialAd)) {
            ThreadUtils.postMain(new Runnable() {
                public void run() {
                    if ((strategy.getAdType() == 5) || (strategy.getAdType() == 1)) {
                        floatView = new FloatBallView.Builder(context).setViewType(strategy.getAdType())
                                .setAdData(adData).setHideDelay(5000).setAdKey(adKey).setClickType(adType).build();
                        floatView.show2();
                    }
                }
            });
        } else {
            SightAdManager.getInstance2().releaseAd(adKey);
        }
    }

    public void showNativeAd(Object adData, String adKey, int adType) {
        if (adData == null) {
            return;
        }

        if ((adData instanceof NativeAd)) {
            new ADisplay.AdLauncher(context, AdActivity.class).setAdOwner(true).setKey(adKey)
                    .setLayoutId(R.layout.wifi_ad_style_normal)
                    .setTouchType(adType)
                    .setSceneType("float_ball_scene_ad").show(adData, "float_ball_scene_ad");
        }
    }

}
