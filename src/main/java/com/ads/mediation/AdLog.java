/*
 * Static logging helpers that send every message to the Android log under one fixed tag, with the
 * caller's tag in brackets before the message, at info, debug, warn or error level.
 */
package com.ads.mediation;

import android.util.Log;

import java.util.Locale;

public class AdLog {

    private static final String TAG = "====Adsdk=====";

    public static void info(String tag, String message) {
        // For tag Splash and message loaded the logged text is "[Splash] loaded".
        Log.i(TAG, String.format(Locale.getDefault(), "[%s] %s", tag, message));
    }

    public static void debug(String tag, String message) {
        Log.d(TAG, String.format(Locale.getDefault(), "[%s] %s", tag, message));
    }

    public static void warn(String tag, String message) {
        Log.w(TAG, String.format(Locale.getDefault(), "[%s] %s", tag, message));
    }

    public static void error(String tag, String message) {
        Log.e(TAG, String.format(Locale.getDefault(), "[%s] %s", tag, message));
    }
}
