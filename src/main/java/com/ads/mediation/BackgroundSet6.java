/*
 * Lazily creates one shared background collection of JPEG items bg6_1 to bg6_count under
 * bground/bg6, where each item's icon file also serves as its image.
 */
package com.ads.mediation;

import android.content.Context;

public class BackgroundSet6 extends BackgroundCollection{

    private static BackgroundSet6 instance;

    protected BackgroundSet6(Context ctx, int count) {
        super(ctx, count);
    }

    public static BackgroundSet6 getInstance(Context ctx, int count) {
        // Only the first call's count builds the list, so getInstance(ctx, 3) followed by
        // getInstance(ctx, 5) still holds three items.
        if (instance == null) {
            instance = new BackgroundSet6(ctx.getApplicationContext(), count);
        }
        return instance;
    }

    @Override
    protected void initItems(int count) {
        // backgrounds in assets
        for (int i = 1; i <= count; ++i) {
            addItem(createItem("bg6_" + String.valueOf(i),
                    ImageBackground.ScaleType.SCALE,
                    "bground/bg6/bg_icon_" + String.valueOf(i) + ".jpg",
                    "bground/bg6/bg_icon_" + String.valueOf(i) + ".jpg"));
        }
    }
}
