package com.ads.mediation;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Solid round stroke in the ColorSettings colour.
 */
public class ColorBrush extends BrushPath {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorBrush(BrushStyle style) {
        super(style);
        paint.setColor(((ColorSettings) style).getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setStrokeWidth(Math.max(1f, canvas.getWidth() * strokeRatio));
        canvas.drawPath(path, paint);
    }
}
