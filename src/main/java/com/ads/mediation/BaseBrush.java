package com.ads.mediation;

import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One stroke of the brush view: the touch points in view pixels and a width given as a fraction
 * of the canvas width (0.02 on a 1000 px canvas draws 20 px), so replaying on a canvas of another
 * size keeps proportions.
 */
public abstract class BaseBrush {

    public List<PointF> points = new ArrayList<>();
    protected float strokeRatio = 0.02f;

    public void setStrokeWidth(float ratio) {
        strokeRatio = ratio;
    }

    public void onStart(float x, float y) {
        points.add(new PointF(x, y));
    }

    public void onMove(float x, float y) {
        points.add(new PointF(x, y));
    }

    public abstract void onDraw(Canvas canvas);

    /**
     * Scaling is not supported by the strokes here; the same instance is returned.
     */
    public BaseBrush withScale(float scale, float cx, float cy) {
        return this;
    }
}
