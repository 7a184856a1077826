/*
 * Image layer that shows a TextOverlay as a cached bitmap. renderOverlay() draws the overlay into
 * a bitmap sized to its clip rectangle plus padding on every side. draw() then paints that cache
 * with the layer's transform and alpha after the inherited drawing, and release() frees it. Width
 * and height report the cache, so they are 0 until renderOverlay() runs and again after release().
 */
package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class OverlayBitmapSticker extends ImageLayer {
    private Bitmap cacheBitmap;
    private int padding = 50;
    private TextOverlay overlay;

    /**
     * The padding dimension resource replaces the field's default of 50.
     */
    public OverlayBitmapSticker(TextOverlay textOverlay, int layerId) {
        super( layerId );
        overlay = textOverlay;
        padding = (int) overlay.getContext().getResources().getDimension( R.dimen.show_text_padding );
    }

    /**
     * Example: a 200 x 80 clip rect, padding 50 and text bounds of 180 x 60 give a 300 x 180
     * bitmap and a draw offset of (60, 60), which centers the text. For a non-positive size no
     * bitmap is made, and any earlier cache stays.
     */
    public void renderOverlay() {
        int width = this.overlay.getClipRect().width();
        int height = this.overlay.getClipRect().height();
        int width2 = this.overlay.getBounds().width();
        width = (width + (this.padding * 2));
        height = (height + (this.padding * 2));
        int width3 = (width - width2) / 2;
        int height2 = (height - this.overlay.getBounds().height()) / 2;
        if (width > 0 && height > 0) {
            this.cacheBitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_4444 );
            if (this.cacheBitmap != null) {
                Canvas canvas = new Canvas( this.cacheBitmap );
                canvas.setDrawFilter( new PaintFlagsDrawFilter( 0, 3 ) );
                this.overlay.draw( canvas, width3, height2 );
            }
        }
    }

    @Override
    public int getWidth() {
        return this.cacheBitmap != null ? this.cacheBitmap.getWidth() : 0;
    }

    @Override
    public int getHeight() {
        return this.cacheBitmap != null ? this.cacheBitmap.getHeight() : 0;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw( canvas );
        if (this.cacheBitmap != null) {
            // When a base bitmap is set, the cache is scaled by the smaller of the width and
            // height ratios between that bitmap and the cache. The scale is applied with postScale
            // to the layer's own transform object.
            Matrix matrix = this.transform;
            if (this.bitmap != null) {
                float width = this.bitmap.getWidth() / this.cacheBitmap.getWidth();
                float height = this.bitmap.getHeight() / this.cacheBitmap.getHeight();
                if (width >= height) {
                    width = height;
                }
                matrix.postScale( width, width );
            }
            Paint paint = new Paint();
            paint.setAlpha( this.alpha );
            paint.setAntiAlias( true );
            if (this.cacheBitmap != null) {
                canvas.drawBitmap( this.cacheBitmap, matrix, paint );
            }
        }
    }

    /**
     * Clears the overlay's handles and recycles the cache; nothing happens when no overlay is
     * attached.
     */
    public void release() {
        if (this.overlay != null) {
            this.overlay.resetHandles();
            if (this.cacheBitmap != null && !this.cacheBitmap.isRecycled()) {
                this.cacheBitmap.recycle();
            }
            this.cacheBitmap = null;
        }
    }

    public TextOverlay getOverlay() {
        return this.overlay;
    }

    /**
     * Does not re-render; renderOverlay() must be called to rebuild the cache for the new overlay.
     */
    public void setOverlay(TextOverlay textOverlay) {
        this.overlay = textOverlay;
    }
}
