package com.ads.mediation;

import android.util.Log;

/**
 * Debug logging under one tag. The arguments are joined with spaces, e.g. e("ID", 3) logs "ID 3";
 * no argument logs the calling method.
 */
public class Logger {

    public static final String TAG = "Logger";

    public static void e(Object... messages) {
        Log.e(TAG, format(messages));
    }

    public static void log(Object... messages) {
        Log.d(TAG, format(messages));
    }

    private static String format(Object... messages) {
        if (messages == null) {
            return "null";
        }
        if (messages.length == 0) {
            return caller();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < messages.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.valueOf(messages[i]));
        }
        return sb.toString();
    }

    /** "Class.method(File:line)" of the code that called e() or log(). */
    private static String caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(Logger.class.getName())) {
                return element.toString();
            }
        }
        return "";
    }
}
