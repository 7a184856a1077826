/*
 * Lazily creates one shared background collection of JPEG items bg7_1 to bg7_count under
 * bground/bg7, where each item's icon file also serves as its image.
 */
package com.ads.mediation;

import android.content.Context;

public class BackgroundSet7 extends BackgroundCollection{

    private static BackgroundSet7 instance;

    protected BackgroundSet7(Context ctx, int count) {
        super(ctx, count);
    }

    public static BackgroundSet7 getInstance(Context ctx, int count) {
        // Only the first call's count builds the list, so getInstance(ctx, 3) followed by
        // getInstance(ctx, 5) still holds three items.
        if (instance == null) {
            instance = new BackgroundSet7(ctx.getApplicationContext(), count);
        }
        return instance;
    }

    @Override
    protected void initItems(int count) {
        // backgrounds in assets
        for (int i = 1; i <= count; ++i) {
            addItem(createItem("bg7_" + String.valueOf(i),
                    ImageBackground.ScaleType.SCALE,
                    "bground/bg7/bg_icon_" + String.valueOf(i) + ".jpg",
                    "bground/bg7/bg_icon_" + String.valueOf(i) + ".jpg"));
        }
    }
}
