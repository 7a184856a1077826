package com.ads.mediation;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elradex.baseutil.PolicyAnalysis;
import com.elradex.baseutil.base.thread.ThreadExecutorProxy;
import com.elradex.baseutil.base.util.LogUtils;
import com.elradex.baseutil.base.util.PrefUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 策略请求器
 */
public class StrategyRequester {
    private String configKey;
    private int configType;
    private Context context;
    public  StrategyRequester(Context context, String configKey, int configType){
        this.context = context;
        this.configKey = configKey;
        this.configType = configType;
    }
    
    @Nullable
    public  <TConfig extends ServiceConfig.AdConfig, T extends ServiceConfig<TConfig>> void requestConfig(final StrategyManager.StrategyCallback strategyCallback,
                                                                                            @NonNull final Class<T> serviceConfigClass,
                                                                                            final boolean isForcePullConfig,
                                                                                            final int... serviceIds) {
        requestConfig(new StrategyCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    List<TConfig> configs = parseServices(jsonObject, serviceConfigClass);
                    if (configs == null || configs.size() == 0
                            || configs.size() != serviceIds.length){
                        LogUtils.i("获得策略成功,但是解析失败，返回的内容不完整:" + jsonObject.toString());
                        if (strategyCallback != null) {
                            strategyCallback.onConfigLoaded(null);
                        }
                    }else {
                        LogUtils.i("获得策略成功:" + jsonObject.toString());
                        if (strategyCallback != null){
                            try {
                                TConfig config = configs.get(0);
                                strategyCallback.onConfigLoaded(config);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    LogUtils.i("获得策略成功,但是解析失败，返回的内容为空");
                    if (strategyCallback != null) {
                        strategyCallback.onConfigLoaded(null);
                    }
                }
            }
            
            @Override
            public void onError(StrategyError error) {
                LogUtils.i("获得策略失败:" + "errorMessage = "+ error.getMessage() + "   errorCode = " + error.getCode());
                if (strategyCallback != null) {
                    strategyCallback.onConfigLoaded(null);
                }
            }
        }, isForcePullConfig, serviceIds);
    }
    
    private <TConfig extends ServiceConfig.AdConfig, T extends ServiceConfig<TConfig>> List<TConfig> parseServices(@NonNull JSONObject jsonObject, @NonNull Class<T> serviceConfigClass) {
        List<TConfig> configList = new ArrayList<TConfig>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()){
            String key = iterator.next();
            if (!key.startsWith("service_")){
                continue;
            }

            JSONObject item = jsonObject.optJSONObject(key);
            if (item == null){
                continue;
            }

            TConfig config = null;
            T serviceConfig = null;
            try {
                int serviceId = Integer.parseInt(key.substring("service_".length()));
                serviceConfig = ServiceConfig.parse(serviceId, item.toString(), serviceConfigClass);
            }catch (Exception ignore){
                ignore.printStackTrace();
            }

            if (serviceConfig != null && serviceConfig.getConfig() != null){
                if (serviceConfig != null){
                    config = serviceConfig.getConfig();
                }
                configList.add(config);
            }
         }
        
        return configList;
    }

    public void requestConfig(final StrategyCallback listener, final boolean isForcePullConfig,
                              final  int... serviceIds) {
        requestServer(configType, listener, isForcePullConfig, serviceIds);
    }

    public void requestServer(final int configId, final StrategyCallback listener, final boolean isForcePullConfig,
                              final int... serviceIds) {
        if (serviceIds == null || serviceIds.length == 0) {
            return;
        }
        PolicyAnalysis.getInstance().logEvent("ser_req_ou");

        SharedPreferences sp = PrefUtils.getCommonSP(context);
        final long firstServerTime = sp.getLong("strategy_first_server", 0);
        if (AttributionUtils.isAttributionEmpty(context)){
            ThreadExecutorProxy.runOnAsyncThread(new Runnable() {
                @Override
                public void run() {
                    if (firstServerTime == 0){
                        PrefUtils.setCommonSP(context, "strategy_first_server", System.currentTimeMillis());
                    }

                    StrategyRequest appConfig = new StrategyRequest(configKey, listener)
                            .setPriority(configId)
                            .setIds(serviceIds)
                            .setRequestType(55)
                            .setFallback(isForcePullConfig);
                    StrategySdk.getInstance(context).requestStrategy(appConfig);
                }
            }, firstServerTime == 0 ? 12 * 1000 : 0);
        } else {
            ThreadExecutorProxy.runOnAsyncThread(new Runnable() {
                @Override
                public void run() {
                    StrategyRequest appConfig = new StrategyRequest(configKey, listener)
                            .setPriority(configId)
                            .setIds(serviceIds)
                            .setRequestType(55)
                            .setFallback(isForcePullConfig);
                    StrategySdk.getInstance(context).requestStrategy(appConfig);
                }
            });
        }
    }
}
