package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * Builds the node chain of a FilterParams. The result is always a FilterChain (NOFILTER gives an
 * empty one, which copies its input). Colour steps are ColorMatrix nodes drawn through a Paint.
 */
public class FilterFactory {

    private static final float[] SEPIA = {
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0};

    public static FilterNode createFilter(Context context, FilterParams params) {
        FilterChain chain = new FilterChain();
        if (params == null) {
            return chain;
        }
        switch (params) {
            case MONO:
                chain.addFilter(new ColorMatrixNode(saturation(0f)));
                break;
            case AMBER:
                chain.addFilter(new ColorMatrixNode(new ColorMatrix(SEPIA)));
                break;
            case VINTAGE: {
                ColorMatrix cm = new ColorMatrix(mixWithIdentity(SEPIA, 0.5f));
                cm.postConcat(levels(0.9f, 20f));
                chain.addFilter(new ColorMatrixNode(cm));
                chain.addFilter(vignette(0.45f, 0.85f));
                break;
            }
            case WARM:
                chain.addFilter(new ColorMatrixNode(channels(1.1f, 1.0f, 0.85f, 10f, 0f, 0f)));
                break;
            case COOL:
                chain.addFilter(new ColorMatrixNode(channels(0.85f, 1.0f, 1.1f, 0f, 0f, 10f)));
                break;
            case VIVID: {
                ColorMatrix cm = saturation(1.6f);
                cm.postConcat(contrast(1.15f));
                chain.addFilter(new ColorMatrixNode(cm));
                break;
            }
            case FADE: {
                ColorMatrix cm = saturation(0.8f);
                cm.postConcat(levels(0.8f, 40f));
                chain.addFilter(new ColorMatrixNode(cm));
                break;
            }
            case INVERT:
                chain.addFilter(new ColorMatrixNode(new ColorMatrix(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0})));
                break;
            case LOMO: {
                ColorMatrix cm = saturation(1.3f);
                cm.postConcat(contrast(1.25f));
                chain.addFilter(new ColorMatrixNode(cm));
                chain.addFilter(vignette(0.3f, 0.8f));
                break;
            }
            case NOIR: {
                ColorMatrix cm = saturation(0f);
                cm.postConcat(contrast(1.5f));
                chain.addFilter(new ColorMatrixNode(cm));
                break;
            }
            case PUNCH:
                chain.addFilter(new ColorMatrixNode(contrast(1.2f)));
                chain.addFilter(new SharpenEffect(0.5f));
                break;
            case NOFILTER:
            default:
                break;
        }
        return chain;
    }

    private static ColorMatrix saturation(float s) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(s);
        return cm;
    }

    /**
     * Scales R, G and B by c around mid-grey 128.
     */
    private static ColorMatrix contrast(float c) {
        float t = 128f * (1 - c);
        return new ColorMatrix(new float[]{
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0});
    }

    /**
     * Scales R, G and B by scale and adds offset.
     */
    private static ColorMatrix levels(float scale, float offset) {
        return channels(scale, scale, scale, offset, offset, offset);
    }

    private static ColorMatrix channels(float r, float g, float b, float or, float og, float ob) {
        return new ColorMatrix(new float[]{
                r, 0, 0, 0, or,
                0, g, 0, 0, og,
                0, 0, b, 0, ob,
                0, 0, 0, 1, 0});
    }

    private static float[] mixWithIdentity(float[] m, float t) {
        float[] identity = new ColorMatrix().getArray();
        float[] out = new float[20];
        for (int i = 0; i < 20; i++) {
            out[i] = identity[i] + (m[i] - identity[i]) * t;
        }
        return out;
    }

    private static VignetteEffect vignette(float radius, float strength) {
        VignetteEffect v = new VignetteEffect();
        v.setCenter(new PointF(0.5f, 0.5f));
        v.setRadius(radius);
        v.setStrength(strength);
        return v;
    }

    /**
     * Draws the input through a ColorMatrixColorFilter.
     */
    static class ColorMatrixNode extends FilterNode {
        private final ColorMatrix matrix;

        ColorMatrixNode(ColorMatrix matrix) {
            this.matrix = matrix;
        }

        @Override
        protected Bitmap onFilter(Bitmap src) {
            Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            new Canvas(dst).drawBitmap(src, 0, 0, paint);
            return dst;
        }
    }
}
