package com.elradex.baseutil.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences files of the ad SDK: named files (policy, counters), one common file
 * (install time, groups, utm source) and one for cached strategy data.
 */
public class PrefUtils {
    private static final String COMMON_SP = "adsdk_common";
    private static final String STRATEGY_DATA_SP = "adsdk_strategy_data";

    public static SharedPreferences getSP(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Long, Float or Boolean under key; any other value is stored as
     * its String form.
     */
    public static void setSP(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = getSP(name, context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static SharedPreferences getCommonSP(Context context) {
        return getSP(COMMON_SP, context);
    }

    public static void setCommonSP(Context context, String key, Object value) {
        setSP(context, COMMON_SP, key, value);
    }

    public static SharedPreferences getStrategyDataSDP(Context context) {
        return getSP(STRATEGY_DATA_SP, context);
    }

    public static void setStrategyDataSP(Context context, String key, Object value) {
        setSP(context, STRATEGY_DATA_SP, key, value);
    }
}
