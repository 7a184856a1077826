package com.ads.mediation;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stroke drawn with the ActionSettings transfer mode; with the default CLEAR it erases what the
 * earlier strokes drew under it.
 */
public class ActionBrush extends BrushPath {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ActionBrush(BrushStyle style) {
        super(style);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setXfermode(((ActionSettings) style).getXfermode());
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setStrokeWidth(Math.max(1f, canvas.getWidth() * strokeRatio));
        canvas.drawPath(path, paint);
    }
}
