/*
 * Records a stroke as a list of stamp points, spaced by distance, and draws each point with an
 * ImageBrushSettings stamp. onStart adds the first point. canAddPoint adds another point only when
 * the touch has moved far enough from the last one. onDraw replays all points in order.
 */
package com.ads.mediation;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class ShapeBrush extends BrushPath {
    private ImageBrushSettings brush;
    private static final String TAG = "ShapeBrushPath";
    private List<StampPoint> points = new ArrayList<>();
    private boolean pathClosed;
    private float spacing;

    public ShapeBrush(BrushStyle style) {
        super(style);
        // The style must be an ImageBrushSettings. This constructor leaves spacing at 0, so any
        // movement at all adds a point.
        this.brush = (ImageBrushSettings) style;
    }

    public ShapeBrush(BrushStyle style, float spacing) {
        super(style);
        this.brush = (ImageBrushSettings) style;
        // Maps a 0..100 percentage to a spacing factor between 0.2 and 3.8
        this.spacing = (spacing / 100.0f) * 3.6f + 0.2f;
    }

    @Override
    public void onStart(float x, float y) {
        StampPoint point = new StampPoint(x, y, spacing, brush);
        points.add(point);
    }

    public float getStepLength() {
        return spacing * brush.getStampSize();
    }

    public List<StampPoint> getPoints() {
        return points;
    }


    @Override
    public boolean canAddPoint(float newX, float newY, float d) {
        float s;
        if (brush.gold) {
            s = brush.getStampSize() * 0.20f * spacing;
        } else {
            s = brush.getStampSize() * 0.80f * spacing;
        }

        StampPoint lp = points.get(points.size() - 1);
        float dx = newX - lp.x;
        float dy = newY - lp.y;
        d = dx * dx + dy * dy;
        float s2 = s * s;
        if (d > s2) {
            onMove(newX, newY);
        }
        return d > s2;
    }

    @Override
    public void onMove(float x, float y) {
        StampPoint point = new StampPoint(x, y, spacing, brush);
        points.add(point);
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (StampPoint point : points) {
            brush.drawStamp(canvas, point.x, point.y, point.color, point.frame, point.angle, 0, point.sizeFactor);
        }
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it show up here.
     */
    public void setPoints(List<StampPoint> points) {
        this.points = points;
    }

    @Override
    public BrushPath withScale(float scale, float cx, float cy) {
        return this;
    }
}
