// Stand-in for com.google.firebase.analytics.FirebaseAnalytics: events and user properties are not
// sent anywhere; they are kept in memory and written to the local log (tag "FirebaseAnalytics").
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (userProperties) {
            Log.i(TAG, "event " + name + (params == null ? "" : " " + params)
                    + (userProperties.isEmpty() ? "" : " user " + userProperties));
        }
    }

    /** A null value removes the property. */
    public void setUserProperty(String name, String value) {
        synchronized (userProperties) {
            if (value == null) {
                userProperties.remove(name);
            } else {
                userProperties.put(name, value);
            }
        }
        Log.i(TAG, "user property " + name + " = " + value);
    }
}
