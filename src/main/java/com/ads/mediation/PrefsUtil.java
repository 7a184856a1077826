/*
 * Static wrappers around SharedPreferences opened in private mode by file name: single-key saves,
 * a bulk string save, removal, typed reads with fixed defaults, and a per-id first-time flag kept
 * in the "Tag" file. Each writer builds its own Editor and calls apply() and then commit() on it.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class PrefsUtil
{
    public static void saveString(Context context, String sharedPrefsName, String key, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once; commit() then blocks the calling thread
        // until its disk write ends.
        editor.apply();
        editor.commit();
    }

    public static void saveBoolean(Context context, String sharedPrefsName, String key, boolean value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
        editor.commit();
    }

    public static void saveInt(Context context, String sharedPrefsName, String key, int value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
        editor.commit();
    }

    /**
     * Returns every stored entry; callers should treat the map as read-only, since edits to it do
     * not change the stored preferences.
     */
    public static Map<String, ?> getAll2(Context context, String name)
    {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return prefs.getAll();

    }

    public static void remove(Context context, String sharedPrefsName, String key)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();
        editor.commit();
    }

    /**
     * All entries go through one Editor, so they are written together; an empty map writes no keys
     * and a null map throws.
     */
    public static void saveAll(Context context, String sharedPrefsName, HashMap<String, String> map)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).edit();
        Iterator<Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext())
        {
            Entry<String, String> entry = it.next();
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
        editor.commit();
    }

    /**
     * Absent keys read as null here, false in getBoolean3 and 0 in getInt3; a key stored under
     * another type throws ClassCastException.
     */
    public static String getString3(Context context, String sharedPrefsName, String key)
    {
        SharedPreferences pref = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        return pref.getString(key, null);
    }

    public static boolean getBoolean3(Context context, String sharedPrefsName, String key)
    {
        SharedPreferences pref = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    public static int getInt3(Context context, String sharedPrefsName, String key)
    {
        SharedPreferences pref = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        return pref.getInt(key, 0);
    }

    private static void setTagged(Context context, String id)
    {
        saveInt(context, "Tag", id, 1);
    }

    /**
     * Returns true only when the id's stored int is not 1, then stores 1: the first call for
     * "intro" gives true, every later call false.
     */
    public static boolean markFirstTime(Context context, String id)
    {
        if (getInt3(context, "Tag", id) == 1)
        {
            return false;
        }
        setTagged(context, id);
        return true;
    }

}
