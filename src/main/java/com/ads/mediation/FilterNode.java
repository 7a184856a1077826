package com.ads.mediation;

import android.graphics.Bitmap;

import java.util.LinkedList;

/**
 * One step of the filter engine. The engine computes on the CPU: filter(src) returns a new
 * ARGB_8888 bitmap and leaves src untouched. A plain FilterNode is the identity; subclasses
 * override onFilter. With a mix below 1 the result is blended back towards the input, channel by
 * channel, so 0 gives the input and 1 the full effect.
 *
 * The shader strings, the program id and the runOnDraw queue are kept for GL subclasses such as
 * TextureFilter; nothing here runs GL, so onInit/onDraw are never called by the CPU path.
 */
public class FilterNode {

    protected final String vertexShader;
    protected final String fragmentShader;
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    private int program;
    private boolean initialized;
    protected float mix = 1f;

    public FilterNode() {
        this(null, null);
    }

    public FilterNode(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * Strength of this node, clamped to 0..1.
     */
    public void setMix(float mix) {
        this.mix = Math.max(0f, Math.min(1f, mix));
    }

    /**
     * A new bitmap holding the filtered input, blended with the input by mix. Null or recycled
     * input gives null.
     */
    public Bitmap filter(Bitmap src) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        Bitmap out = onFilter(src);
        if (out == null || mix >= 1f) {
            return out;
        }
        return blend(src, out, mix);
    }

    /**
     * The full-strength effect as a new mutable ARGB_8888 bitmap. The identity here.
     */
    protected Bitmap onFilter(Bitmap src) {
        return src.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Writes src + (dst - src) * amount into dst, per channel, and returns dst.
     */
    static Bitmap blend(Bitmap src, Bitmap dst, float amount) {
        int w = Math.min(src.getWidth(), dst.getWidth());
        int h = Math.min(src.getHeight(), dst.getHeight());
        int[] a = new int[w * h];
        int[] b = new int[w * h];
        src.getPixels(a, 0, w, 0, 0, w, h);
        dst.getPixels(b, 0, w, 0, 0, w, h);
        for (int i = 0; i < a.length; i++) {
            int p = a[i];
            int q = b[i];
            int al = lerp(p >>> 24, q >>> 24, amount);
            int r = lerp((p >> 16) & 0xff, (q >> 16) & 0xff, amount);
            int g = lerp((p >> 8) & 0xff, (q >> 8) & 0xff, amount);
            int bl = lerp(p & 0xff, q & 0xff, amount);
            b[i] = (al << 24) | (r << 16) | (g << 8) | bl;
        }
        dst.setPixels(b, 0, w, 0, 0, w, h);
        return dst;
    }

    private static int lerp(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    static int clamp(float v) {
        return v < 0 ? 0 : (v > 255 ? 255 : Math.round(v));
    }

    // ---- GL side, used by TextureFilter only ----

    public void onInit() {
        initialized = true;
    }

    /**
     * Frees GL objects; only reached through destroy() after a GL init.
     */
    public void onDestroy() {
    }

    protected void onDraw() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    public int getProgram() {
        return program;
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    /**
     * Drops queued GL work, and runs onDestroy only when onInit ran.
     */
    public void destroy() {
        synchronized (runOnDraw) {
            runOnDraw.clear();
        }
        if (initialized) {
            initialized = false;
            onDestroy();
        }
    }
}
