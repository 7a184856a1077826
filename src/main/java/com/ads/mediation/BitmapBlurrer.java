package com.ads.mediation;

import android.graphics.Bitmap;

/**
 * Blurs bitmaps on the CPU: two rounds of a horizontal and a vertical box blur, which together
 * come close to a gaussian of the given radius.
 */
public class BitmapBlurrer {

    /**
     * Blurs with the given radius in pixels. With canReuseInBitmap a mutable ARGB_8888 input is
     * blurred in place; otherwise a copy is blurred. A radius below 1 returns the input (or its
     * copy) unblurred. Null for a null or recycled input.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        Bitmap bitmap;
        if (canReuseInBitmap && source.isMutable() && source.getConfig() == Bitmap.Config.ARGB_8888) {
            bitmap = source;
        } else {
            bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (bitmap == null || radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == 0 || h == 0) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int boxRadius = (radius + 1) / 2;
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, temp, w, h, boxRadius, true);
            boxBlur(temp, pixels, w, h, boxRadius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box pass along rows (horizontal) or columns, with the edge pixels repeated beyond the
     * border. Each output pixel is the mean of the 2r+1 pixels around it, per ARGB channel.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int last = length - 1;
            long a = 0, red = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                int p = in[start + clamp(k, last) * step];
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((int) (a / window) << 24) | ((int) (red / window) << 16)
                        | ((int) (g / window) << 8) | (int) (b / window);
                int leaving = in[start + clamp(i - r, last) * step];
                int entering = in[start + clamp(i + r + 1, last) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                red += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int clamp(int i, int last) {
        return i < 0 ? 0 : (i > last ? last : i);
    }
}
