/*
 * Stores one bitmap in the shared BitmapCache2 and reads it back by the key made when it was
 * stored.
 */
package com.ads.mediation;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicLong;

public class CachedBitmapRes extends ImageSource {
    protected String cacheKey;
    private static final AtomicLong KEY_SEQ = new AtomicLong();

    public void cacheBitmap(Bitmap bitmap) {
        // The atomic counter makes keys differ even for calls in the same millisecond.
        this.cacheKey = "RsWBBitmapRes_" + System.currentTimeMillis() + "_" + KEY_SEQ.incrementAndGet();
        BitmapCache2.put(this.cacheKey, bitmap);
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public Bitmap loadBitmap() {
        return BitmapCache2.get(this.cacheKey);
    }
}
