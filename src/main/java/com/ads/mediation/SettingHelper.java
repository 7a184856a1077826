/*
 * Persists settings in the private preferences file "lzandroid.dat", keyed by the name of a
 * SettingKey constant. Scalar getters and putters map straight onto SharedPreferences. Lists and
 * maps are flattened into one comma-joined string, with a comma after each element, and split back
 * on read. Every write opens the file afresh and calls commit, which blocks until the value is
 * saved. A key holds one stored type, so a key must be read with the reader that matches its
 * writer.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SettingHelper {
  /**
   * Each constant's name() is the stored key, so renaming a constant leaves its previously saved
   * value unreachable.
   */
  public enum SettingKey{
  PRICE,
    ISUPDATE,
    ISINSTALLGOOGLPLAY,
    STICKORDER,
    DIYSTICKERFIRST,
    STICKER_THANKS_CANUSER,
    STICKER_GOODMORNING_CANUSER,
    STICKER_GOODMORNING_PRICE,
    ISBUY_AD,
    ISBUY_AD_PRICE,
    ISSHOWDIY,
    DIYSAVELOCATION,
    ISUPDATE_DIYSTIKCER,
    OUTSIZE,
    OUTSIZE_INT,
    ISSHOW_SHADOW
  }

    public static final String TAG = "SettingHelper";
  /**
   * The methods below spell out the file name and the separator as literals, so any change here
   * must be repeated in each of them.
   */
  private static final String PREF_FILE = "lzandroid.dat";
  private static final String SEPARATOR = ",";

    public boolean isDebuggable(Context paramContext)
    {
        // Flag 0x2 is ApplicationInfo.FLAG_DEBUGGABLE. A null ApplicationInfo yields false.
        return (paramContext.getApplicationInfo() != null) &&
                ((paramContext.getApplicationInfo().flags & 0x2) != 0);
    }

  /**
   * SharedPreferences throws ClassCastException if this key was stored as another type, for
   * example by putString.
   */
  public static int getInt(Context paramContext, SettingKey paramSettingKey, int paramInt) {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("lzandroid.dat", Context.MODE_PRIVATE);
    return localSharedPreferences.getInt(paramSettingKey.name(), paramInt);
  }

  public static void putInt(Context paramContext, SettingKey paramSettingKey, int paramInt) {
    // Mode 0 is Context.MODE_PRIVATE, so this is the same file the getters open.
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("lzandroid.dat", 0).edit();
    localEditor.putInt(paramSettingKey.name(), paramInt);
    localEditor.commit();
  }

  public static String getString2(Context paramContext, SettingKey paramSettingKey, String paramString) {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("lzandroid.dat", Context.MODE_PRIVATE);
    return localSharedPreferences.getString(paramSettingKey.name(), paramString);
  }

  public static void putString(Context paramContext, SettingKey paramSettingKey, String paramString) {
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("lzandroid.dat", 0).edit();
    localEditor.putString(paramSettingKey.name(), paramString);
    localEditor.commit();
  }

  public static long getLong2(Context paramContext, SettingKey paramSettingKey, long paramLong) {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("lzandroid.dat", Context.MODE_PRIVATE);
    return localSharedPreferences.getLong(paramSettingKey.name(), paramLong);
  }

  public static void putLong(Context paramContext, SettingKey paramSettingKey, long paramLong) {
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("lzandroid.dat", 0).edit();
    localEditor.putLong(paramSettingKey.name(), paramLong);
    localEditor.commit();
  }

  public static boolean getBoolean2(Context paramContext, SettingKey paramSettingKey, boolean paramBoolean) {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("lzandroid.dat", Context.MODE_PRIVATE);
    return localSharedPreferences.getBoolean(paramSettingKey.name(), paramBoolean);
  }

  public static void putBoolean(Context paramContext, SettingKey paramSettingKey, boolean paramBoolean) {
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("lzandroid.dat", 0).edit();
    localEditor.putBoolean(paramSettingKey.name(), paramBoolean);
    localEditor.commit();
  }

  public static void putLongList(Context paramContext, SettingKey paramSettingKey, ArrayList<Long> paramArrayList) {
    // A null or empty list writes nothing and keeps any earlier value, so it cannot clear the key.
    // Use remove to clear it.
    if ((paramArrayList != null) && (paramArrayList.size() > 0)) {
      int i = paramArrayList.size();
      String str = "";
      for (int j = 0; ; j++)
      {
        if (j >= i)
        {
          SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("lzandroid.dat", 0).edit();
          localEditor.putString(paramSettingKey.name(), str);
          localEditor.commit();
          return;
        }
        // Every element is followed by a comma, so [3, 7] becomes "3,7,".
        str = str + paramArrayList.get(j).toString() + ",";
      }
    }
  }

  /**
   * Uses the same format and the same empty-list rule as putLongList.
   */
  public static void putIntList(Context paramContext, SettingKey paramSettingKey, ArrayList<Integer> paramArrayList) {
    if ((paramArrayList != null) && (paramArrayList.size() > 0)) {
      int i = paramArrayList.size();
      String str = "";
      for (int j = 0; ; j++)
      {
        if (j >= i)
        {
          SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("lzandroid.dat", 0).edit();
          localEditor.putString(paramSettingKey.name(), str);
          localEditor.commit();
          return;
        }
        str = str + paramArrayList.get(j).toString() + ",";
      }
    }
  }

  /**
   * Deletes the key, so later getters fall back to their defaults.
   */
  public static void remove(Context paramContext, SettingKey paramSettingKey) {
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("lzandroid.dat", 0).edit();
    localEditor.remove(paramSettingKey.name());
    localEditor.commit();
  }

  public static ArrayList<Long> getLongList(Context paramContext, SettingKey paramSettingKey, String paramString) {
    ArrayList<Long> localObject = new ArrayList<>();
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("lzandroid.dat", Context.MODE_PRIVATE);
    String str1 = localSharedPreferences.getString(paramSettingKey.name(), paramString);
    // A missing key with a null default returns an empty list.
    if (str1 != null)
    {
      // String.split drops trailing empty pieces, so "3,7," gives ["3","7"] and then [3, 7]. An
      // empty string gives [""], which Long.parseLong rejects with NumberFormatException.
      String[] arrayOfString = str1.split(",");
      int j = arrayOfString.length;
      int i = 0;
      while (true)
      {
        if (i >= j)
          return localObject;
        localObject.add(Long.parseLong(arrayOfString[i]));
        i++;
      }
    }
    return localObject;
  }

  public static ArrayList<Integer> getIntList(Context paramContext, SettingKey paramSettingKey, String paramString) {
    ArrayList<Integer> localObject = new ArrayList<>();
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("lzandroid.dat", Context.MODE_PRIVATE);
    String str1 = localSharedPreferences.getString(paramSettingKey.name(), paramString);
    // An empty string returns an empty list. A null default with a missing key fails here, because
    // the string is dereferenced before any check.
    if (str1.equals(""))
      return new ArrayList();
    String[] arrayOfString = str1.split(",");
    int j = arrayOfString.length;
    int i = 0;
    while (true)
    {
      if (i >= j)
        return localObject;
      localObject.add(Integer.parseInt(arrayOfString[i]));
      i++;
    }
  }

  public static void putStringList(Context paramContext, SettingKey paramSettingKey, ArrayList<String> paramArrayList) {
    Object localObject1 = Integer.valueOf(0);
    // Unlike the Long and Integer writers, this writes an empty list as "". A null list throws on
    // size().
    int i = paramArrayList.size();
    String str = "";
    for (int j = 0; j < i; j++)
    {
      // An element that contains a comma comes back from getStringList split into several
      // elements.
      str = str + (String)paramArrayList.get(j) + ",";
      localObject1 = Integer.valueOf(((Integer)localObject1).intValue() + 1);
    }
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("lzandroid.dat", 0).edit();
    localEditor.putString(paramSettingKey.name(), str);
    localEditor.commit();
  }

  public static void putStringIntMap(Context paramContext, SettingKey paramSettingKey, HashMap<String, Integer> paramHashMap) {
    Object localObject = "";
    if (paramHashMap != null)
    {
      // Only the keys are saved, in HashMap iteration order, and the Integer values are discarded.
      // A null map leaves the string empty, which overwrites the stored list.
      Iterator localIterator = paramHashMap.keySet().iterator();
      while (localIterator.hasNext())
      {
        localObject = (String)localObject + (String)localIterator.next() + ",";
      }
    }
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("lzandroid.dat", 0).edit();
    localEditor.putString(paramSettingKey.name(), (String)localObject);
    localEditor.commit();
  }

  public static HashMap<String, Integer> getStringIntMap(Context paramContext, SettingKey paramSettingKey, String paramString) {
    HashMap<String, Integer> localObject = new HashMap<>();
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("lzandroid.dat", Context.MODE_PRIVATE);
    String str = localSharedPreferences.getString(paramSettingKey.name(), paramString);
    if (str != null)
    {
      String[] arrayOfString = str.split(",");
      // Walks from the last piece to the first and maps each name to its position, so a duplicate
      // name ends up at its first position: "a,b,a," gives {a=0, b=1}.
      int i = -1 + arrayOfString.length;
      while (true)
      {
        if (i < 0)
          return localObject;
        // Empty pieces are skipped but still take up positions, so ",x" maps x to 1.
        if (!arrayOfString[i].equals(""))
          localObject.put(arrayOfString[i], i);
        i--;
      }
    }
    return localObject;
  }

  public static ArrayList<String> getStringList(Context paramContext, SettingKey paramSettingKey, String paramString) {
    ArrayList<String> localObject = new ArrayList<>();
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("lzandroid.dat", Context.MODE_PRIVATE);
    String str1 = localSharedPreferences.getString(paramSettingKey.name(), paramString);
    if (str1 != null)
    {
      String[] arrayOfString = str1.split(",");
      int j = arrayOfString.length;
      int i = 0;
      while (true)
      {
        if (i >= j)
          return localObject;
        // Empty pieces, such as those from ",," or a leading comma, are dropped. A null string
        // yields an empty list.
        if (!arrayOfString[i].equals(""))
          localObject.add(arrayOfString[i]);
        i++;
      }
    }
    return localObject;
  }
}
