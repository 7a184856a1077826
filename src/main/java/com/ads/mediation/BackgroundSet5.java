/*
 * Lazily creates one shared background collection of JPEG items bg5_1 to bg5_count under
 * bground/bg5, where each item's icon file also serves as its image.
 */
package com.ads.mediation;

import android.content.Context;

public class BackgroundSet5 extends BackgroundCollection{

    private static BackgroundSet5 instance;

    protected BackgroundSet5(Context ctx, int count) {
        super(ctx, count);
    }

    public static BackgroundSet5 getInstance(Context ctx, int count) {
        // Only the first call's count builds the list, so getInstance(ctx, 3) followed by
        // getInstance(ctx, 5) still holds three items.
        if (instance == null) {
            instance = new BackgroundSet5(ctx.getApplicationContext(), count);
        }
        return instance;
    }

    @Override
    protected void initItems(int count) {
        // backgrounds in assets
        for (int i = 1; i <= count; ++i) {
            addItem(createItem("bg5_" + String.valueOf(i),
                    ImageBackground.ScaleType.SCALE,
                    "bground/bg5/bg_icon_" + String.valueOf(i) + ".jpg",
                    "bground/bg5/bg_icon_" + String.valueOf(i) + ".jpg"));
        }
    }
}
