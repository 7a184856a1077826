/*
 * Single callback that receives a bitmap once it is ready.
 */
package com.ads.mediation;

import android.graphics.Bitmap;

public interface BitmapListener
{
	void onBitmapReady(Bitmap bitmap);
}
