package com.ads.mediation;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * Dashed stroke in the LineSettings colour. Dashes are 3% and gaps 2% of the view width given at
 * creation, so they keep their look when the stroke width changes.
 */
public class LineBrush extends BrushPath {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineBrush(BrushStyle style, int viewWidth) {
        super(style);
        float unit = Math.max(1, viewWidth) / 100f;
        paint.setColor(((LineSettings) style).getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setPathEffect(new DashPathEffect(new float[]{3 * unit, 2 * unit}, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setStrokeWidth(Math.max(1f, canvas.getWidth() * strokeRatio));
        canvas.drawPath(path, paint);
    }
}
