/*
 * Holds two bitmaps in static fields shared across the process.
 */
package com.ads.mediation;

import android.graphics.Bitmap;

public class BitmapCache3 {
	public static Bitmap primaryBitmap;
	public static Bitmap secondaryBitmap;
}
