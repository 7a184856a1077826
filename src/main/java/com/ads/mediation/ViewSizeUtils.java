package com.ads.mediation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes list rows to the screen.
 */
public class ViewSizeUtils {
    /**
     * Gives a row's item the full screen width and an eighth of it as height, e.g. 1080 px wide
     * gives 135 px, so font previews keep their strip shape on every screen.
     */
    public static void fitItem(View view, Context context) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = DisplayUtil2.getScreenWidthPx(context);
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, width / 8);
        } else {
            params.width = width;
            params.height = width / 8;
        }
        view.setLayoutParams(params);
    }
}
