package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.graphics.RectF;

/**
 * Stamps the style's icon along the stroke. Each stamp is twice the stroke width wide, and stamps
 * are one stamp width apart along the path, starting at its first point.
 */
public class IconBrush extends BrushPath {

    private final Bitmap icon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public IconBrush(BrushStyle style) {
        super(style);
        icon = style.getIconBitmap();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (icon == null || icon.isRecycled()) {
            return;
        }
        float size = Math.max(4f, canvas.getWidth() * strokeRatio * 2);
        float half = size / 2;
        float stampH = size * icon.getHeight() / Math.max(1, icon.getWidth());
        PathMeasure measure = new PathMeasure(path, false);
        float[] pos = new float[2];
        RectF dst = new RectF();
        do {
            float length = measure.getLength();
            for (float d = 0; d <= length; d += size) {
                measure.getPosTan(d, pos, null);
                dst.set(pos[0] - half, pos[1] - stampH / 2, pos[0] + half, pos[1] + stampH / 2);
                canvas.drawBitmap(icon, null, dst, paint);
            }
        } while (measure.nextContour());
    }
}
