/*
 * Converts design units on a grid designWidth wide (1000 by default) into screen pixels through
 * one shared instance. initMaxShowSize must receive the display size first; createInstance then
 * derives the x and y factors and prescales margin and text size, and later code reaches that
 * instance through getInstance. Static helpers rescale values between two sizes without needing
 * the instance.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class DisplayScaler {

    public static final int DEFAULT_SIZE = 36;
    public static float designWidth = 1000;

    private float margin = 50;
    private float textSize = 72;
    private float scaleX;
    private float scaleY;
    private float logicalWidth;
    private float logicalHeight;
    private static boolean isSmallScreen;
    private static DisplayScaler instance;
    public static float screenHeightPx = -1;
    public static float screenWidthPx = -1;

    private Context context;

    /**
     * Throws IllegalStateException unless initMaxShowSize ran first, because both screen sizes
     * start at -1.
     */
    private DisplayScaler(Context context) {
        if (screenHeightPx == -1 || screenWidthPx == -1) {
            throw new IllegalStateException("没有初始化显示的范围。在onCreate() 里面调用 InitMaxShowSize()");
        }
        scaleY = scaleX = 1;
        this.context = context;
        // isSmallScreen is static and set only here, so it reads false until an instance is built;
        // a width of 480 or less counts as small.
        isSmallScreen = screenWidthPx <= 480;
        if (DisplayUtil2.hasNavigationBar(context)) {
            DisplayUtil2.dpToPx(context, 50.0F);
        }

        logicalWidth = screenWidthPx;
        logicalHeight = screenHeightPx;
        // Both factors divide by designWidth: a 1080x1920 screen gives scaleX 1.08 and scaleY
        // 1.92, so margin 50 becomes 54 and textSize 72 becomes 77.76.
        scaleX = screenWidthPx / designWidth;
        scaleY = screenHeightPx  / designWidth;
        scaleY = screenHeightPx / designWidth;
        margin = scaleX(margin);
        textSize = scaleX(textSize);
        Log.i("MyData", logicalWidth + " | " + logicalHeight + " | " + scaleX + " | " + scaleY);
    }

    /**
     * Returns design units per pixel of the current display width, the inverse of scaleX: 1000 /
     * 1080 is about 0.926.
     */
    public static float getScaleForWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        String s1 = "" + metrics.widthPixels;
        return designWidth / Float.valueOf(s1);
    }

    /**
     * Divides designWidth by the ratio of the current display width to the width given to
     * initMaxShowSize; equal widths return designWidth itself.
     */
    public static float getScaleForWidthRatio(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        String s1 = "" + metrics.widthPixels;
        return designWidth / (Float.valueOf(s1) / screenWidthPx);
    }

    /**
     * A null context keeps the previous instance, which may still be null; a non-null context
     * replaces it and recomputes every factor.
     */
    public static DisplayScaler createInstance(Context context) {
        if (context != null) {
            instance = new DisplayScaler(context);
        }
        return instance;
    }

    public static DisplayScaler getInstance() {
        if (instance == null) {
            throw new NullPointerException("没有调用 CreateSingleton()");
        }
        return instance;
    }

    public static void initMaxShowSize(int screenWidthPx, int screenHeightPx) {
        DisplayScaler.screenWidthPx = screenWidthPx;
        DisplayScaler.screenHeightPx = screenHeightPx;
    }

    public float scaleX(float value) {
        return value * scaleX;
    }

    public float scaleWidth(float value) {
        return value * scaleX;
    }

    public float scaleY(float value) {
        return value * scaleY;
    }

    /**
     * Scales against an explicit width instead of the screen: 36 with width 500 and designWidth
     * 1000 gives 18.
     */
    public float scaleBy(float value, float width) {
        return value * (width / designWidth);
    }

    /**
     * Uses the factors passed in, not this instance's scaleX and scaleY, and edits the rectangle
     * in place.
     */
    public void scaleRect(RectF rect, float scaleX, float scaleY) {
        rect.left = multiply(rect.left, scaleX);
        rect.right = multiply(rect.right, scaleX);
        rect.top = multiply(rect.top, scaleY);
        rect.bottom = multiply(rect.bottom, scaleY);
    }

    public static boolean isSmallScreen() {
        return isSmallScreen;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getMargin() {
        return margin;
    }

    public float getLogicalWidth() {
        return logicalWidth;
    }

    public float getLogicalHeight() {
        return logicalHeight;
    }

    /**
     * Maps a value from size old1 to size new1: 150 from 1000 to 2000 gives 300; an old1 of 0
     * gives infinity or NaN.
     */
    public static float scaleValue(float value, float new1, float old1) {
        return value * (new1 / old1);
    }

    public float multiply(float value, float mult) {
        return value * mult;
    }
}
