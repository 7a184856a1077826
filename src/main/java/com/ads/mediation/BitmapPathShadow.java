/*
 * Draws a soft shadow from a path by rendering it into an offscreen bitmap, erasing a stroked band
 * along its outline, and blurring the result's alpha. drawItem stores the config and the item's
 * top-left offset; renderBitmap uses them with the path and stroke width; draw sizes the bitmap to
 * the canvas, renders it, extracts a blurred alpha mask and paints it under a temporary
 * translation. Until drawItem supplies a config, renderBitmap returns a fully transparent bitmap.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class BitmapPathShadow extends PathShadow {
    private Paint bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width of the erasing stroke in renderBitmap; setStrokeScale stores twice its argument, so
     * setStrokeScale(3) gives 6.
     */
    private float strokeScale = 6f;
    private int width, height;
    private Context context;
    public BitmapPathShadow(Context context) {
        this.context = context;
    }
    /**
     * draw overwrites both values with the canvas size, so these only matter for renderBitmap
     * calls made before any draw.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
    public void setStrokeScale(float strokeScale) {
        this.strokeScale = strokeScale*2;
    }
    @Override
    public void drawItem(ShadowConfig config, int contentStart, int top,
                         int contentEnd, int cardE) {
        this.config = config;
        offset.x = contentStart;
        offset.y = top;

        topPaint.setColor(Color.argb(config.topAlpha, 0, 0, 0));
        if (0 < config.topBlur) {
            topPaint.setMaskFilter(
                    new BlurMaskFilter(config.topBlur, BlurMaskFilter.Blur.NORMAL));
        } else {
            topPaint.setMaskFilter(null);
        }

        bottomPaint.setColor(Color.argb(config.bottomAlpha, 0, 0, 0));
        if (0 < config.bottomBlur) {
            bottomPaint.setMaskFilter(
                    new BlurMaskFilter(config.bottomBlur, BlurMaskFilter.Blur.NORMAL));
        } else {
            bottomPaint.setMaskFilter(null);
        }
    }
    @Override
    public void draw(Canvas canvas) {
        // The offscreen bitmap matches the whole canvas, so each draw allocates a canvas-sized
        // bitmap.
        width = canvas.getWidth() ;
        height = canvas.getHeight();
        Paint srcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        srcPaint.setAlpha(112);
        srcPaint.setMaskFilter(new BlurMaskFilter(16f, BlurMaskFilter.Blur.NORMAL));
        int[] offsetXY = new int[2];
        Bitmap shadowBitmap = renderBitmap(1f);
        // extractAlpha returns a new alpha-only bitmap blurred by srcPaint and writes the mask's
        // position relative to the source into offsetXY, since the blur can spread beyond the
        // original edges.
        shadowBitmap = shadowBitmap.extractAlpha(srcPaint, offsetXY);
        // The offset is divided by 4 with integer division before DisplayUtil2.dpToPx, so -16
        // becomes -4 and the canvas is shifted by the negated converted amount.
        canvas.translate(-DisplayUtil2.dpToPx(context, offsetXY[0] / 4), ( -DisplayUtil2.dpToPx(context, offsetXY[1] / 4)));

        canvas.drawBitmap(shadowBitmap, 0, 0, srcPaint);
        // Undoes the translation above, leaving the caller's canvas matrix as it was.
        canvas.translate((DisplayUtil2.dpToPx(context, offsetXY[0] / 4)), ( (DisplayUtil2.dpToPx(context, offsetXY[1] / 4))));
  }
    public Bitmap renderBitmap(float scale) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // ARGB_4444 uses 16 bits per pixel; only the alpha channel is used afterwards through
        // extractAlpha.
        Bitmap bitmap = Bitmap.createBitmap(width , height,
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // Turns on anti-aliasing and bitmap filtering for everything drawn on this offscreen
        // canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(Color.TRANSPARENT);
        if (config != null) {
            canvas.translate(offset.x, offset.y);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);

            // cut the stroked outline out of the filled path
            paint.setStyle(Paint.Style.STROKE);

            paint.setStrokeWidth(strokeScale * scale);
            // DST_OUT erases existing pixels wherever the stroke paints, so with strokeScale 6 and
            // scale 1 a 6 px band centred on the edge is removed, 3 px inside and 3 px outside.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawPath(path, paint);
            paint.setXfermode(null);

            // Restores the offscreen canvas after drawing at the item's offset.
            canvas.translate(-offset.x, -offset.y);
        }
        return bitmap;
    }
    @Override
    public void setPath(Path path) {
        super.setPath(path);
        this.path = path;
    }

}
