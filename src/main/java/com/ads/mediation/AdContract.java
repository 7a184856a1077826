/*
 * Defines how the mediation layer talks to per-network ad adapters. An AdAdapter is created by
 * reflection from a source name, is given an AdListener2, and is asked to load an ad of a given
 * type. Loaded ads come back as AdInstance objects through the listener callbacks. Instances that
 * show views expose them through an AdViewHolder.
 */
package com.ads.mediation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elradex.baseutil.base.util.LogUtils;

public interface AdContract {

    public interface AdInstance {
        boolean isFailed();

        boolean isLoaded();

        boolean isLoading();

        boolean isExpired();

        boolean isVideo();

        boolean isNative();

        boolean isShowing();

        boolean isRewarded();

        String getSourceName();

        String getAdId();

        Object getRawAd();

        AdSource getRequest();

        void setPaused(boolean paused);

        void setActive(boolean active);

        void attachListener(AdSource adSource, AdListener2 listener);

        AdViewHolder getViewHolder();
    }

    public interface AdViewHolder{
        void render();

        View getView();
    }

    public interface AdListener2{
        void onAdLoaded(AdInstance instance);

        void onError(AdInstance instance, String error);

        void onAdClicked(AdInstance instance);

        void onLoggingImpression(AdInstance instance);

        void onAdClose(AdInstance instance);

        void onRewardVideoComplete(AdInstance adInstance);
    }

    public interface InitListener{
        void onInited();
    }

    public abstract class AdAdapter {
        /**
         * init adapter
         * @param context
         * @param localExtras
         */
        public abstract void init(Context context, Bundle localExtras);

        /**
         * load ad by its type.
         * @param adData ad request
         * @return false for an unknown type
         */
        public boolean loadAd(AdSource adData) {
            // The type must exactly match one of four literals. Any other value, including a
            // different letter case, logs a warning and returns false without calling a loader. A
            // null type throws NullPointerException from the string switch.
            switch (adData.getType()) {
                case "interstitial":
                    return loadInterstitialAd(adData);
                case "reward_video":
                    return loadVideoAd(adData);
                case "native":
                    return loadNativeAd(adData);
                case "banner":
                    return loadBannerAd(adData);
                default:
                    LogUtils.w("loadAd","unknown type : " + adData.getType());
                    return false;
            }
        }


        /**
         * set the listener for ad events
         * @param adListener
         */
        public abstract void setAdListener(AdListener2 adListener);

        public abstract boolean loadVideoAd(AdSource adSource);

        public abstract boolean loadInterstitialAd(AdSource adSource);

        public abstract boolean loadNativeAd(AdSource adSource);

        public abstract boolean loadBannerAd(AdSource adSource);

        /**
         * Maps a source name to a class name and instantiates that class through its public
         * no-argument constructor. The class must be on the classpath and extend AdAdapter. Every
         * failure is logged and returns null, so callers must null-check the result.
         */
        public static AdAdapter getAdapter(AdSource adSource) {
            String source = adSource.getSource();
            AdAdapter adapter = null;
            try {
                // An unmatched source leaves this empty, so Class.forName throws and the method
                // returns null. A null source throws inside the try and is caught the same way.
                String realClzName = "";
                switch (source){
                    case "admob":
                        realClzName = "com.elradex.sdk.admod.AdMobAdapter";
                        break;
                    case "facebook":
                        realClzName = "com.elradex.sdk.fb.FBAdapter";
                        break;
                    case "googleadx":
                        realClzName = "com.elradex.sdk.adx.AdxAdapter";
                        break;
                    case "ironsource":
                        realClzName = "com.elradex.sdk.ironsource.IronSourceAdapter";
                        break;
                    case "mopub":
                        realClzName = "com.elradex.sdk.mopub.MopubAdapter";
                        break;
                }
                Class<?> cls = Class.forName(realClzName);
                // A class that is not an AdAdapter fails here with ClassCastException, which is
                // also caught.
                adapter = (AdAdapter) cls.newInstance();
            }catch (Exception e){
                LogUtils.w(e);
            }

            return adapter;
        }
    }
}
