/*
 * Wraps one Bitmap as a Drawable whose intrinsic and minimum size are the bitmap's size, captured
 * at construction. One Paint, with dithering, anti-aliasing and bitmap filtering on, carries the
 * alpha and color filter set through the Drawable API. draw copies the srcRect region onto the
 * same rectangle of the canvas. setBitmap swaps the bitmap without recomputing width, height or
 * srcRect, so the old size and region stay in use.
 */
package com.ads.mediation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import java.io.InputStream;

public class BitmapWrapperDrawable extends Drawable implements BitmapProvider {
    protected Bitmap bitmap;
    protected int width, height;
    protected Paint paint;
    protected PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    protected Rect srcRect;
    protected RectF dstRect;
    private float offsetX = 0;
    private float offsetY = 0;

    public BitmapWrapperDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
        } else {
            // A null bitmap gives a 0x0 size and empty rectangles, and draw then skips it.
            width = 0;
            height = 0;
        }
        this.paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        srcRect = new Rect(0, 0, width, height);
        dstRect = new RectF(srcRect);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public BitmapWrapperDrawable(Resources res, InputStream is) {
        // The Resources argument is ignored and the stream is decoded at its raw size. A failed
        // decode returns null, which the main constructor turns into a 0x0 drawable.
        this(BitmapFactory.decodeStream(is));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Recycled bitmaps are skipped because drawing one throws.
        if (bitmap != null && !bitmap.isRecycled()) {
            // Source and destination are both srcRect, so the bitmap is drawn unscaled at the
            // canvas origin, whatever getBounds() says.
            canvas.drawBitmap(bitmap, srcRect, srcRect, paint);
        }
    }

    public void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the bitmap may hold transparent pixels and setAlpha can
        // lower the opacity.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    public void setAntiAlias(boolean enabled) {
        paint.setAntiAlias(enabled);
        invalidateSelf();
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    public Paint getPaint() {
        return this.paint;
    }
}
