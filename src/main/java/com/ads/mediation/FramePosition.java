package com.ads.mediation;

import android.content.res.Resources;
import android.graphics.PointF;

/**
 * Where one photo of a free collage goes: its centre on a 360 x 360 square, its rotation in
 * degrees and its side. Arrangements are keyed by photo count minus one; each count has
 * FRAME_VARIANTS of them: the photos in a centred grid (the last row centred too), straight or
 * turned alternately left and right.
 */
public class FramePosition {
    public static final float AREA = 360f;
    private static final int FRAME_VARIANTS = 2;
    private static final float TILT = 8f;

    private final PointF point;
    private final float angle;
    private final float side;

    FramePosition(float x, float y, float angle, float side) {
        this.point = new PointF(x, y);
        this.angle = angle;
        this.side = side;
    }

    /**
     * The centre, in units of the 360 square.
     */
    public PointF getPoint() {
        return point;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * The side in pixels at one pixel a dp (the application's baseUnit): the collage editor
     * shrinks it on screens narrower than 360 dp.
     */
    public float getScale() {
        return side * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getFrameCount(int index) {
        return FRAME_VARIANTS;
    }

    /**
     * index + 1 positions (at least one); variant is taken modulo FRAME_VARIANTS.
     */
    public static FramePosition[] getFrames(int index, int variant) {
        int count = Math.max(1, index + 1);
        boolean tilted = Math.abs(variant % FRAME_VARIANTS) == 1;
        int cols = (int) Math.ceil(Math.sqrt(count));
        int rows = (count + cols - 1) / cols;
        float cell = AREA / Math.max(cols, rows);
        float top = (AREA - rows * cell) / 2f;
        float side = cell * (tilted ? 0.8f : 0.9f);
        FramePosition[] frames = new FramePosition[count];
        for (int i = 0; i < count; i++) {
            int row = i / cols;
            int col = i % cols;
            int inRow = Math.min(cols, count - row * cols);
            float left = (AREA - inRow * cell) / 2f;
            float angle = tilted ? (i % 2 == 0 ? -TILT : TILT) : 0f;
            frames[i] = new FramePosition(left + (col + 0.5f) * cell, top + (row + 0.5f) * cell, angle, side);
        }
        return frames;
    }
}
