package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;

/**
 * Draws a rectangular cell with rounded corners. The radius is a fraction (setRadius) of the
 * model's scale in design units (setScale), turned into pixels by DisplayScaler.scaleX, the same
 * rule ShadowBackgroundView uses for the shadow's corners.
 */
public class RoundRenderer implements ClipRenderer {
    private final ImageLayout layout;
    private float radius;
    private float scale = DisplayScaler.designWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public RoundRenderer(ImageLayout layout) {
        this.layout = layout;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** The corner radius in screen pixels. */
    public float getRadiusPx() {
        return DisplayScaler.getInstance().scaleX(radius * scale);
    }

    private static Path roundRect(RectF rect, float r) {
        Path p = new Path();
        p.addRoundRect(rect, r, r, Path.Direction.CW);
        return p;
    }

    @Override
    public void drawOn(Canvas canvas) {
        Bitmap bitmap = layout.getmBitmap();
        canvas.save();
        canvas.clipPath(roundRect(new RectF(0, 0, layout.getWidth(), layout.getHeight()), getRadiusPx()));
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, layout.getImageViewMatrix(), paint);
        }
        if (layout.isAvoid()) {
            canvas.drawColor(Color.parseColor("#99000000"));
        }
        if (layout.isMaskColor()) {
            canvas.drawColor(layout.getMaskColor());
        }
        canvas.restore();
    }

    @Override
    public void drawClipped(Canvas canvas, int bitmapWidth, int bitmapHeight, int logicWidth, int logicHeight) {
        Bitmap bitmap = layout.getmBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        RectF inner = new RectF();
        layout.getInnerRect(inner);
        float ratio = (float) bitmapWidth / logicWidth;
        RectF out = new RectF(DisplayScaler.scaleValue(inner.left, bitmapWidth, logicWidth),
                DisplayScaler.scaleValue(inner.top, bitmapHeight, logicHeight),
                DisplayScaler.scaleValue(inner.right, bitmapWidth, logicWidth),
                DisplayScaler.scaleValue(inner.bottom, bitmapHeight, logicHeight));
        Matrix image = layout.getImageViewMatrix();
        image.postScale(ratio, ratio);
        image.postTranslate(out.left, out.top);

        canvas.save();
        canvas.clipPath(roundRect(out, getRadiusPx() * ratio));
        canvas.drawBitmap(bitmap, image, paint);
        if (layout.isMaskColor()) {
            canvas.drawColor(layout.getMaskColor());
        }
        canvas.restore();
    }
}
