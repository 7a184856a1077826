/*
 * Process-wide singleton that keeps ad instances per placement key and tracks the app's activity
 * lifecycle. selectStore routes each key to one of two AdCache2 stores: the two default placement
 * keys go to secondaryCache and every other key goes to defaultCache. The static helpers then add,
 * find, remove and query ads in the list that store keeps for the key. init sets up ContextUtils
 * and registers lifecycle callbacks, which record the current activity and detect moves to the
 * foreground. It also starts a handler that repeats an "active" report to a stats endpoint every
 * 240 minutes. getTopActivity stays null until those callbacks have seen an activity.
 */
package com.ads.mediation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ads.mediation.AdContract.AdAdapter;
import com.ads.mediation.AdContract.AdInstance;
import com.elradex.baseutil.ContextUtils;
import com.elradex.baseutil.PolicyAnalysis;
import com.elradex.baseutil.base.http.HttpUtil;
import com.elradex.baseutil.base.util.LogUtils;
import com.elradex.baseutil.base.util.SdkUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("ALL")
public class AdManager3 {
    /**
     * Created lazily by getInstance and never replaced afterward.
     */
    private static AdManager3 instance;

    /**
     * Read and written only through getStoredAppKey and setAppKey. getAppKey reads SdkUtils
     * instead and never consults this field.
     */
    private static String appKey = "";
    private AdCache2 defaultCache = new AdCache2();
    private AdCache2 secondaryCache = new AdCache2();

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * racing threads from both constructing one. Construction creates lifeHandler with Handler(),
     * which binds to the calling thread's Looper, so the first call must come from a thread that
     * has one.
     */
    public static AdManager3 getInstance() {
        if (instance == null) {
            synchronized (AdManager3.class) {
                if (instance == null) {
                    instance = new AdManager3();
                }
            }
        }
        return instance;
    }


    public static void init(Application application, String appKey, int appCode) {
        ContextUtils.init(application, appKey, appCode, 55);
        // Creating the singleton here also starts the periodic report, because registerLifecycle
        // posts the first handler message at once.
        AdManager3.getInstance().registerLifecycle(application);
    }

    public static String getStoredAppKey() {
        return appKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static Context getContext() {
        return ContextUtils.application;
    }

    public static void clearTask(String placementKey) {
    }

    public static Activity getTopActivity() {
        return getInstance().getActivity();
    }

    public static String getAppKey() {
        return SdkUtils.getAppKey();
    }

    public static AdTimer getAdTimer(String placementKey) {
        return getInstance().getTimer(placementKey);
    }

    /**
     * The ad is dropped without notice when the store returns no list for the key.
     */
    public static void addAd(String placementKey, AdInstance ad) {
        ArrayList<AdInstance> holder = getInstance().getAds(placementKey);
        if (holder == null) {
            return;
        }
        holder.add(ad);
    }

    /**
     * Searches the list under the config's group key and returns the first ad whose getRequest()
     * is equal to adConfig, or null when none matches.
     */
    public static AdInstance findAd(AdSource adConfig) {
        ArrayList<AdInstance> holder = getInstance().getAds(adConfig.getGroupKey());
        if (holder == null) {
            return null;
        }
        for (AdInstance ad : holder) {
            if (adConfig.equals(ad.getRequest())) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Returns the first ad whose isExpired() is true. For GoogleAdxRewardVideoAd that means loaded
     * and under 30 minutes old. GoogleAdxNativeAd always answers false, so this method never
     * returns one.
     */
    public static AdInstance findReadyAd(String placementKey) {
        ArrayList<AdInstance> holder = getInstance().getAds(placementKey);
        if (holder == null) {
            return null;
        }
        for (int i = 0; i < holder.size(); i++) {
            AdInstance ad = holder.get(i);
            if (ad.isExpired()) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Asks each ad's isRewarded(). For the reward video this means a request under 30 seconds old
     * is still pending, and for the native ad it means its AdLoader is still loading.
     */
    public static boolean hasLoadingAd(String placementKey) {
        ArrayList<AdInstance> holder = getInstance().getAds(placementKey);
        if (holder == null) {
            return false;
        }
        for (int i = 0; i < holder.size(); i++) {
            AdInstance ad = holder.get(i);
            if (ad.isRewarded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The network object of the ready ad cached for placementKey, or null when none is ready.
     */
    public Object getCachedAd(String placementKey) {
        AdInstance ad = findReadyAd(placementKey);
        return ad == null ? null : ad.getRawAd();
    }

    /**
     * Drops the ready ad cached for placementKey, once it has been shown.
     */
    public void releaseAd(String placementKey) {
        // Only the first ready ad that findReadyAd picks is removed; any others stay in the list.
        AdInstance ad = findReadyAd(placementKey);
        if (ad != null) {
            removeAd(placementKey, ad);
        }
    }

    public static boolean removeAd(String placementKey, AdInstance ad) {
        ArrayList<AdInstance> holder = getInstance().getAds(placementKey);
        if (holder == null) {
            return false;
        }
        // ArrayList.remove(Object) removes the first equal element and reports whether one was
        // found.
        return holder.remove(ad);
    }

    /**
     * An index past the end yields null, which lets a caller walk the configs until it runs out. A
     * negative index throws IndexOutOfBoundsException from ArrayList.get.
     */
    public static AdSource pickAd(int index, ArrayList<AdSource> configs) {
        if (index >= configs.size()) {
            return null;
        }
        return configs.get(index);
    }

    /**
     * Synchronized on the class, so two callers cannot interleave their updates to a store's ready
     * flag.
     */
    public static synchronized void setEnabled(String placementKey, boolean enable) {
        getInstance().updateEnabled(placementKey, enable);
    }

    public static boolean isEnabled(String placementKey) {
        return getInstance().checkEnabled(placementKey);
    }

    public static AdCache2 getStore(String placementKey) {
        return getInstance().selectStore(placementKey);
    }

    /**
     * check if the SDK has an adapter for at least one ad-source in the placement strategy.
     * @param placementKey is the id for which we are asking for adapters.
     */
    public static boolean hasAdapters(String placementKey) {
        Strategy strategy = AdPositionRegistry.getInstance().getAdStrategy(placementKey);
        if (strategy == null) {
            return false;
        }
        // The loop does not stop at the first match; the result is true when any source has an
        // adapter. An empty source list gives false.
        boolean hasAdapter = false;
        for (AdSource adSource : strategy.getAdSources()) {
            if (AdAdapter.getAdapter(adSource) != null) {
                hasAdapter = true;
            }
        }
        return hasAdapter;
    }

    /**
     * Set on create and resume and cleared on destroy, and read by getTopActivity.
     */
    private Activity currentActivity;
    /**
     * Holds the activities that are started and not yet stopped. Because it is a set, a repeated
     * start of the same activity is counted once.
     */
    private Set<Activity> startedActivities = new HashSet<>();

    private boolean checkEnabled(String placementKey) {
        AdCache2 cache = selectStore(placementKey);
        // False when the store is null or has not marked this key ready.
        return cache != null && cache.isReady(placementKey);
    }

    private void updateEnabled(String placementKey, boolean enable) {
        AdCache2 cache = selectStore(placementKey);
        if (cache != null) cache.setReady(placementKey, enable);
    }

    @SuppressWarnings("Convert2MethodRef")
    @SuppressLint("HandlerLeak")
    private Handler lifeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            reportActive(1);
            PolicyAnalysis.getInstance().logEvent("ser_life");
            removeMessages(0);
            sendEmptyMessageDelayed(0, 1000 * 60 * 240);
        }
    };

    private AdTimer getTimer(String placementKey) {
        AdCache2 cache = selectStore(placementKey);
        return cache == null ? null : cache.getLoader(placementKey);
    }

    public Handler getHandler(String placementKey) {
        AdCache2 cache = selectStore(placementKey);
        return cache == null ? null : cache.getTimeoutHandler(placementKey);
    }

    private ArrayList<AdInstance> getAds(String placementKey) {
        AdCache2 cache = selectStore(placementKey);
        // With no store, a fresh empty list is returned; anything added to it is kept nowhere.
        return cache == null ? new ArrayList<>() : cache.getAds(placementKey);
    }

    public AdCache2 selectStore(String placementKey) {
        // For example, "default_reward_video" maps to secondaryCache and any other key maps to
        // defaultCache. A null key throws from isDefaultPlacement.
        return AdConstants.DefaultPlacements.isDefaultPlacement(placementKey) ? secondaryCache : defaultCache;
    }

    private Activity getActivity() {
        return currentActivity;
    }

    public ConcurrentHashMap<String, PlacementState> getEntries() {
        // Only defaultCache's states are returned; entries for the two default placements in
        // secondaryCache are not included.
        return defaultCache == null ? null : defaultCache.getStates();
    }

    private AdManager3 registerLifecycle(Application application) {
        // Fires the first periodic report at once; the handler then reschedules itself.
        lifeHandler.sendEmptyMessage(0);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Activities of this exact class are never counted, so starting one does not
                // trigger a foreground report.
                if (activity.getClass().getName().equals("com.ixvedor.sight.ad.f.NoDisplayActivity")) {
                    return;
                }
                startedActivities.add(activity);
                // A size of 1 right after adding means this is the first visible activity, so the
                // app has just come to the foreground and reports with flag 0.
                if (startedActivities.size() == 1) {
                    LogUtils.v(activity + "app move to foreground.");
                    reportActive(0);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities.remove(activity);
                // Reaching zero started activities only logs the move to the background; nothing
                // is reported.
                if (startedActivities.size() == 0) {
                    LogUtils.v(activity + "app move to background.");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The reference is cleared only when the activity being destroyed is the current
                // one, so a later activity that is already current is kept.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                // Also removed here in case the activity is destroyed without a stop callback
                // reaching this set.
                startedActivities.remove(activity);
            }
        });
        return this;
    }

    /**
     * onResume is 0 when called from a foreground transition and 1 when called from the periodic
     * handler. It travels in CommonParams, and both the success and the failure are only logged.
     */
    private void reportActive(int onResume) {
        HttpUtil request = new HttpUtil("https://stats.adsdk.example/active", HttpUtil.RequestMethod.GET);
        request.setParams(new CommonParams(getContext(), onResume));
        request.setRespCallback(new HttpUtil.RespCallback() {
            @Override
            public void onSuccess(int status, String data) {
                LogUtils.i("active success : " + data);
            }

            @Override
            public void onError(int status, Throwable error) {
                LogUtils.i("active fail : " + error.getMessage());
            }
        });
        request.execute(false);
    }
}
