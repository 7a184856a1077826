/*
 * Keeps the current ad strategy and keeps it fresh. loadStrategy reuses the copy cached in
 * preferences while it is younger than the strategy's update frequency, and otherwise issues a GET
 * request. Every strategy that is used goes through applyStrategy, which replaces the current
 * StrategyGroupSet and has checkHandler reload one second after the strategy's validity ends. A
 * failed request goes to onLoadFailed, which schedules retryHandler, and retryHandler calls
 * retryLoad to raise failCount before loading again. The loading flag stops overlapping loads, and
 * the first applied strategy starts preloading and the pending init callback on the main thread.
 */
package com.ads.mediation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elradex.baseutil.PolicyAnalysis;
import com.elradex.baseutil.base.http.HttpUtil;
import com.elradex.baseutil.base.thread.ThreadExecutorProxy;
import com.elradex.baseutil.base.util.LogUtils;
import com.elradex.baseutil.base.util.NetUtils;
import com.elradex.baseutil.base.util.PrefUtils;

/**
 * 后台获取广告策略
 */
public class AdPositionRegistry {
    private static AdPositionRegistry instance;
    private final String strategyUrl = "https://api.adserver.example/mediation";

    private StrategyGroupSet strategy;
    private int failCount = 0;//失败次数
    private int requestCount = 0;//请求策略次数（含启动请求）
    private long requestStartTime;//请求策略开始时间
    private AdContract.InitListener initCallback;
    private boolean firstLoad = true;//是否第一次加载，策略检测
    private boolean loading = false;

    public static AdPositionRegistry getInstance(){
        if (instance == null){
            synchronized (AdPositionRegistry.class){
                if (instance == null){
                    instance = new AdPositionRegistry();
                }
            }
        }
        return instance;
    }


    /**
     * If a strategy is already set, the listener runs at once on the caller's thread. Otherwise it
     * is stored, replacing any listener stored earlier, and applyStrategy calls it after the first
     * strategy arrives.
     */
    public void whenInited(AdContract.InitListener initListener) {
        if (strategy != null){
            initListener.onInited();
        } else {
            this.initCallback = initListener;
        }
    }

    public void loadStrategy(){
        // The flag is cleared by applyStrategy and by onLoadFailed, so only one load is in flight
        // until it ends one way or the other.
        if (loading) return;
        loading = true;
        LogUtils.i("start loading Strategy!");
        try {
            final long cacheTime = PrefUtils.getStrategyDataSDP(AdManager3.getContext()).getLong("strategy_data_cache_time", 0);
            final String cacheData = PrefUtils.getStrategyDataSDP(AdManager3.getContext()).getString("strategy_data_cache", "");
            // The cache is used only when both the save time and the data are present.
            if (cacheTime > 0 && !TextUtils.isEmpty(cacheData)){
                final StrategyGroupSet stra = new StrategyGroupSet(cacheData);
                long atime = System.currentTimeMillis() - cacheTime;
                // Example: with an update frequency of 3600000 ms and a cache saved 600000 ms ago,
                // validTime is 3000000 ms and the reload is scheduled 3001000 ms from now.
                if (atime < stra.getUpdateFrequency()) {
                    long validTime = stra.getUpdateFrequency() - atime;
                    LogUtils.i("use cache strategy (valid time :" + (validTime / 1000) + "s)");
                    stra.setUpdateFrequency((int) validTime);
                    applyStrategy(cacheData);
                    // This replaces the check that applyStrategy just scheduled for the full
                    // frequency, so the reload fires when the cached copy actually expires.
                    checkHandler.removeCallbacksAndMessages(null);
                    checkHandler.sendEmptyMessageDelayed(0, validTime + 1000);
                    return;
                }
            }
        } catch (Exception e) {
            // An unreadable cache falls through to a network request.
            LogUtils.w(e);
        }
        // Captured before the increment, so the callback reports this request's own position even
        // if later requests raise requestCount.
        final int requestIndex = requestCount;
        final Bundle logBundle = new Bundle();
        logBundle.putInt("req_num", requestCount == 0 ? 1 : 0);
        PolicyAnalysis.getInstance().logEvent("med_str_req", logBundle);

        this.requestCount++;
        requestStartTime = System.currentTimeMillis();
        HttpUtil httpUtil = new HttpUtil(strategyUrl, HttpUtil.RequestMethod.GET);
        httpUtil.setParams(new RequestParams2(AdManager3.getContext()));
        httpUtil.setRespCallback(new HttpUtil.RespCallback() {
            @Override
            public void onSuccess(int statusCode, String responseContent) {
                LogUtils.i("load strategy success.");
                // An empty body counts as a failure and goes through the same retry scheduling as
                // a network error.
                if (TextUtils.isEmpty(responseContent)) {
                    loading = false;
                    onLoadFailed("strategy is empty.");
                    return;
                }
                Bundle bundle = new Bundle();//日志埋点参数
                bundle.putInt("req_num", requestIndex == 0 ? 1 : 0);
                bundle.putDouble("req_time", (System.currentTimeMillis() - requestStartTime) / 1000.0F);//策略请求耗时
                PolicyAnalysis.getInstance().logEvent("med_str_got", bundle);
                applyStrategy(responseContent);
                // The raw response and its arrival time become the cache that the next
                // loadStrategy call checks.
                PrefUtils.setStrategyDataSP(AdManager3.getContext(), "strategy_data_cache_time", System.currentTimeMillis());
                PrefUtils.setStrategyDataSP(AdManager3.getContext(), "strategy_data_cache", responseContent);
            }

            @Override
            public void onError(int errorCode, Throwable exception) {
                onLoadFailed(exception.getMessage());
            }
        });
        httpUtil.execute(false);
    }

    private void applyStrategy(String data) {
        // A success ends the current load and resets the backoff, so the next failure waits the
        // short interval again.
        loading = false;
        failCount = 0;
        this.strategy = new StrategyGroupSet(data);
        checkHandler.removeCallbacksAndMessages(null);
        // getStrategyValidTime reads the strategy just assigned, so this has to come after the
        // assignment.
        checkHandler.sendEmptyMessageDelayed(0, getStrategyValidTime() + 1000);

        if (firstLoad) {//第一次获取策略后，全部预加载
            firstLoad = false;
            ThreadExecutorProxy.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    DefaultAdLoader.getInstance().loadAll();
                    if (initCallback != null) {
                        // init完成，回调回去 同步最新广告配置并预加载 然后返回成功给开发者 表示init完成
                        initCallback.onInited();
                        // Cleared so the listener is told only once.
                        initCallback = null;
                    }
                }
            });
        }
    }

    private void onLoadFailed(String msg) {
        Bundle bundle = new Bundle();//日志埋点参数
        bundle.putInt("req_num", requestCount == 0 ? 1 : 0);
        bundle.putDouble("req_time", (System.currentTimeMillis() - requestStartTime) / 1000.0F);//策略请求耗时
        bundle.putString("load_error_type", msg);
        PolicyAnalysis.getInstance().logEvent("med_str_fail", bundle);
        loading = false;
        LogUtils.e("load strategy fail. (msg : " + msg + ")");
        // failCount rises only in retryLoad. Failures at counts 0, 1 and 2 retry after 30 s, and
        // from the fourth consecutive failure on the retry waits 10 minutes.
        long loadTime = (failCount < 3) ? 30000 : 10 * 60 * 1000; //失败3次后，间隔10分钟
        retryHandler.sendEmptyMessageDelayed(0, loadTime);
    }

    /**
     * Returns null when no strategy is loaded, when it has no map, or when the position is absent.
     */
    public Strategy getAdStrategy(String position_id) {
        if (strategy == null || strategy.getStrategies() == null) {
            return null;
        }
        return (Strategy) strategy.getStrategies().get(position_id);
    }

    public int getStrategyValidTime() {
        // Needs a strategy to be set, so call it only after applyStrategy has run.
        return strategy.getUpdateFrequency();
    }

    /**
     * 策略加载失败，重试
     */
    @SuppressLint("HandlerLeak")
    private Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Goes through retryLoad so that each retry raises failCount and lengthens the
            // backoff.
            retryLoad();
        }
    };

    /**
     * 策略超时检测
     */
    @SuppressLint("HandlerLeak")
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With no network, the check repeats every 30 s instead of starting a load.
            if (NetUtils.isNetworkOK(AdManager3.getContext())) {
                //更新策略
                loadStrategy();
            } else {
                sendEmptyMessageDelayed(0, 30000);
            }
        }
    };

    /**
     * 重试
     */
    public synchronized void retryLoad() {
        failCount++;
        loadStrategy();
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }
}
