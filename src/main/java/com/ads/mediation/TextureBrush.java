/*
 * Strokes a path with a paint whose shader repeats a bitmap, so the line shows that texture. The
 * shader comes from the static sharedBitmap at construction, or from setShaderBitmap later.
 * drawScaled and drawPathOnto reuse the same paint to render off-screen or into a given bitmap.
 */
package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class TextureBrush extends BrushPath {

    private Paint strokePaint;
    /**
     * Read only in the constructor, so setting it affects brushes created afterwards, not existing
     * ones.
     */
    public static Bitmap sharedBitmap;
    private Bitmap shaderBitmap;


    public TextureBrush(BrushStyle style) {
        super(style);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(20);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        if (sharedBitmap != null) {
            strokePaint.setShader(new BitmapShader(sharedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
    }

    public void setShaderBitmap(Bitmap bitmap) {
        shaderBitmap = bitmap;
        strokePaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }


    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(path, strokePaint);
    }


    // Renders the path off-screen, crops the given margins and draws the result scaled by 1 / scale.
    public void drawScaled(Canvas canvas, float leftStretch, float topStretch, float scale) {

        // setShaderBitmap must have been called first; the off-screen bitmap takes the shader
        // bitmap's size.
        Bitmap bitmap = Bitmap.createBitmap(shaderBitmap.getWidth(), shaderBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);

        onDraw(tempCanvas);
        // Crops leftStretch from both sides and topStretch from top and bottom. A 1000×800 bitmap
        // with stretches of 100 and 50 becomes 800×700, and with scale 2 it is drawn at 400×350
        // from the canvas origin. A stretch of half the size or more leaves no pixels, and
        // createBitmap throws.
        Bitmap shrinkedBitmap = Bitmap.createBitmap(bitmap, (int) leftStretch, (int) topStretch, (int) (bitmap.getWidth() - (leftStretch* 2)), (int) (bitmap.getHeight() - (topStretch* 2)));

        final float s = 1f / scale;

        Matrix matrix = new Matrix();
        matrix.postScale(s, s);

        canvas.drawBitmap(shrinkedBitmap, matrix, null);
    }

    public void drawPathOnto(Bitmap bitmap) {
        // The bitmap must be mutable for a Canvas to draw into it.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    public BrushPath withScale(float scale, float cx, float cy) {
        return this;
    }
}
