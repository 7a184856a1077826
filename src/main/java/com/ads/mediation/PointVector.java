package com.ads.mediation;

/**
 * A 2D vector for the zoom-handle rotation.
 */
public class PointVector {
    public float x;
    public float y;

    public PointVector(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void sub(PointVector v) {
        x -= v.x;
        y -= v.y;
    }

    /**
     * Signed angle in radians that turns {@code from} onto this vector; positive is clockwise on
     * screen (y grows downward).
     */
    public float angle(PointVector from) {
        double cross = from.x * y - from.y * x;
        double dot = from.x * x + from.y * y;
        return (float) Math.atan2(cross, dot);
    }
}
