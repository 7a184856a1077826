/*
 * Lazily creates one shared background collection whose items are named bg1_1 to bg1_count, each
 * with its own icon and main JPEG under bground/bg1 in the assets.
 */
package com.ads.mediation;

import android.content.Context;

public class BackgroundSet1 extends BackgroundCollection {
    private static BackgroundSet1 instance;

    protected BackgroundSet1 (Context ctx, int count) {
        super(ctx, count);
    }

    public static BackgroundSet1 getInstance(Context ctx, int count) {
        // Only the first call's count builds the list; later calls return the same instance and
        // ignore both arguments. The application context is stored, not the caller's context.
        if (instance == null) {
            instance = new BackgroundSet1(ctx.getApplicationContext(), count);
        }
        return instance;
    }

    @Override
    protected void initItems(int count) {
        // backgrounds in assets
        for (int i = 1; i <= count; ++i) {
            addItem(createItem("bg1_" + String.valueOf(i),
                               ImageBackground.ScaleType.SCALE,
                               "bground/bg1/bg_icon_" + String.valueOf(i) + ".jpg",
                               "bground/bg1/bg_main_" + String.valueOf(i) + ".jpg"));
        }
    }
}
