package com.ads.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.elradex.baseutil.base.thread.ThreadExecutorProxy;
import com.elradex.baseutil.base.util.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ServiceStrategyLoader implements FloatStrategy {
    private static final int MESSAGE_WHAT_STRATEGY = 1;
    private int appId = -1;
    private String deviceId = "";
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_WHAT_STRATEGY){
                onStrategyReady((String) msg.obj, msg.arg1);
            }
        }
    };
    protected boolean running;

    @Override
    public void loadStrategy(Context context, int funId) {
        if (!loadFromCache(context, funId)){
            requestFromServer(context, funId);
        }
    }

    private boolean loadFromCache(Context context, int funId) {
        String cache = context.getSharedPreferences("strategy", 0).getString("service_" + funId, "");
        if (TextUtils.isEmpty(cache)){
            return false;
        }
        String configStr = null;
        try {
            JSONObject configJson = new JSONObject(cache);
            JSONObject config = configJson.optJSONObject("config");
            if (config != null && config.length() > 0){
                configJson.put("fun_id", funId);
                configStr = configJson.toString();
            }
        } catch (JSONException e) {
            return false;
        }
        
        if (configStr != null){
            onStrategyReady(configStr, funId);
            return true;
        }
        
        return false;
    }

    private void requestFromServer(final Context context, final int funId) {
        long sdkInitTime = PrefUtils.getCommonSP(context).getLong("sdk_initialized_time", 0L);
        if (System.currentTimeMillis() - sdkInitTime > 15000L){
            ThreadExecutorProxy.runOnAsyncThread(new Runnable() {
                @Override
                public void run() {
                    if ("".equals(deviceId)){
                        deviceId = AdConfigHolder.config.getDeviceId();
                    }

                    if (appId == -1){
                        appId = AdConfigHolder.config.getAppId();
                    }

                    StrategyRequest appConfig = new StrategyRequest(deviceId, new StrategyCallback() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            if (jsonObject == null){
                                return;
                            }

                            String configStr = null;
                            JSONObject targetObj = null;

                            try {
                                targetObj = jsonObject.optJSONObject("service_" + funId);
                                if (targetObj == null){
                                    return;
                                }

                                JSONObject config = targetObj.optJSONObject("config");
                                if (config != null){
                                    targetObj.put("fun_id", funId);
                                    configStr = targetObj.toString();
                                }
                            } catch (Exception ignore) {
                            }

                            if (!TextUtils.isEmpty(configStr)){
                                context.getSharedPreferences("strategy", 0).edit()
                                        .putString("service_" + funId, targetObj.toString()).apply();
                                Message message = new Message();
                                message.what = MESSAGE_WHAT_STRATEGY;
                                message.obj = configStr;
                                message.arg1 = funId;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onError(StrategyError configError) {
                            
                        }
                    }).setIds(new int[]{funId})
                            .setPriority(appId)
                            .setRequestType(55);
                    StrategySdk.getInstance(context).requestStrategy(appConfig);
                }
            });
        }
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        if (isRunning()){
            running = false;
            return;
        }
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void release() {
    }

}
