/*
 * Provides a background resource whose image and icon are square bitmaps filled with one color,
 * taken from colorValue on every call.
 */
package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class SolidColorItem extends BackgroundImageRes {
    /**
     * An Android ARGB color int; the default 0 gives fully transparent bitmaps.
     */
    protected int colorValue;

    @Override
    public Bitmap getLocalImageBitmap() {
        // A new 20 by 20 bitmap is allocated on every call, twice the icon's side.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(colorValue);
        return bitmap;
    }

    @Override
    public Bitmap getIconBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(colorValue);
        return bitmap;
    }

    public int getColorValue() {
        return colorValue;
    }

    public void setColorValue(int colorValue) {
        this.colorValue = colorValue;
    }
}
