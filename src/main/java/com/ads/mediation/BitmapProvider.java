/*
 * Declares one accessor for objects that expose the Bitmap they hold.
 */
package com.ads.mediation;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getBitmap();
}
