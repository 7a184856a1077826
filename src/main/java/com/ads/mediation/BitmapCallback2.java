package com.ads.mediation;

import android.graphics.Bitmap;

/**
 * Callback that receives a bitmap.
 */
public interface BitmapCallback2 {
    /**
     * Receives the loaded bitmap; nothing here states it is non-null.
     */
    void onBitmapLoaded(Bitmap bitmap);
}
