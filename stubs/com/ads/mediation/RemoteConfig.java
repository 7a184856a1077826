/*
 * Stand-in for Firebase Remote Config (FirebaseRemoteConfig), which the app uses under the name
 * RemoteConfig. There is no config server: a fetch completes successfully with no remote values,
 * so there is never anything to activate and every value comes from the defaults the app sets
 * (the <defaultsMap><entry><key/><value/></entry></defaultsMap> XML resource). Tasks are the
 * served play-services-tasks ones.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {

    private static final String TAG = "RemoteConfig";

    private static RemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();

    private RemoteConfig() {
    }

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /** The settings only tune fetching from the server, and there is none. */
    public void setConfigSettings(RemoteConfigSettings settings) {
    }

    /**
     * Replaces the defaults with the entries of an XML resource in the defaultsMap form. A
     * resource that cannot be read leaves no defaults.
     */
    public void setDefaults(int resourceId) {
        Map<String, String> values = new HashMap<>();
        Context context = applicationContext();
        if (context == null) {
            Log.w(TAG, "No application context; defaults not read");
        } else {
            XmlResourceParser parser = null;
            try {
                parser = context.getResources().getXml(resourceId);
                readDefaults(parser, values);
            } catch (Exception e) {
                Log.w(TAG, "Could not read the defaults resource", e);
                values.clear();
            } finally {
                if (parser != null) {
                    parser.close();
                }
            }
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(values);
        }
    }

    private static void readDefaults(XmlPullParser parser, Map<String, String> out)
            throws Exception {
        String tag = null;
        String key = null;
        String value = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
                if ("entry".equals(tag)) {
                    key = null;
                    value = null;
                }
            } else if (event == XmlPullParser.TEXT) {
                if ("key".equals(tag)) {
                    key = parser.getText().trim();
                } else if ("value".equals(tag)) {
                    value = parser.getText();
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("entry".equals(parser.getName()) && key != null) {
                    out.put(key, value == null ? "" : value);
                }
                tag = null;
            }
            event = parser.next();
        }
    }

    public Task<Void> fetch() {
        return fetch(0);
    }

    /** Completes at once: there is no server to fetch from. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    /** False: no fetch brings remote values to activate. */
    public boolean activateFetched() {
        return false;
    }

    /** The default value, else "". */
    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    /** The value read as a long; 0 when it is absent or not a number. */
    public long getLong(String key) {
        String value = getString(key).trim();
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The process's Application, as Firebase has it from its init provider. */
    private static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
