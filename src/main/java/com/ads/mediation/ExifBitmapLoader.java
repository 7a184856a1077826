/*
 * Loads a bitmap from a file or content Uri, downsampled toward a target size, turned upright from
 * its EXIF orientation and scaled so its longer side is at most that size. decodeBitmap finds the
 * rotation in degrees, decodes the image in two passes through BitmapUtils, then hands the bitmap
 * to rotateAndScale. Any Exception in the decode returns null.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;

public class ExifBitmapLoader {
    public static Bitmap decodeBitmap(Context context, Uri uri, int size) {
        Bitmap bmp = null;
        // -1 marks "orientation unknown"; rotateAndScale skips rotation for it, just as it does
        // for 0.
        int rotate = -1;
        String scheme = uri.getScheme();
        if (scheme != null) {
            if (scheme.equalsIgnoreCase("file")) {
                try {
                    rotate = (int) BitmapUtils.exifToDegrees(new ExifInterface(uri.getPath()).getAttributeInt("Orientation", 1));
                } catch (Exception e) {
                }
            } else if (scheme.equalsIgnoreCase("content")) {
                try {
                    // For content Uris the orientation is asked of BitmapUtils first; if that
                    // throws, EXIF is read from the file path BitmapUtils resolves for the Uri.
                    rotate = BitmapUtils.getOrientation(context, uri);
                } catch (Exception e2) {
                    // fall back to reading EXIF from the file behind the content uri
                    try {
                        rotate = (int) BitmapUtils.exifToDegrees(new ExifInterface(BitmapUtils.getPath(context, uri)).getAttributeInt("Orientation", 1));
                    } catch (Exception e3) {
                    }
                }
            }
        }
        try {
            // Two streams are opened because the bounds pass consumes the first one; the second is
            // read from the start for the sampled decode.
            InputStream stream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = BitmapUtils.decodeBounds(stream);
            stream.close();
            stream = context.getContentResolver().openInputStream(uri);
            bmp = BitmapUtils.decodeSampled(stream, options, size, size);
            stream.close();
            return rotateAndScale(bmp, rotate, size);
        } catch (Exception e4) {
            e4.printStackTrace();
            return null;
        }
    }

    /**
     * Rotates src by degree, then scales it down so its longer side is at most outSize, keeping
     * the aspect ratio. Intermediate bitmaps are recycled, so the caller must not use src
     * afterwards.
     */
    protected static Bitmap rotateAndScale(Bitmap src, int degree, int outSize) throws Exception {
        Bitmap result = src;
        if (!(degree == -1 || degree == 0)) {
            Matrix mtx = new Matrix();
            mtx.setRotate((float) degree, (float) src.getWidth(), (float) src.getHeight());
            result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), mtx, true);
            if (result != src && !src.isRecycled()) {
                src.recycle();
            }
            src = result;
        }
        int newOutX = result.getWidth();
        int newOutY = result.getHeight();
        // Only images whose longer side reaches outSize are shrunk. Example: 4000x3000 with
        // outSize 1000 gives a ratio of 1.333, newOutX 1000 and newOutY 1000/1.333 = 750; a
        // 600x400 image keeps its size.
        if (!(result == null || Math.max(result.getWidth(), result.getHeight()) < outSize)) {
            float iBitmapRatio = ((float) result.getWidth()) / ((float) result.getHeight());
            if (iBitmapRatio > 1.0f) {
                if (newOutX > outSize) {
                    newOutX = outSize;
                }
                newOutY = (int) (((float) newOutX) / iBitmapRatio);
            } else {
                if (newOutY > outSize) {
                    newOutY = outSize;
                }
                newOutX = (int) (((float) newOutY) * iBitmapRatio);
            }
        }
        try {
            result = Bitmap.createScaledBitmap(result, newOutX, newOutY, true);
        } catch (OutOfMemoryError e) {
            try {
                result = Bitmap.createScaledBitmap(result, (int) (((float) newOutX) * 0.9f), (int) (((float) newOutY) * 0.9f), true);
            } catch (OutOfMemoryError e2) {
                try {
                    result = Bitmap.createScaledBitmap(result, (int) (((float) newOutX) * 0.8f), (int) (((float) newOutY) * 0.8f), true);
                } catch (OutOfMemoryError e3) {
                    result = Bitmap.createScaledBitmap(result, (int) (((float) newOutX) * 0.6f), (int) (((float) newOutY) * 0.6f), true);
                }
            }
        }
        Log.v("t", String.valueOf(result.getWidth()) + String.valueOf(result.getHeight()));
        // Frees the pre-scale bitmap so that only the returned one stays allocated.
        if (src != result) {
            src.recycle();
        }
        return result;
    }
}
