package com.ads.mediation;

import android.graphics.Bitmap;

/**
 * Two-input filter: the second bitmap (set with setBitmap) is stretched to the input's size and
 * multiplied into it, channel by channel (c * t / 255), weighted by the second bitmap's alpha.
 * Without a usable second bitmap it is the identity.
 */
public class BitmapFilterNode extends FilterNode {

    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected Bitmap onFilter(Bitmap src) {
        if (bitmap == null || bitmap.isRecycled()) {
            return super.onFilter(src);
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap texture = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] px = new int[w * h];
        int[] tx = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        texture.getPixels(tx, 0, w, 0, 0, w, h);
        if (texture != bitmap) {
            texture.recycle();
        }
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int t = tx[i];
            float a = (t >>> 24) / 255f;
            int r = clamp(((c >> 16) & 0xff) * (1 - a + a * ((t >> 16) & 0xff) / 255f));
            int g = clamp(((c >> 8) & 0xff) * (1 - a + a * ((t >> 8) & 0xff) / 255f));
            int b = clamp((c & 0xff) * (1 - a + a * (t & 0xff) / 255f));
            px[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
        }
        Bitmap dst = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        dst.setPixels(px, 0, w, 0, 0, w, h);
        return dst;
    }
}
