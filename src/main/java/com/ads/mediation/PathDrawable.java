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
 * Draws a cell's bitmap clipped to a path given in the cell's own coordinates. The path object is
 * kept by reference, so a cell that refills it changes what is drawn. The padding shrinks the
 * clip about the path's centre by that many pixels on every side.
 */
public class PathDrawable implements ClipRenderer {
    private final ImageLayout layout;
    private final Path path;
    private float padding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PathDrawable(ImageLayout layout, Path path) {
        this.layout = layout;
        this.path = path;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    /** The clip path after padding, in cell coordinates. */
    public Path getPaddedPath() {
        Path p = new Path(path);
        if (padding != 0) {
            RectF bounds = new RectF();
            p.computeBounds(bounds, true);
            if (bounds.width() > 2 * padding && bounds.height() > 2 * padding) {
                Matrix m = new Matrix();
                m.setScale((bounds.width() - 2 * padding) / bounds.width(),
                        (bounds.height() - 2 * padding) / bounds.height(),
                        bounds.centerX(), bounds.centerY());
                p.transform(m);
            }
        }
        return p;
    }

    @Override
    public void drawOn(Canvas canvas) {
        Bitmap bitmap = layout.getmBitmap();
        canvas.save();
        canvas.clipPath(getPaddedPath());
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

    /**
     * Draws into an output of bitmapWidth x bitmapHeight for a collage laid out at logicWidth x
     * logicHeight: the clip and the image are scaled by the width ratio and moved to the cell's
     * scaled inner rect.
     */
    @Override
    public void drawClipped(Canvas canvas, int bitmapWidth, int bitmapHeight, int logicWidth, int logicHeight) {
        Bitmap bitmap = layout.getmBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        RectF inner = new RectF();
        layout.getInnerRect(inner);
        float ratio = (float) bitmapWidth / logicWidth;
        float left = DisplayScaler.scaleValue(inner.left, bitmapWidth, logicWidth);
        float top = DisplayScaler.scaleValue(inner.top, bitmapHeight, logicHeight);

        Matrix toOutput = new Matrix();
        toOutput.setScale(ratio, ratio);
        toOutput.postTranslate(left, top);

        Path clip = getPaddedPath();
        clip.transform(toOutput);

        Matrix image = layout.getImageViewMatrix();
        image.postConcat(toOutput);

        canvas.save();
        canvas.clipPath(clip);
        canvas.drawBitmap(bitmap, image, paint);
        if (layout.isMaskColor()) {
            canvas.drawColor(layout.getMaskColor());
        }
        canvas.restore();
    }
}
