/*
 * Caches one ad wrapper per placement identifier so repeated requests for a placement reuse one
 * object. The static getters take identifiers from AdIds.TapPlacement, pass the application
 * context, and cast the cached wrapper to the interface the caller needs; TapAdWrapper implements
 * both the interstitial and video interfaces, so either cast works.
 */
package com.ads.mediation;

import android.content.Context;

import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

import java.util.concurrent.ConcurrentHashMap;

public class AdManager4 {
    private static AdManager4 instance;
    private ConcurrentHashMap<String, LoadableAd> wrappers = new ConcurrentHashMap<>();

    /**
     * Creates the single manager lazily under a class lock; the wrapper cache belongs to this
     * instance.
     */
    public static AdManager4 getInstance() {
        if (instance == null) {
            synchronized (AdManager4.class) {
                if (instance == null) {
                    instance = new AdManager4();
                }
            }
        }
        return instance;
    }

    public static InterstitialAd2 getSplashAd() {
        return (InterstitialAd2) getOrCreate(FotoCollageApplication.getInstance(), AdIds.TapPlacement.ID_SPLASH.mId);
    }

    public static VideoAd getUnlockAd() {
        return (VideoAd) getOrCreate(FotoCollageApplication.getInstance(), AdIds.TapPlacement.ID_UNLOCK.mId);
    }

    /**
     * ID_SPLASH, ID_BACK and ID_SWITCH share one identifier, so the splash, back and switch
     * getters return the same wrapper and share its loading flag and listener.
     */
    public static InterstitialAd2 getBackAd() {
        return (InterstitialAd2) getOrCreate(FotoCollageApplication.getInstance(), AdIds.TapPlacement.ID_BACK.mId);
    }

    public static InterstitialAd2 getSwitchAd() {
        return (InterstitialAd2) getOrCreate(FotoCollageApplication.getInstance(), AdIds.TapPlacement.ID_SWITCH.mId);
    }

    /**
     * A wrapper is built only on the first lookup of an id and stored; later calls for that id
     * return the cached object.
     */
    private static LoadableAd getOrCreate(Context context, String id) {
        LoadableAd wrapper = getInstance().wrappers.get(id);
        if (null == wrapper) {
            wrapper = new TapAdWrapper(context, id);
            getInstance().wrappers.put(id, wrapper);
        }
        return wrapper;
    }
}
