/*
 * Sends analytics events to the statistics endpoint and keeps failed ones for retry. report sends
 * one event on a dedicated pool and stores it through StatisticsDao if the request fails.
 * scheduleReupload reads the stored events, resends each one and hands back those that did not
 * succeed, then reschedules itself every five minutes through the main-thread handler. sendClick
 * and sendImpression fire single requests with a smaller parameter set and store no failures.
 */
package com.ads.mediation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.elradex.baseutil.base.database.StatisticsData;
import com.elradex.baseutil.base.database.daos.StatisticsDao;
import com.elradex.baseutil.base.http.HttpUtil;
import com.elradex.baseutil.base.http.IReqParam;
import com.elradex.baseutil.base.thread.ThreadExecutorProxy;
import com.elradex.baseutil.base.thread.ThreadPoolManager;
import com.elradex.baseutil.base.util.LogUtils;
import com.elradex.baseutil.base.util.SdkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class StatisticsReporter {
    private static final String TAG = "SelfAnalyticsUtils";

    private static ThreadPoolManager executor = ThreadPoolManager.buildInstance(TAG, 10, 128, 30L, TimeUnit.SECONDS);
    /**
     * Set while a reupload pass is queued or running, so overlapping calls skip the work but still
     * reset the five-minute timer.
     */
    private static volatile boolean uploading = false;

    /**
     * Bound to the main Looper, whichever thread first loads this class.
     * Each message restarts the reupload cycle.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Calling scheduleReupload from here posts the next delayed message, so a single call
            // keeps the cycle running.
            scheduleReupload();
        }
    };

    private static final String STAT_URL = "https://stat.adplatform.example/mediation";

    /**
     * The request runs on a pool thread. A failed send is inserted into StatisticsDao, where the
     * next reupload pass picks it up, while a successful one is only logged.
     */
    public static void report(final StatisticsData statisticsData) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpUtil request = new HttpUtil(STAT_URL, HttpUtil.RequestMethod.GET);
                request.setParams(new EventParams(statisticsData));
                request.setShowLog(false);
                request.setRespCallback(new HttpUtil.RespCallback() {
                    @Override
                    public void onSuccess(int code, String response) {
                        LogUtils.i(TAG, "send event(success): " + statisticsData.toString());
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        // 保存失败数据到数据库
                        LogUtils.i(TAG, "send event(fail， code : "+code+") : " + statisticsData.toString());
                        StatisticsDao.insert(statisticsData);
                    }
                });
                request.executeSync(false);
            }
        });
    }

    /**
     * 每 5 分钟重新上传数据库中发送失败的统计数据
     */
    public static void scheduleReupload() {
        // Clearing pending messages first keeps a single timer, however often this is called; the
        // delay works out to 300,000 ms.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 5 * 60 * 1000);

        if (uploading) {
            return;
        }
        uploading = true;

        ThreadExecutorProxy.execute(new Runnable() {
            @Override
            public void run() {
                // The class lock serializes reupload passes with each other; report does not take
                // it.
                synchronized (StatisticsReporter.class) {
                    List<StatisticsData> datas = StatisticsDao.queryAll();
                    // Copying into a CopyOnWriteArrayList lets onSuccess remove items while the
                    // for loop walks its snapshot iterator without a
                    // ConcurrentModificationException.
                    final CopyOnWriteArrayList<StatisticsData> temp = new CopyOnWriteArrayList<>(datas);
                    if(temp.isEmpty()){
                        uploading = false;
                        return;
                    }
                    LogUtils.i("start reUpload StatisticsData!");
                    for (final StatisticsData data : temp) {
                        HttpUtil request = new HttpUtil(STAT_URL, HttpUtil.RequestMethod.GET);
                        request.setParams(new EventParams(data));
                        request.setShowLog(false);
                        request.setRespCallback(new HttpUtil.RespCallback() {
                            @Override
                            public void onSuccess(int code, String response) {
                                // Removing the event marks it as delivered, so it is left out of
                                // the list written back below.
                                temp.remove(data);

                            }

                            @Override
                            public void onError(int code, Throwable error) {

                            }
                        });
                        request.executeSync(false);
                    }

                    // Events still in temp, whose resend did not report success, are passed back
                    // to StatisticsDao; with three stored and two resent, one is added.
                    StatisticsDao.add(temp);
                    uploading = false;
                }
            }
        });
    }

    /**
     * Uses execute with no callback, so a failed click is not stored for retry.
     */
    public static void sendClick(StatisticsData data) {
        HttpUtil request = new HttpUtil( "http://stat.adplatform.example/click", HttpUtil.RequestMethod.GET);
        request.setParams(new ClickImpressionParams(data));
        request.execute(false);
    }

    public static void sendImpression(StatisticsData data) {
        HttpUtil request = new HttpUtil( "http://stat.adplatform.example/impression", HttpUtil.RequestMethod.GET);
        request.setParams(new ClickImpressionParams(data));
        request.execute(false);
    }


    /**
     * Carries only the app identity, country, tap id and source; the source value comes from
     * getNetWork.
     */
    static class ClickImpressionParams implements IReqParam {
        StatisticsData statisticsData;

        public ClickImpressionParams(StatisticsData data) {
            statisticsData = data;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            // Both parameter classes read the context from AdManager3, so it must hold a context
            // before any request is built.
            map.put("pkg", SdkUtils.getPackageName(AdManager3.getContext()));
            map.put("sv", 55);
            map.put("v", SdkUtils.getAppVerCode(AdManager3.getContext()));
            map.put("c", statisticsData.getCountry());
            map.put("android_id", SdkUtils.getAndroidId(AdManager3.getContext()));
            map.put("tap_id", statisticsData.getTapId());
            map.put("source", statisticsData.getNetWork());
            return map;
        }
    }

    /**
     * The full event parameter set, used by report and by reupload; network and ad_id are added
     * only when non-empty, so missing values are left out of the query rather than sent blank.
     */
    static class EventParams implements IReqParam {
        StatisticsData statisticsData;

        public EventParams(StatisticsData data) {
            statisticsData = data;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("pkg", SdkUtils.getPackageName(AdManager3.getContext()));
            map.put("sv", 55);
            map.put("v", SdkUtils.getAppVerCode(AdManager3.getContext()));
            map.put("c", statisticsData.getCountry());
            map.put("android_id", SdkUtils.getAndroidId(AdManager3.getContext()));
            map.put("action", statisticsData.getAction());
            map.put("tap_id", statisticsData.getTapId());
            map.put("mg_id", statisticsData.getMg_Id());
            map.put("type", statisticsData.getType());
            if (!TextUtils.isEmpty(statisticsData.getNetWork())) {
                map.put("network", statisticsData.getNetWork());
            }
            if (!TextUtils.isEmpty(statisticsData.getAdId())) {
                map.put("ad_id", statisticsData.getAdId());
            }
            return map;
        }
    }


}
