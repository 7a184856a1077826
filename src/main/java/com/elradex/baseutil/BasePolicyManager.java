/*
 * Keeps a policy string cached in a named SharedPreferences file and refreshes it. Construction
 * registers a GroupManager listener and then runs init. init parses a cached policy younger than
 * four hours, or otherwise asks the subclass to fetch a new one. Subclasses supply the preference
 * file names, the fetch and the parse, call savePolicy with fetched text, and may queue a later
 * refetch with delayFetchPolicy. syncTime resets the daily counters kept in a second preference
 * file.
 */
package com.elradex.baseutil;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elradex.baseutil.base.util.LogUtils;
import com.elradex.baseutil.base.util.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BasePolicyManager {

    private static final int WHAT_FETCH_POLICY = 1;

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread running the
     * constructor; that thread must have one or construction throws.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_FETCH_POLICY) {
                fetchPolicy();
            }
        }
    };

    public BasePolicyManager() {
        // Only the group update that first obtains a group triggers a policy request; later group
        // refreshes are ignored here.
        GroupManager.getInstance().register(new GroupManager.OnUpdateListener() {
            @Override
            public void onUpdate(boolean firstGroup) {
                if (firstGroup) {
                    fetchPolicy();
                }
            }
        });
        // Runs inside the base constructor, so getPolicySP, fetchPolicy and parsePolicy are called
        // before subclass field initializers have run.
        init();
    }

    private static String getLocaleDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date());
    }

    protected void init() {
        restorePolicy();
    }

    public abstract String getPolicySP();

    public abstract String getCountSP();

    public void savePolicy(String policy) {
        // Null or empty text is dropped so it never overwrites a stored policy.
        if (TextUtils.isEmpty(policy)) {
            return;
        }
        // save policy and its cache time
        PrefUtils.setSP(ContextUtils.application, getPolicySP(), "policy", policy);
        PrefUtils.setSP(ContextUtils.application, getPolicySP(), "policy_cache_time", System
                .currentTimeMillis());
    }

    /**
     * restore policy from SP
     */
    private void restorePolicy() {
        String policy = PrefUtils.getSP(getPolicySP(), ContextUtils.application)
                .getString("policy", "");
        long lastFetchTime = PrefUtils.getSP(getPolicySP(), ContextUtils.application).getLong
                ("policy_cache_time", 0);

        // check policy cache validity if less than 4 hours
        if (System.currentTimeMillis() - lastFetchTime > 14400000 || TextUtils.isEmpty(policy)) {
            fetchPolicy();
        } else {
            parsePolicy(policy);
        }
    }

    /**
     * fetch policy request
     */
    public abstract void fetchPolicy();

    /**
     * parse policy json string
     *
     * @param policy policy string
     */
    public abstract void parsePolicy(String policy);

    protected void clearMessage() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * delay 4 * 60 min to fetch policy again
     */
    public void delayFetchPolicy() {
        Message msg = Message.obtain();
        msg.what = WHAT_FETCH_POLICY;
        // Each call queues another message without removing earlier ones; clearMessage drops all
        // of them.
        mHandler.sendMessageDelayed(msg, 14400000L);
    }

    /**
     * check current date
     */
    protected synchronized void syncTime() {
        try {
            String sLastDay = PrefUtils.getSP(getPolicySP(), ContextUtils.application).getString
                    ("last_day", "");
            String sCurDay = getLocaleDate();

            // On the first call there is no stored day, so only today's date is recorded and the
            // counts stay untouched.
            if (TextUtils.isEmpty(sLastDay)) {
                PrefUtils.setSP(ContextUtils.application, getPolicySP(), "last_day", sCurDay);
                return;
            }

            // The yyyy-MM-dd string changes only when the local calendar day changes, so counts
            // reset at most once per day.
            if (!sCurDay.equals(sLastDay)) {
                LogUtils.i("a new day begins, yesterday : " + sLastDay + ", today : " + sCurDay);
                // clear all counts when a new day comes
                PrefUtils.getSP(getCountSP(), ContextUtils.application).edit().clear()
                        .apply();
                PrefUtils.setSP(ContextUtils.application, getPolicySP(), "last_day", sCurDay);
            }
        } catch (Exception e) {
            LogUtils.w(e);
        }
    }

}
