package com.elradex.baseutil.base.util;

import android.util.Log;

/**
 * Log output of the ad SDK. Warnings and errors always reach logcat; info, debug and verbose
 * lines only after init() has switched debug output on (ContextUtils does so on the test server).
 */
public class LogUtils {
    private static final String TAG = "AdSdk";
    private static boolean debug = false;

    public static void init() {
        debug = true;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void v(String msg) {
        if (debug) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(Throwable e) {
        Log.w(TAG, String.valueOf(e), e);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
