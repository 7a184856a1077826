/*
 * Collects static image-size settings and two helpers: a small-screen check and text for numeric
 * load-failure codes. The size fields are computed once, when the class loads, from
 * getDefaultSize. Declaration order matters because smallSize copies mediumSize.
 */
package com.ads.mediation;

import android.app.ActivityManager;
import android.content.Context;

import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

public class MemoryConfig {
  public static int[] sizes = new int[] { 16, 9, 11, 11, 12, 10, 7};
  public static String autoMode = "auto";
  public static int baseSize = getDefaultSize();
  public static String maxMode = "max";
  public static int maxSideLength = 2048;
  /**
   * 0.5F × 2048 gives 1024. smallSize reads this value, so it must stay declared above smallSize.
   */
  public static int mediumSize = (int)(0.5F * getDefaultSize());
  /**
   * 0.7F × 2048 is 1433.6, and the int cast truncates it to 1433.
   */
  public static int largeSize = (int)(0.7F * getDefaultSize());
  public static int memoryLevel = 0;
  public static int minSize = 1024;

  public static String mixMode = "mix";
  public static int smallSize = mediumSize;
  public static int threshold = 250;

  public static int getDefaultSize() {
    return 2048;
  }

  /**
   * Text for the ad networks' load-failure codes (AdMob's AdRequest.ERROR_CODE_* values 0-3);
   * any other code reads "Unknown error" followed by the code.
   */
  public static String getErrorMessage(int errorCode) {
    switch (errorCode) {
      case 0: return "Internal error";
      case 1: return "Invalid request";
      case 2: return "Network error";
      case 3: return "No fill";
      default: return "Unknown error " + errorCode;
    }
  }

  public static boolean isLowMemoryDevice() {
    // Decides purely by screen width in pixels. A 480-wide screen counts as low-memory and a
    // 481-wide screen does not.
    return DisplayUtil2.getScreenWidthPx(FotoCollageApplication.appContext) <= 480;
  }

  private void logMemoryInfo()
  {
    ActivityManager localActivityManager = (ActivityManager)FotoCollageApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo localMemoryInfo = new ActivityManager.MemoryInfo();
    localActivityManager.getMemoryInfo(localMemoryInfo);
    Logger.e("maxMemory:" + Long.toString(Runtime.getRuntime().maxMemory() / 1024/ 1024));
    // availMem is in bytes. Shifting right by 10 gives KB, and dividing by 1024 gives whole MB, so
    // 1,610,612,736 bytes logs 1536m.
    Logger.e("系统剩余内存:" + (localMemoryInfo.availMem >> 10) / 1024L + "m");
    Logger.e("系统是否处于低内存运行：" + localMemoryInfo.lowMemory);
    Logger.e("当系统剩余内存低于" + (localMemoryInfo.threshold >> 10) / 1024L + "m时就看成低内存运行");
  }
}
