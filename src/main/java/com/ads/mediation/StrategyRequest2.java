/*
 * Fetches the strategy configuration for a StrategyRequest and serves it from a four-hour cache
 * when possible. start records whether the caller is on the main thread and runs this task on the
 * executor. Under a class-wide lock, doInBackground checks the memory map and then
 * SharedPreferences, and on a miss issues an HTTP request with itself as the callback. A parsed
 * response caches each service node that has a config and goes to the request's callback; failures
 * map to StrategyError values, and results are posted to the main thread when start was called
 * there.
 */
package com.ads.mediation;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.elradex.baseutil.PolicyAnalysis;
import com.elradex.baseutil.base.http.HttpUtil;
import com.elradex.baseutil.base.task.SafeRunnable;
import com.elradex.baseutil.base.thread.ThreadExecutorProxy;
import com.elradex.baseutil.base.util.DataTsParse;
import com.elradex.baseutil.base.util.LogUtils;
import com.elradex.baseutil.base.util.NetUtils;
import com.elradex.baseutil.base.util.PrefUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class StrategyRequest2 extends SafeRunnable implements HttpUtil.RespCallback {
    private static final String TAG = "com.x.y.fqp";

    /**
     * 缓存数据有效期为4小时
     */
    private static final long CACHE_VALID_MS = 4 * 60 * 60 * 1000;

    private Context context;
    private StrategyRequest config;

    /**
     * Set in start; it decides whether results are posted to the main thread or delivered on the
     * current thread.
     */
    private boolean mainThread;
    private String cacheKey;
    /**
     * Shared by all instances. As a WeakHashMap, its entries can vanish once their String keys are
     * no longer referenced, so SharedPreferences serves as the fallback on a miss.
     */
    private static Map<String, String> cache = new WeakHashMap<>();

    public static final String SERVICE_PREFIX = "service_";

    public StrategyRequest2(Context context, StrategyRequest config) {
        this.context = context;
        this.config = config;
        if (this.config != null) {
            this.cacheKey = this.config.buildCacheKey();
        }
    }

    public void start() {
        if (config == null) {
            deliverStatus(StrategyError.INTERNAL_ERROR);
            return;
        }
        // This must be captured here, on the caller's thread; inside doInBackground it would read
        // the worker thread instead.
        mainThread = Looper.myLooper() == Looper.getMainLooper();

        ThreadExecutorProxy.execute(this);
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        // An empty body counts as an internal error and, unlike a parsed response, logs no
        // response event.
        if (TextUtils.isEmpty(response)) {
            deliverStatus(StrategyError.INTERNAL_ERROR);
            return;
        }
        logRequestEvent(true);
        handleResponse(response);
    }

    /**
     * 处理响应结果
     *
     * @param response 响应结果
     */
    private void handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);

            // Records the time of the first successful strategy response, once; RequestParams2
            // then sends it as ft.
            if(PrefUtils.getCommonSP(context).getLong("strategy_first_server_time",0) == 0){
                PrefUtils.setCommonSP(context,"strategy_first_server_time",System.currentTimeMillis());
            }

            // Caching runs before delivery; an exception here skips the success callback and
            // reports INTERNAL_ERROR instead.
            cacheServices(json);

            if (config != null && config.getCallback() != null) {
                if (mainThread) {
                    ThreadExecutorProxy.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            config.getCallback().onSuccess(json);
                        }
                    });
                } else {
                    config.getCallback().onSuccess(json);
                }
            }
        } catch (Exception e) {
            if (LogUtils.isDebug()) {
                e.printStackTrace();
            }
            deliverStatus(StrategyError.INTERNAL_ERROR);
        }
    }

    private void cacheServices(JSONObject rootJson) {
        Iterator<String> it = rootJson.keys();
        while (it.hasNext()) {
            String key = it.next();
            // Only top-level keys such as service_ads are cached; stripping the prefix gives the
            // service id, so service_ads is stored under buildCacheKeyFor("ads").
            if (!key.startsWith(SERVICE_PREFIX)) {
                continue;
            }
            JSONObject json = rootJson.optJSONObject(key);
            // 只缓存带 config 的 service 节点
            if (json.has("config") && json.optJSONObject("config") != null) {
                // Wraps the node back under its own key, as in {"service_ads":{...}}, so a cached
                // entry stays a JSON object keyed by the service name.
                String jsonStr = "{\"" + key + "\":" + json + "}";
                // DataTsParse pairs the JSON with the current time, and doInBackground reads that
                // timestamp back to enforce the four-hour limit.
                String jsonValue = new DataTsParse(System.currentTimeMillis(), jsonStr).toString();
                String serviceId = key.substring(SERVICE_PREFIX.length());
                cache.put(config.buildCacheKeyFor(serviceId), jsonValue);
                // The same key is written to memory and to SharedPreferences, so the entry
                // outlives a WeakHashMap removal and app restarts.
                PrefUtils.setStrategyDataSP(context, config.buildCacheKeyFor(serviceId), jsonValue);
            }
        }
    }

    /**
     * Delivers cached JSON without caching it again, unlike handleResponse; unparseable data
     * becomes INTERNAL_ERROR.
     */
    private void deliverJson(String response) {
        try {
            final JSONObject json = new JSONObject(response);
            if (config != null && config.getCallback() != null) {
                if (mainThread) {
                    ThreadExecutorProxy.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            config.getCallback().onSuccess(json);
                        }
                    });
                } else {
                    config.getCallback().onSuccess(json);
                }
            }
        } catch (Exception e) {
            if (LogUtils.isDebug()) {
                e.printStackTrace();
            }
            deliverStatus(StrategyError.INTERNAL_ERROR);
        }
    }

    @Override
    public void onError(int statusCode, Throwable error) {
        deliverStatus(StrategyError.SERVER_ERROR);

        logRequestEvent(false);
    }

    private void deliverStatus(final StrategyError status) {
        if (config != null && config.getCallback() != null) {
            if (mainThread) {
                ThreadExecutorProxy.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        config.getCallback().onError(status);
                    }
                });
            } else {
                config.getCallback().onError(status);
            }
        }
    }

    @Override
    public void doInBackground() throws Throwable {
        // The class lock lets only one strategy request, across all instances, read the cache or
        // reach the network at a time.
        synchronized (StrategyRequest2.class) {
            // A fallback request skips both caches and goes to the network.
            if (!config.isFallback()) {

                String value = cache.get(cacheKey);
                if (TextUtils.isEmpty(value)) {
                    value = PrefUtils.getStrategyDataSDP(context).getString(cacheKey, "");
                    if (!TextUtils.isEmpty(value)) {
                        cache.put(cacheKey, value);
                    }
                }

                if (!TextUtils.isEmpty(value)) {
                    DataTsParse dataTsParse = DataTsParse.parse(value);

                    // Example: an entry stamped 3 hours ago is delivered, while one stamped 5
                    // hours ago, or one DataTsParse cannot parse, falls through to a fresh
                    // request.
                    if (dataTsParse != null && (System.currentTimeMillis() - dataTsParse.getTs()) <  CACHE_VALID_MS) {
                        deliverJson(dataTsParse.getData());
                        return;
                    }
                }
            }

            // The time is stamped before the network check so that logRequestEvent can measure the
            // request's duration in milliseconds.
            PrefUtils.setCommonSP(context, "sp_every_request_strategy_time",System.currentTimeMillis());

            if (!NetUtils.isNetworkOK(context)) {
                deliverStatus(StrategyError.NETWORK_ERROR);
                return;
            }

            HttpUtil request = new HttpUtil("https://api.adplatform.example/policy?" , HttpUtil.RequestMethod.GET);
            request.setParams(new RequestParams2(context));
            request.setRespCallback(this);
            request.executeSync(mainThread);
        }
    }

    /**
     * Any throwable surfaced through this hook is reported as INTERNAL_ERROR.
     */
    @Override
    public void handleError(Throwable e) {
        deliverStatus(StrategyError.INTERNAL_ERROR);
    }

    @Override
    public void handleFinally() {

    }

    /**
     * The logged value is the milliseconds since the stamp set in doInBackground, stored under the
     * event name itself.
     */
    private void logRequestEvent(boolean success) {
        long time = PrefUtils.getCommonSP(context).getLong("sp_every_request_strategy_time", 0);

        String key = success ? EventNames2.ResponseEventNames.RESP_SUCCESS_A1 : EventNames2.ResponseEventNames.RESP_FAIL_A1;

        Bundle eventParam = new Bundle();
        eventParam.putLong(key, System.currentTimeMillis() - time);

        PolicyAnalysis.getInstance().logEvent(key,eventParam);

    }


}
