package com.ads.mediation;

import android.graphics.Color;

import java.util.Random;

/**
 * One stamp of a ShapeBrush stroke: where it goes and how it looks. Frame, angle, tint and size
 * are drawn at random when the point is made, so a replay draws the same stroke again. The size
 * varies more the wider the spacing: sizeFactor is 1 +/- min(0.3, spacing / 10).
 */
public class StampPoint {

    private static final Random RANDOM = new Random();

    public float x;
    public float y;
    public int color;
    public int frame;
    public int angle;
    public float sizeFactor;

    public StampPoint(float x, float y, float spacing, ImageBrushSettings brush) {
        this.x = x;
        this.y = y;
        int frames = brush != null ? brush.getFrameCount() : 0;
        this.frame = frames > 0 ? RANDOM.nextInt(frames) : 0;
        this.angle = RANDOM.nextInt(360);
        this.color = Color.HSVToColor(new float[]{RANDOM.nextInt(360), 0.6f + 0.4f * RANDOM.nextFloat(), 1f});
        float spread = Math.min(0.3f, Math.abs(spacing) / 10f);
        this.sizeFactor = 1f + spread * (2 * RANDOM.nextFloat() - 1);
    }
}
