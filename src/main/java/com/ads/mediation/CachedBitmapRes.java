package com.ads.mediation;

import android.graphics.Bitmap;

public class CachedBitmapRes extends ImageSource {
    protected String cacheKey;

    /**
     * Each call makes a new key from the current time and stores the bitmap under it in
     * BitmapCache2. loadBitmap reads by that key.
     */
    public void cacheBitmap(Bitmap bitmap) {
        this.cacheKey = "RsWBBitmapRes_" + System.currentTimeMillis();
        BitmapCache2.put(this.cacheKey, bitmap);
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public Bitmap loadBitmap() {
        return BitmapCache2.get(this.cacheKey);
    }
}
