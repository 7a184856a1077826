package com.ads.mediation;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 策略管理器
 */
public class StrategyManager {
    public static final int TYPE_DEFAULT =  1;
    public static final int TYPE_MAX = 999;
    private String configKey;
    private int configType;
    private Context context = AdManager3.getContext();
    private static StrategyManager instance;
     
    private StrategyManager(){
         
    }
    
     public static StrategyManager getInstance(){
         if (instance == null){
             synchronized (StrategyManager.class){
                 if (instance == null){
                     instance = new StrategyManager();
                 }
             }
         }
         
         return instance;
     }
    
     public void setConfig(String configKey, int configType){
         this.configKey = configKey;
         this.configType = configType;
     }
    
     public void loadConfig(StrategyCallback iStrategyCallback, int... configType){
         loadConfig(iStrategyCallback, AdConfig2.class, configType);
     }
 
    public  <TConfig extends ServiceConfig.AdConfig, T extends ServiceConfig<TConfig>> void loadConfig(StrategyCallback iStrategyCallback,
                                                                                        @NonNull Class<T> configClass,
                                                                                        int... serviceIds) {
        StrategyRequester requester = new StrategyRequester(context, configKey, configType);

        requester.requestConfig(iStrategyCallback, configClass, false, serviceIds);
    }
     
     public  interface StrategyCallback {
        /**
         * 获取到对应的策略
         */
        <TConfig extends ServiceConfig.AdConfig> void onConfigLoaded(TConfig config);
    }
 
}
