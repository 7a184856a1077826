package com.ads.mediation;

import android.graphics.Bitmap;

/**
 * 3x3 sharpen on the CPU: each channel becomes c * (1 + 4a) - a * (up + down + left + right),
 * clamped to 0..255. A positive amount sharpens, a negative one softens, 0 leaves pixels as they
 * are. Edge pixels use their nearest neighbour inside the image. Alpha is kept.
 */
public class SharpenEffect extends ImageEffect {

    private float sharpness;

    public SharpenEffect(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    protected Bitmap onFilter(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        float center = 1 + 4 * sharpness;
        for (int y = 0; y < h; y++) {
            int up = Math.max(y - 1, 0) * w;
            int down = Math.min(y + 1, h - 1) * w;
            int row = y * w;
            for (int x = 0; x < w; x++) {
                int left = Math.max(x - 1, 0);
                int right = Math.min(x + 1, w - 1);
                int c = in[row + x];
                int n1 = in[up + x];
                int n2 = in[down + x];
                int n3 = in[row + left];
                int n4 = in[row + right];
                int r = clamp(center * ((c >> 16) & 0xff) - sharpness * (((n1 >> 16) & 0xff)
                        + ((n2 >> 16) & 0xff) + ((n3 >> 16) & 0xff) + ((n4 >> 16) & 0xff)));
                int g = clamp(center * ((c >> 8) & 0xff) - sharpness * (((n1 >> 8) & 0xff)
                        + ((n2 >> 8) & 0xff) + ((n3 >> 8) & 0xff) + ((n4 >> 8) & 0xff)));
                int b = clamp(center * (c & 0xff) - sharpness * ((n1 & 0xff)
                        + (n2 & 0xff) + (n3 & 0xff) + (n4 & 0xff)));
                out[row + x] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap dst = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        dst.setPixels(out, 0, w, 0, 0, w, h);
        return dst;
    }
}
