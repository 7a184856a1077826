package com.ads.mediation;

/**
 * 广告管理类
 */
public class SightAdManager extends AdManager3 {
    private static volatile SightAdManager instance;

    public SightAdManager(){
        super();
    }

    public static SightAdManager getInstance2() {
        if (instance == null) {
            synchronized (SightAdManager.class) {
                if (instance == null) {
                    instance = new SightAdManager();
                }
            }
        }

        return instance;
    }

}
