/*
 * Strokes a path twice so it looks like a glowing line: first a wide stroke in the style's color
 * with a blur mask, then a white stroke at 90% of that width on top. The stroke width follows the
 * canvas width times the inherited strokeRatio.
 */
package com.ads.mediation;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class OuterGlowBrush extends BrushPath {
    private static final String TAG = "OuterGlowBrushPath";

    private Paint glowPaint;
    private Paint corePaint;

    private float blurRatio = 0.4f;
    private BlurMaskFilter blurFilter;

    public OuterGlowBrush(BrushStyle style) {
        super(style);
        // The style must be a SolidColorSettings, or the cast throws ClassCastException. Its color
        // is read once, here.
        SolidColorSettings s = (SolidColorSettings) style;
        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setColor(s.getColor());
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeWidth(18);
        glowPaint.setAntiAlias(true);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        // blurFilter is still null at this point; the real filter is attached on the first onDraw.
        glowPaint.setMaskFilter(blurFilter);


        // Cor interna - sólida
        corePaint = new Paint();
        corePaint.setColor(Color.WHITE); // Cor interna do brush
        corePaint.setStyle(Paint.Style.STROKE);
        corePaint.setStrokeWidth(18);
        corePaint.setAntiAlias(true);
        corePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int size = Math.round(canvas.getWidth() * strokeRatio);
        // Criar filtro de blur
        if (blurFilter == null) {
            // Created once, from the first canvas: a width of 1000 with a strokeRatio of 0.02
            // gives size 20 and a blur radius of 8. Later canvases of other widths keep that
            // radius. SOLID keeps the stroke itself solid and blurs only outward.
            blurFilter = new BlurMaskFilter(
                    size * blurRatio,
                    BlurMaskFilter.Blur.SOLID
            );
            glowPaint.setMaskFilter(blurFilter);
        }

        glowPaint.setStrokeWidth(size); // Ajustar a espessura para a imagem
        canvas.drawPath(path, glowPaint);

        corePaint.setStrokeWidth(size * .9f); // Ajustar a espessura para a imagem
        canvas.drawPath(path, corePaint);

    }

    @Override
    public BrushPath withScale(float scale, float cx, float cy) {
        // Ignores the scale arguments and returns this same instance.
        return this;
    }
}
