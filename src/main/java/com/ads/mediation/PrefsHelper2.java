/*
 * Reads and writes strings and booleans in one private preferences file named by prefsName. The
 * SharedPreferences handle is cached in a static field on first use. After that, only the first
 * call's Context has been used, and later changes to prefsName have no effect. Writes use commit,
 * which blocks until the value is saved.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper2 {
  public static String prefsName = "dialog_config";
  public static SharedPreferences prefs;

  public static String putString(Context context, String key, String value) {
    if (prefs == null) {
      prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

    }
    prefs.edit().putString(key, value).commit();
    // Returns the key it was given, not the stored value.
    return key;
  }

  public static String getString(Context context, String key, String defValue) {
    if (prefs == null) {
      prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getString(key, defValue);
  }

  public static void putBoolean2(Context context, String key, boolean value) {
    if (prefs == null) {
      prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    prefs.edit().putBoolean(key, value).commit();
  }

  public static boolean getBoolean(Context context, String key, boolean defValue) {
    if (prefs == null) {
      prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getBoolean(key, defValue);
  }

  /**
   * Does the same as putBoolean2, and loadBoolean does the same as getBoolean, so either pair
   * reads values written by the other.
   */
  public static void saveBoolean(Context context, String key, boolean value) {
    if (prefs == null) {
      prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    prefs.edit().putBoolean(key, value).commit();
  }

  public static boolean loadBoolean(Context context, String key, boolean defValue) {
    if (prefs == null) {
      prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getBoolean(key, defValue);
  }
}
