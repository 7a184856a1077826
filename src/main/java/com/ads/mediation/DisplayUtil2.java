/*
 * Screen and unit helpers built on DisplayMetrics: dp, px and sp conversions, screen size queries,
 * a navigation-bar check and in-place scaling of a view's layout margins and size. Every
 * conversion multiplies or divides by a density factor and rounds by adding 0.5 before truncating
 * to int.
 */
package com.ads.mediation;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 屏幕像素密度转换辅助类
 */
public class DisplayUtil2
{

    /**
     * Compares the full display size from getRealMetrics with the app area from getMetrics and
     * reports true when either dimension is smaller, e.g. real 1080x2340 against 1080x2214. Below
     * API 17 getRealMetrics is not available, so false is returned.
     */
    public static boolean hasNavigationBar(Context context)
    {

        if (Build.VERSION.SDK_INT < 17)
        {
            return false;
        }

        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    /**
     * Rounds half up for non-negative input: at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * At density 2.75, 100 px gives 36.36 + 0.5, truncated to 36 dp.
     */
    public static int pxToDp(Context context, float pxValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * scaledDensity includes the user's font size setting, so sp results differ from dp results
     * when that setting is not the default.
     */
    public static int pxToSp(Context context, float pxValue)
    {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int spToPx(Context context, float spValue)
    {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Width in px from the resources' display metrics, converted through pxToDp with the same
     * rounding.
     */
    public static int getScreenWidthDp(Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthDpValue = pxToDp(context, metrics.widthPixels);
        return widthDpValue;
    }

    public static int getScreenHeightDp(Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int heightDpValue = pxToDp(context, metrics.heightPixels);
        return heightDpValue;
    }

    public static float getDensity(Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }

    public static int getScreenWidthPx(Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeightPx(Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Only FrameLayout and RelativeLayout params are changed; any other params type is left as is.
     * The params object is edited in place, so new values show after the next layout pass.
     */
    public static void scaleLayoutMargins(View view, float scaleX, float scaleY)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams)
        {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) params;
            flp.setMargins((int) (flp.leftMargin * scaleX + 0.5),
                    (int) (flp.topMargin * scaleY + 0.5),
                    (int) (flp.rightMargin * scaleX + 0.5),
                    (int) (flp.bottomMargin * scaleY + 0.5));
            // Negative widths are the MATCH_PARENT and WRAP_CONTENT constants and must not be
            // scaled; a 100 px width with scaleX 1.5 becomes 150.
            if (flp.width >= 0)
                flp.width = (int) (flp.width * scaleX + 0.5);
            if (flp.height >= 0)
                flp.height = (int) (flp.height * scaleY + 0.5);
        }
        if (params instanceof RelativeLayout.LayoutParams)
        {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) params;

            rlp.setMargins((int) (rlp.leftMargin * scaleX + 0.5),
                    (int) (rlp.topMargin * scaleY + 0.5),
                    (int) (rlp.rightMargin * scaleX + 0.5),
                    (int) (rlp.bottomMargin * scaleY + 0.5));
            if (rlp.width >= 0)
                rlp.width = (int) (rlp.width * scaleX + 0.5);
            if (rlp.height >= 0)
                rlp.height = (int) (rlp.height * scaleY + 0.5);
        }
    }

}
