package com.ads.mediation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every method shares one cached SharedPreferences named "dialog_config". It is opened from
 * whichever Context arrives first, and later Context arguments are then ignored.
 */
public class PrefsHelper2 {
  public static String prefsName = "dialog_config";
  public static SharedPreferences prefs;

  public static String putString(Context paramContext, String paramString1, String paramString2) {
    if (prefs == null) {
      prefs = paramContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

    }
    // commit() writes synchronously, so the value is on disk before this returns, at the cost of
    // blocking the calling thread.
    prefs.edit().putString(paramString1, paramString2).commit();
    // Returns the key that was passed in, not the stored value.
    return paramString1;
  }

  public static String getString(Context paramContext, String paramString1, String paramString2) {
    if (prefs == null) {
      prefs = paramContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getString(paramString1, paramString2);
  }

  public static void putBoolean2(Context paramContext, String paramString, boolean paramBoolean) {
    if (prefs == null) {
      prefs = paramContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    prefs.edit().putBoolean(paramString, paramBoolean).commit();
  }

  public static boolean getBoolean(Context paramContext, String paramString, boolean paramBoolean) {
    if (prefs == null) {
      prefs = paramContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getBoolean(paramString, paramBoolean);
  }

  /**
   * Same effect as putBoolean2, so either can write a flag the other side reads.
   */
  public static void saveBoolean(Context paramContext, String paramString, boolean paramBoolean) {
    if (prefs == null) {
      prefs = paramContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    prefs.edit().putBoolean(paramString, paramBoolean).commit();
  }

  /**
   * Same as getBoolean; the default comes back when the key is absent.
   */
  public static boolean loadBoolean(Context paramContext, String paramString, boolean paramBoolean) {
    if (prefs == null) {
      prefs = paramContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getBoolean(paramString, paramBoolean);
  }
}
