/*
 * Singleton that forwards named events with optional Bundle parameters to Firebase Analytics and
 * the Facebook AppEventsLogger, logging each event at debug level first. Either backend may be
 * unavailable; its field then stays null and calls skip it.
 */
package com.elradex.baseutil;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elradex.baseutil.base.util.LogUtils;

public class PolicyAnalysis {

    private static PolicyAnalysis instance;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AppEventsLogger mAppEventsLogger;

    private PolicyAnalysis() {
        // Catching Throwable means a missing or failing Firebase setup leaves the field null
        // instead of crashing; only the constructor assigns it, so it is not retried.
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(ContextUtils.application);
        } catch (Throwable e) {
            LogUtils.w(e);
        }
    }

    public static PolicyAnalysis getInstance() {
        if (instance == null) {
            synchronized (PolicyAnalysis.class) {
                if (instance == null) {
                    instance = new PolicyAnalysis();
                }
            }
        }
        // Called on every access, so the Facebook logger is created as soon as creation first
        // succeeds.
        instance.initFBLogger();
        return instance;
    }

    private void initFBLogger() {
        try {
            if (mAppEventsLogger == null) {
                mAppEventsLogger = AppEventsLogger.newLogger(ContextUtils.application);
            }
        } catch (Throwable ignored) {
        }
    }

    public void logEvent(String event) {
        logEvent(event, null);
    }

    /**
     * Exceptions from either backend are logged and swallowed, so callers never see a failure.
     */
    public void logEvent(String event, Bundle bundle) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("event : ").append(event);
            if (bundle != null) {
                sb.append(", params : \n");
                // Debug text reads "event : name, params :" followed by one [key,value] line per
                // entry.
                for (String key : bundle.keySet()) {
                    sb.append("[").append(key).append(",").append(bundle.get(key)).append
                            ("]").append("\n");
                }
            }
            LogUtils.d("PolicyAnalysis", sb.toString());
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.logEvent(event, bundle);
            }
            if (mAppEventsLogger != null) {
                mAppEventsLogger.logEvent(event, bundle);
            }
        } catch (Exception e) {
            LogUtils.w(e);
        }
    }

    public void sendUserProperty(String key, String value) {
        // Sent only if the constructor obtained Firebase.
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty(key, value);
        }
    }

}
