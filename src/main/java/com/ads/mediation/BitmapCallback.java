/*
 * Single-method callback that receives a Bitmap once one is available.
 */
package com.ads.mediation;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmap(Bitmap bmp);
}
