/*
 * A background whose image and icon getters ignore any file name or type and paint its color into
 * a new bitmap on each call: 20 by 20 for the image, 10 by 10 for the icon.
 */
package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class SolidColorBackground extends BackgroundImageRes {
    /**
     * Holds 0 until setColor is called.
     */
    protected int color;

    @Override
    public Bitmap getLocalImageBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(this.color);
        return bitmap;
    }

    @Override
    public Bitmap getIconBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(this.color);
        return bitmap;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
