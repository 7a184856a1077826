package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * Darkens towards the edges. For each pixel, d is its distance from center in normalised
 * coordinates (0..1 on both axes); the colour moves towards the vignette colour (offsets, RGB in
 * 0..1, black by default) by smoothstep(radius, strength, d). Pixels nearer than radius are kept.
 */
public class VignetteEffect extends ImageEffect {

    private PointF center = new PointF(0.5f, 0.5f);
    private float[] offsets = new float[]{0f, 0f, 0f};
    private float radius = 0.3f;
    private float strength = 0.75f;

    public void setCenter(PointF center) {
        if (center != null) {
            this.center = new PointF(center.x, center.y);
        }
    }

    public void setOffsets(float[] offsets) {
        if (offsets != null && offsets.length >= 3) {
            this.offsets = offsets.clone();
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    @Override
    protected Bitmap onFilter(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        float vr = offsets[0] * 255f;
        float vg = offsets[1] * 255f;
        float vb = offsets[2] * 255f;
        for (int y = 0; y < h; y++) {
            float dy = (y + 0.5f) / h - center.y;
            for (int x = 0; x < w; x++) {
                float dx = (x + 0.5f) / w - center.x;
                float d = (float) Math.sqrt(dx * dx + dy * dy);
                float t = smoothstep(radius, strength, d);
                if (t <= 0f) {
                    continue;
                }
                int i = y * w + x;
                int c = px[i];
                int r = clamp(((c >> 16) & 0xff) + (vr - ((c >> 16) & 0xff)) * t);
                int g = clamp(((c >> 8) & 0xff) + (vg - ((c >> 8) & 0xff)) * t);
                int b = clamp((c & 0xff) + (vb - (c & 0xff)) * t);
                px[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap dst = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        dst.setPixels(px, 0, w, 0, 0, w, h);
        return dst;
    }

    private static float smoothstep(float edge0, float edge1, float x) {
        if (edge1 == edge0) {
            return x < edge0 ? 0f : 1f;
        }
        float t = Math.max(0f, Math.min(1f, (x - edge0) / (edge1 - edge0)));
        return t * t * (3 - 2 * t);
    }
}
