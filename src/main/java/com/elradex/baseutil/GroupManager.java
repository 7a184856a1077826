/*
 * Keeps the user's recent remote-config groups and refreshes them on a timer. The constructor
 * restores still-valid groups from common preferences and schedules the first fetch through the
 * Timer Handler. Each fetch result schedules the next fetch, so the cycle repeats every
 * rc_interval. A successful fetch stores the group read under the server's group key together with
 * its fetch time, drops groups older than seven days, persists the list, notifies registered
 * listeners and logs events through PolicyAnalysis.
 */
package com.elradex.baseutil;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elradex.baseutil.base.util.LogUtils;
import com.elradex.baseutil.base.util.PrefUtils;
import com.ads.mediation.RemoteConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得用户组
 */
public class GroupManager {

    private static GroupManager instance;

    private RemoteConfig mConfig;

    /**
     * Copy-on-write list, so the loops in fetchGroup work on a snapshot while entries are removed.
     */
    private CopyOnWriteArrayList<Group> mList = new CopyOnWriteArrayList<>();

    /**
     * Like any Handler created without a Looper, it binds to the Looper of the thread that first
     * calls getInstance.
     */
    private Timer mHandler = new Timer();

    /**
     * Refetch period in ms, 15 minutes until a fetch supplies rc_interval in minutes.
     */
    private long rc_interval = 15 * 60 * 1000;

    private static final int WHAT_FETCH_GROUP = 1;

    private List<OnUpdateListener> mOnUpdateListeners = new ArrayList<>();

    /**
     * The first call reads preferences through ContextUtils.application, so ContextUtils.init must
     * have set it.
     */
    public static GroupManager getInstance() {
        if (instance == null) {
            synchronized (GroupManager.class) {
                if (instance == null) {
                    instance = new GroupManager();
                }
            }
        }
        return instance;
    }

    private GroupManager() {
        init();
    }

    protected void init() {
        mConfig = RemoteConfig.getInstance();
        // The flag is cleared before the first fetch, so later starts take the restore path even
        // if that fetch failed.
        if (PrefUtils.getCommonSP(ContextUtils.application).getBoolean("isFirstRequestGroup",
                true)) {
            // 第一次拉取分组
            PrefUtils.setCommonSP(ContextUtils.application, "isFirstRequestGroup", false);
            delayFetchGroup(500);
        } else {
            restoreGroup();
            long lastFetchTime = PrefUtils.getCommonSP(ContextUtils.application).getLong
                    ("last_fetch_group_time", 0);
            long time = System.currentTimeMillis() - lastFetchTime;
            // Example: a last fetch 10 minutes ago gives time 600,000, so the next fetch waits
            // 900,000 − 600,000 = 300,000 ms; past 15 minutes it runs after 500 ms.
            if (time > rc_interval) {
                // 超过15分钟立即请求
                delayFetchGroup(500L);
            } else {
                delayFetchGroup(rc_interval - time);
            }
        }
    }

    private void fetchGroup() {

        final String groupKey = ServerConstant.getUserGroupKey();
        Bundle b = new Bundle();
        b.putString("req_rc_" + groupKey, groupKey);
        long nowTime = System.currentTimeMillis();
        // Holds the previous request time for the gap parameter; on the first request it is 0,
        // which gives a gap of 0.
        long lastFetchGroupTime = PrefUtils.getCommonSP(ContextUtils.application).getLong
                ("fetch_group_time", 0);
        PrefUtils.setCommonSP(ContextUtils.application, "fetch_group_time", nowTime);
        b.putInt("req_gap_time", lastFetchGroupTime == 0 ? 0 : (int) (nowTime -
                lastFetchGroupTime));
        PolicyAnalysis.getInstance().logEvent("gro_fir_in_req_rc", b);
        final long start = nowTime;
        // Written before the request completes, so a restart measures the interval from this
        // request whether or not it succeeds.
        PrefUtils.setCommonSP(ContextUtils.application, "last_fetch_group_time", System
                .currentTimeMillis());
        mConfig.fetch(10).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    mConfig.activateFetched();
                    String group = mConfig.getString(groupKey);
                    long interval = mConfig.getLong("rc_interval");
                    // The remote value is in minutes with a floor of 15: 30 gives 1,800,000 ms,
                    // and 0 or a missing value gives 900,000 ms.
                    rc_interval = Math.max(interval, 15) * 60 * 1000;
                    LogUtils.d("update group success. current is " + group);
                    boolean hasGotGroup = PrefUtils.getCommonSP(ContextUtils.application).getBoolean
                            ("is_first_get_group", false);
                    boolean firstGroup = false;
                    // An empty group leaves the list unchanged, but listeners are still called,
                    // with false.
                    if (!TextUtils.isEmpty(group)) {
                        // Only the fetch that first obtains a group reports true to listeners.
                        if (mList.isEmpty() && !hasGotGroup) {
                            firstGroup = true;
                            // 首次拉取到用户分组
                            PrefUtils.setCommonSP(ContextUtils.application, "is_first_get_group",
                                    firstGroup);
                        }
                        // Removes any older entry with the same name, so the re-added one carries
                        // the new fetch time.
                        for (Group group1 : mList) {
                            if (TextUtils.equals(group1.name, group)) {
                                mList.remove(group1);
                            }
                        }
                        mList.add(new Group(group, System.currentTimeMillis()));
                        saveGroup();
                    }
                    for (OnUpdateListener onUpdateListener : mOnUpdateListeners) {
                        onUpdateListener.onUpdate(firstGroup);
                    }
                    Bundle b = new Bundle();
                    b.putInt("req_time", (int) (System.currentTimeMillis() - start));
                    b.putString("key_value", group);
                    PolicyAnalysis.getInstance().logEvent("gro_fir_rc_req_" + groupKey + "_suc", b);
                } else {
                    LogUtils.w("update group fail." + task.getException());
                    Bundle b = new Bundle();
                    b.putInt("req_time", (int) (System.currentTimeMillis() - start));
                    b.putString("req_fail_error", task.getException() + "");
                    PolicyAnalysis.getInstance().logEvent("gro_fir_rc_req_" + groupKey + "_fail", b);
                }
                // 下次拉取分组时间
                delayFetchGroup(rc_interval);
            }
        });
    }

    /**
     * Removing pending messages first keeps at most one fetch scheduled, so each call replaces the
     * earlier schedule.
     */
    private void delayFetchGroup(long time) {
        mHandler.removeMessages(WHAT_FETCH_GROUP);
        Message msg = Message.obtain();
        msg.what = WHAT_FETCH_GROUP;
        mHandler.sendMessageDelayed(msg, time);
    }

    public String getGroupsJson() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(mList.get(i).name);
        }
        return sb.toString();
    }

    /**
     * Writes only groups still within seven days and removes the rest from mList, so the stored
     * array and the list match afterwards.
     */
    private void saveGroup() {
        JSONArray jsonArray = new JSONArray();
        List<Group> expires = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            Group group = mList.get(i);
            if (group.isValid()) {
                jsonArray.put(group.toString());
            } else {
                expires.add(group);
            }
        }
        mList.removeAll(expires);
        PrefUtils.setCommonSP(ContextUtils.application, "mediation_user_group", jsonArray
                .toString());
    }

    private void restoreGroup() {
        String groups = PrefUtils.getCommonSP(ContextUtils.application).getString
                ("mediation_user_group", "[]");
        try {
            JSONArray jsonArray = new JSONArray(groups);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is a Group.toString string parsed back into an object; invalid
                // groups are skipped, and a parse error stops the loop but keeps the groups
                // already added.
                JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                Group group = new Group(jsonObject.optString("name"), jsonObject.optLong
                        ("fetchTime"));
                if (group.isValid()) {
                    mList.add(group);
                }
            }
        } catch (JSONException e) {
            LogUtils.w(e);
        }
    }

    public interface OnUpdateListener {
        void onUpdate(boolean isFirstGroup);
    }

    /**
     * Listeners equal to one already registered are ignored, so registering the same listener
     * twice notifies it once.
     */
    public void register(OnUpdateListener onUpdateListener) {
        if (mOnUpdateListeners.contains(onUpdateListener)) {
            return;
        }
        mOnUpdateListeners.add(onUpdateListener);
    }

    public void unregister(OnUpdateListener onUpdateListener) {
        mOnUpdateListeners.remove(onUpdateListener);
    }

    @SuppressLint("HandlerLeak")
    class Timer extends Handler {
        private Timer() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_FETCH_GROUP) {
                GroupManager.this.fetchGroup();
            }

        }
    }

    static class Group {
        /**
         * Seven days: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
         */
        static Long validity = 7 * 24 * 60 * 60 * 1000L;
        private String name;
        private Long fetchTime;

        Group(String name, Long fetchTime) {
            this.name = name;
            this.fetchTime = fetchTime;
        }

        public String getName() {
            return name;
        }

        public Long getFetchTime() {
            return fetchTime;
        }

        boolean isValid() {
            // A group fetched at time t stays valid until just before t + 604,800,000 ms.
            return System.currentTimeMillis() < fetchTime + validity;
        }

        @Override
        public String toString() {
            // Produces the per-group string kept in the stored array; restoreGroup reads its name
            // and fetchTime keys back.
            return "{" +
                    "\"name\"" + "="
                    + "\"" + name
                    + "\", \"fetchTime\"=" + fetchTime +
                    '}';
        }
    }
}
