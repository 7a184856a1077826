/*
 * Holds the source picture for a blurred background in the shared BitmapCache2 and produces a
 * blurred bitmap on request. cacheBlurBitmap must run first to store the cropped source and set
 * cacheKey. getBlurredBitmap then reloads from the cache when needed and blurs by blurRadius.
 */
package com.ads.mediation;

import android.graphics.Bitmap;

public class BlurBackgroundRes extends ImageSource {
    private String cacheKey;
    private Bitmap blurredBitmap;
    private float blurRadius;
    private int color;
    private ColorHolder colorItem;

    public float getBlurRadius() {
        return this.blurRadius;
    }

    public void cacheBlurBitmap(Bitmap bitmap) {
        // The source is cropped to 300 by 300 before caching, and the old local reference is
        // recycled so the next read comes from the cache.
        Bitmap bitmap2 = BitmapLoader.centerCrop(bitmap, 300, 300);
        this.cacheKey = "RsWBBlurRes_" + System.currentTimeMillis();
        BitmapCache2.put(this.cacheKey, bitmap2);
        if (this.blurredBitmap != null) {
            this.blurredBitmap.recycle();
            this.blurredBitmap = null;
        }
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public Bitmap getBlurredBitmap() {
        if (this.blurredBitmap == null || this.blurredBitmap.isRecycled()) {
            this.blurredBitmap = BitmapCache2.get(this.cacheKey);
        }

        Bitmap bitmap = null;
        if (this.blurRadius != 0.0F) {
            // The radius is scaled by 25 and truncated, so 0.4 becomes 10; a radius of exactly
            // zero skips blurring.
            bitmap = BitmapBlurrer.blur(this.blurredBitmap, (int) (this.blurRadius * 25.0F), false);
        }

        if (bitmap == null) {
            // Hands back a mutable ARGB_8888 copy rather than the cached bitmap itself.
            bitmap = this.blurredBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        return bitmap;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public ColorHolder getColorItem() {
        return this.colorItem;
    }

    public void setColorItem(ColorHolder colorItem) {
        this.colorItem = colorItem;
    }
}
