package com.ads.mediation;

import android.graphics.Path;

/**
 * A stroke that also builds a smoothed Path through its points (quadratic segments through the
 * midpoints). A single touch gives a zero-length segment, drawn as a dot with a round cap.
 */
public abstract class BrushPath extends BaseBrush {

    protected BrushStyle style;
    protected Path path = new Path();
    private float lastX;
    private float lastY;

    public BrushPath(BrushStyle style) {
        this.style = style;
    }

    @Override
    public void onStart(float x, float y) {
        super.onStart(x, y);
        path.moveTo(x, y);
        path.lineTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    public void onMove(float x, float y) {
        super.onMove(x, y);
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
    }

    /**
     * For strokes that place points themselves: true when the point was taken (the caller then
     * skips onMove). Path strokes take every point through onMove, so false.
     */
    public boolean canAddPoint(float x, float y, float d) {
        return false;
    }

    @Override
    public BrushPath withScale(float scale, float cx, float cy) {
        return this;
    }
}
