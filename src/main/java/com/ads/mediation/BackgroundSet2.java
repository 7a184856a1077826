/*
 * Lazily creates one shared background collection of PNG items bg2_1 to bg2_count under
 * bground/bg2, where each item's icon file also serves as its image.
 */
package com.ads.mediation;

import android.content.Context;

public class BackgroundSet2 extends BackgroundCollection{

    private static BackgroundSet2 instance;

    protected BackgroundSet2(Context ctx, int count) {
        super(ctx, count);
    }

    public static BackgroundSet2 getInstance(Context ctx, int count) {
        // Only the first call's count builds the list, so getInstance(ctx, 3) followed by
        // getInstance(ctx, 5) still holds three items.
        if (instance == null) {
            instance = new BackgroundSet2(ctx.getApplicationContext(), count);
        }
        return instance;
    }

    @Override
    protected void initItems(int count) {
        // backgrounds in assets
        for (int i = 1; i <= count; ++i) {
            addItem(createItem("bg2_" + String.valueOf(i),
                    ImageBackground.ScaleType.SCALE,
                    "bground/bg2/bg_icon_" + String.valueOf(i) + ".png",
                    "bground/bg2/bg_icon_" + String.valueOf(i) + ".png"));
        }
    }
}
