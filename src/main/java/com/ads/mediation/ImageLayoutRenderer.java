/*
 * Draws an ImageLayout's bitmap clipped to a circle onto a Canvas, either at the layout's own size
 * (drawOn) or scaled into a target rectangle (drawClipped). Both paths open an offscreen layer and
 * draw an opaque circle mask. They then switch the paint to SRC_IN and draw the image, so only
 * image pixels inside the circle survive when the layer is restored. The helpers build the mask
 * and the transformed image as new ARGB_8888 bitmaps on every call, and the renderer keeps only
 * the layout reference.
 */
package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;

public class ImageLayoutRenderer implements ClipRenderer {

    /**
     * Set once by the constructor. Every drawing step reads the size, matrices, bitmap and overlay
     * settings from it.
     */
    private ImageLayout layout;

    public ImageLayoutRenderer(ImageLayout layout) {
        this.layout = layout;
    }



    /**
     * The mask bitmap is width x height, but the circle's center and radius come from the layout's
     * size. For example, a 400x300 layout gives center (200, 150) and radius 150, whatever the
     * canvas size.
     */
    Bitmap createCircleBitmap(int width, int height) {

        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas clipCanvas = new Canvas(mask);

        Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only this paint's alpha matters: with SRC_IN, the later image replaces the gray wherever
        // the mask is opaque.
        clipPaint.setColor(Color.parseColor("#666666"));


        clipCanvas.drawCircle(layout.getWidth()/2, layout.getHeight()/2,
                (layout.getWidth() > layout.getHeight()) ? (float)(layout.getHeight()/2) : (float)(layout.getWidth()/2), clipPaint);

        return mask;
    }


    /**
     * Like createCircleBitmap, but centered on its own arguments, for the scaled draw. Integer
     * halves truncate, so 201x150 gives center (100, 75) and radius 75.
     */
    Bitmap createScaledCircleBitmap(int width, int height) {

        Logger.e(width);
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas clipCanvas = new Canvas(mask);

        Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPaint.setColor(Color.parseColor("#666666"));


        clipCanvas.drawCircle(width/2, height/2,
                (width > height) ? (float)(height/2) : (float)(width/2), clipPaint);

        return mask;
    }


    /**
     * Produces the image layer rather than a mask: the layout's bitmap is drawn through m onto a
     * transparent width x height bitmap. A null or recycled source yields a fully transparent
     * bitmap.
     */
    Bitmap createMaskBitmap(int width, int height, Matrix m) {

        // draw the layout's bitmap through the given matrix
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas maskCanvas = new Canvas(mask);

        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Bitmap src = layout.getmBitmap();

        if (src != null && !src.isRecycled()) {
            maskCanvas.drawBitmap(layout.getmBitmap(), m, maskPaint);
        }

        return mask;
    }



    @Override
    public void drawOn(Canvas canvas) {

        // 功能：
        // 对 imageLayout 进行绘制处理
        int sc = canvas.saveLayer(0, 0, layout.getWidth(), layout.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // The saveLayer above isolates the mask and image, so SRC_IN composites against the circle
        // only, not against what the canvas already holds.
        Paint xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xPaint.setStyle(Paint.Style.FILL);

        // The mask is drawn first, with no transfer mode, so it becomes the destination that
        // SRC_IN keeps.
        Bitmap clipMask = createCircleBitmap(canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(clipMask, 0, 0, xPaint);
        xPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Bitmap src = layout.getmBitmap();

        if (src != null && !src.isRecycled()) {
            if (canvas != null) {
                canvas.drawBitmap(createMaskBitmap(canvas.getWidth(), canvas.getHeight(), layout.getImageMatrix()), 0, 0, xPaint);
            }
        }

        xPaint.setXfermode(null);

        // Restoring composites the circular result onto the canvas. The overlays below are drawn
        // after that, so they tint the whole clip, not just the circle.
        canvas.restoreToCount(sc);

        if (layout.isAvoid()) {
            // isAvoid lays a translucent black over the drawing. If isMaskColor is also set, the
            // mask color is drawn on top of it.
            canvas.drawColor(Color.parseColor("#99000000"));
        }

        if (layout.isMaskColor()) {
            canvas.drawColor(layout.getMaskColor());
        }

    }

    @Override
    public void drawClipped(Canvas canvas, int x1, int y1, int x2, int y2) {

        // The layout's inner rectangle is mapped edge by edge through DisplayScaler.scaleValue,
        // using x1 and x2 for the horizontal edges and y1 and y2 for the vertical ones, to give
        // the target position.
        RectF rectF = new RectF();

        layout.getInnerRect(rectF);

        DisplayScaler.getInstance();
        RectF result = new RectF(DisplayScaler.scaleValue(rectF.left, x1, x2),
                DisplayScaler.scaleValue(rectF.top, y1, y2),
                DisplayScaler.scaleValue(rectF.right, x1, x2),
                DisplayScaler.scaleValue(rectF.bottom, y1, y2));

        // getDrawable must return a BitmapWrapperDrawable or null; any other type makes this cast
        // throw ClassCastException.
        BitmapWrapperDrawable wrapperDrawable = (BitmapWrapperDrawable)layout.getDrawable();

        if (wrapperDrawable == null) {
            return;
        }


        Bitmap bitmap = wrapperDrawable.getBitmap();

        // These checks on the wrapper's bitmap gate the draw, but the pixels drawn later come from
        // layout.getmBitmap().
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        Matrix m = new Matrix();

        // Example: x1 = 540 and x2 = 1080 give 0.5. The y pair plays no part here, so the mask and
        // image scale uniformly.
        float ratio = (float )x1 / (float)x2;

        // Unlike drawOn, this layer spans the whole canvas, because the circle is placed at
        // result.left and result.top rather than at the origin.
        int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        Paint xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xPaint.setStyle(Paint.Style.FILL);

        // With a ratio of 0.5, a 400x300 layout gives a 200x150 mask whose circle has radius 75,
        // drawn at the mapped top-left corner.
        Bitmap clipMask = createScaledCircleBitmap( (int)(layout.getWidth() * ratio), (int)(layout.getHeight() * ratio));
        canvas.drawBitmap(clipMask, result.left, result.top, xPaint);
        xPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Bitmap src = layout.getmBitmap();

        if (src != null && !src.isRecycled()) {
            if (canvas != null) {
                // The scale is applied after the view matrix and the translation comes last, so
                // the result.left and result.top offset is not itself scaled by ratio.
                m.reset();
                m.set(layout.getImageViewMatrix());
                m.postScale(ratio, ratio);
                m.postTranslate(result.left, result.top);
                canvas.drawBitmap(createMaskBitmap(canvas.getWidth(), canvas.getHeight(), m), 0, 0, xPaint);
            }

        }

        xPaint.setXfermode(null);

        canvas.restoreToCount(sc);

    }
}
