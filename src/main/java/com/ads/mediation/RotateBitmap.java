/*
 * Pairs a bitmap with a rotation in degrees and works out the matrix and bounding size for drawing
 * it turned. The constructors and setRotation set the state, and getRotateMatrix relies on
 * isQuarterTurn and the rotated sizes.
 */
package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotateBitmap {
    public static final String TAG = "RotateBitmap";
    private Bitmap bitmap;
    private int rotation;

    public RotateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    public RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Reduced modulo 360 here only; setRotation stores its value as given.
        this.rotation = rotation % 360;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return this.rotation;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (this.rotation != 0) {
            // Moves the bitmap's centre to the origin, rotates, then moves it to the centre of the
            // rotated bounds: a 200x100 bitmap at 90 degrees goes by (-100,-50) and then by
            // (50,100).
            matrix.preTranslate(-(this.bitmap.getWidth() / 2), -(this.bitmap.getHeight() / 2));
            matrix.postRotate((float) this.rotation);
            matrix.postTranslate((float) (getRotatedWidth() / 2), (float) (getRotatedHeight() / 2));
        }
        return matrix;
    }

    public boolean isQuarterTurn() {
        // True for odd multiples of 90, such as 90, 270 or -90; 45 gives 0 and counts as not
        // turned.
        return (this.rotation / 90) % 2 != 0;
    }

    public int getRotatedHeight() {
        if (isQuarterTurn()) {
            return this.bitmap.getWidth();
        }
        return this.bitmap.getHeight();
    }

    public int getRotatedWidth() {
        if (isQuarterTurn()) {
            return this.bitmap.getHeight();
        }
        return this.bitmap.getWidth();
    }

    public void recycle() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            // Clearing the field makes later size or matrix calls fail, so recycle must come last.
            this.bitmap = null;
        }
    }
}
