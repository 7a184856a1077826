/*
 * Extends the bitmap-ready callback with a second notification for a created bitmap.
 */
package com.ads.mediation;

import android.graphics.Bitmap;

public interface BitmapCompleteListener extends BitmapListener
{
	void onBitmapCreated(Bitmap bitmap);
}
