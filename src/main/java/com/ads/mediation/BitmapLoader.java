/*
 * Decodes images from a Uri or raw resource into bitmaps whose longer side is bounded by a target
 * size, correcting for EXIF rotation on the way. The Uri methods read orientation, take image
 * bounds in a first stream pass, decode from a second stream, then hand off to rotateAndScale;
 * decodeSquareUri adds a centered square crop, and decodeResource skips orientation.
 * rotateAndScale recycles the bitmap it is given whenever it returns a different one, so callers
 * keep only the returned bitmap. Exceptions inside the decode steps are printed and turn into a
 * null result.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

public class BitmapLoader {
    public static int DEFAULT_SIZE = 192;

    public static Bitmap decodeUri(Context context, Uri uri, int size) {
        // -1 marks an unknown orientation, which rotateAndScale treats as no rotation; every
        // lookup failure below is swallowed and leaves it at -1.
        int orientation = -1;
        Bitmap rotatedBitmap = null;

        String scheme = uri.getScheme();

        try {

            // A Uri without a scheme skips the orientation lookup but still goes on to open the
            // stream.
            if (scheme != null) {
                if (scheme.equalsIgnoreCase("file")) {
                    try {
                        ExifInterface exif = new ExifInterface(uri.getPath());
                        int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        orientation = (int) BitmapUtils.exifOrientationToDegrees(exifOrientation);
                    } catch (Exception ex) {
                    }
                } else if (scheme.equalsIgnoreCase("content")) {
                    try {
                        orientation = BitmapUtils.getUriOrientation(context, uri);
                    } catch (Exception ex) {

                        // Fallback when the orientation query throws: read EXIF from the file path
                        // resolved for the content Uri.
                        try {
                            String realPath = BitmapUtils.getRealPathFromUri(context, uri);
                            ExifInterface exif = new ExifInterface(realPath);
                            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            orientation = (int) BitmapUtils.exifOrientationToDegrees(exifOrientation);
                        } catch (Exception ex2) {

                        }
                    }
                }
            }

            // The first stream is used only for bounds and then closed, so a fresh stream is
            // opened for the pixel decode.
            InputStream is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options bounds = BitmapUtils.decodeBounds(is);
            is.close();
            is = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapUtils.decodeStream(is,bounds, size, size );
            is.close();

            // crop and rotation
            rotatedBitmap = rotateAndScale(bitmap,orientation, size);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return rotatedBitmap;
    }


    /**
     * Same decode as decodeUri but returns a square cut from the center; for content Uris there is
     * no real-path EXIF fallback, so a failed query leaves the image unrotated.
     */
    public static Bitmap decodeSquareUri(Context context, Uri uri, int size) {
        Bitmap bitmap = null;
        int orientation = -1;

        String scheme = uri.getScheme();
        if (scheme != null && scheme.equalsIgnoreCase("file")) {
            try {
                ExifInterface exif = new ExifInterface(uri.getPath());
                int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                orientation = (int) BitmapUtils.exifOrientationToDegrees(exifOrientation);
            } catch (Exception ex) {

            }
        } else if (scheme != null && scheme.equalsIgnoreCase("content")) {
            try {
                orientation = BitmapUtils.getUriOrientation(context, uri);
            } catch (Exception ex) {

            }
        }

        try {

            InputStream is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options bounds = BitmapUtils.decodeBounds(is);
            is.close();

            // calculate ratio; the ratio is truncated to a whole number before scaling
            int h = bounds.outHeight;
            int w = bounds.outWidth;
            float ratio = (1f * h > w) ? 1f * h / w : 1f * w / h;
            // Example with size 192: a 4000x3000 image has ratio 1.33, truncated to 1, so newSize
            // is 192; a 6000x2000 image has ratio 3 and newSize 576, so after scaling it is
            // 576x192 and its short side stays at 192.
            int newSize = (int) ratio * size;
            is = context.getContentResolver().openInputStream(uri);
            Bitmap decoded = BitmapUtils.decodeStream(is, bounds, newSize, newSize);
            is.close();

            // crop and rotation
            Bitmap rotated = rotateAndScale(decoded,orientation, newSize);

            // center crop
            int bw = rotated.getWidth();
            int bh = rotated.getHeight();
            // The square edge is the shorter side, and x or y centers it; e.g. 576x192 gives a 192
            // square at x = 192, y = 0.
            int bitmapDimen = bw > bh ? bh : bw;
            int x = (bw > bh) ? (bw - bh) / 2 : 0;
            int y = (bw > bh) ? 0 : (bh - bw) / 2;
            Bitmap cropped = Bitmap.createBitmap(rotated, x, y, bitmapDimen, bitmapDimen, null, false);
            // createBitmap may return the same object when nothing is cut away, so the source is
            // recycled only when a new bitmap came back.
            if (rotated != cropped) rotated.recycle();

            bitmap = cropped;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Raw resources get no orientation lookup, so rotateAndScale receives 0 and only scales.
     */
    public static Bitmap decodeResource(Context context, int rawResource, int size){
        Bitmap bitmap = null;
        android.content.res.Resources r = context.getResources();
        // This bounds read sits outside the try, so an exception from it reaches the caller
        // instead of becoming null.
        BitmapFactory.Options bounds = BitmapUtils.decodeResourceBounds(r, rawResource);
        try{
            InputStream is = context.getResources().openRawResource(rawResource);
            bitmap = BitmapUtils.decodeStream(is, bounds, size, size);
            is.close();
            bitmap = rotateAndScale(bitmap,0, size);
        }catch (Exception ex){
            ex.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Rotates by the given degrees when the value is neither -1 nor 0, then fits the longer side
     * to desiredSize. The input is recycled whenever a new bitmap is produced, so only the
     * returned one stays usable; null input returns null.
     */
    public static Bitmap rotateAndScale(Bitmap bitmap, int orientation, int desiredSize) throws Exception {
        if (bitmap == null) {
            return null;
        }


        // check orientation
        if (orientation != -1 && orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(orientation, bitmap.getWidth(), bitmap.getHeight());
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Recycling is skipped when createBitmap handed back the same object, since that would
            // destroy the result as well.
            if (rotated != bitmap) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmap = rotated;
        }

        // scale bitmap to desired size if it is larger
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Only images whose longer side reaches desiredSize shrink; smaller ones keep their size.
        // Example, desiredSize 192: 4000x3000 has ratio 1.33, so width becomes 192 and height
        // (int)(192 / 1.33) = 144; 3000x4000 takes the else branch and becomes 144x192; a square
        // becomes 192x192.
        if (bitmap != null && Math.max(bitmap.getWidth(), bitmap.getHeight()) >= desiredSize) {
            // Determine how much to scale down the image
            float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            if (ratio > 1) {
                if (width > desiredSize) {
                    width = desiredSize;
                }
                height = (int) (width / ratio);
            } else {
                if (height > desiredSize) {
                    height = desiredSize;
                }
                width = (int) (height * ratio);
            }
        }

        // scale bitmap
        Bitmap scaled = null;
        // On OutOfMemoryError the scale is retried at 90%, then 80%, then 60% of the computed
        // size; an error from the 60% attempt propagates out of this method.
        try {
            scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (OutOfMemoryError ex) {
            float baseWidth = width;
            float baseHeight = height;
            try {
                scaled = Bitmap.createScaledBitmap(bitmap, (int) (baseWidth * 0.9f), (int) (baseHeight * 0.9f), true);
            } catch (OutOfMemoryError ex2) {
                try {
                    scaled = Bitmap.createScaledBitmap(bitmap, (int) (baseWidth * 0.8f), (int) (baseHeight * 0.8f), true);
                } catch (OutOfMemoryError ex3) {
                    scaled = Bitmap.createScaledBitmap(bitmap, (int) (baseWidth * 0.6f), (int) (baseHeight * 0.6f), true);
                }

            }

        }

        int w = scaled.getWidth();
        int h = scaled.getHeight();

        // createScaledBitmap can return the input itself when the size is unchanged, which is why
        // identity is checked before recycling.
        if (bitmap != scaled) {
            bitmap.recycle();
        }

        return scaled;
    }

    /**
     * Draws the part of cropBitmap that matches the cropWidth:cropHeight aspect into a new bitmap
     * of exactly that size; the source is not recycled, so the caller owns both. Null, recycled or
     * non-positive-size input returns the source unchanged.
     */
    public static Bitmap centerCrop(Bitmap cropBitmap, int cropWidth, int cropHeight) {
        if (cropBitmap == null || cropBitmap.isRecycled()) {
            return cropBitmap;
        }

        if (cropWidth <= 0 || cropHeight <= 0) {
            return cropBitmap;
        }

        int width = cropBitmap.getWidth();
        int height = cropBitmap.getHeight();

        float srcAspect = (float) cropWidth / (float) cropHeight;
        float bitmapAspect = (float) width / (float) height;

        Rect crop = new Rect(0, 0, width, height);

        // Example: a 300x400 source with a 200x100 target gives srcAspect 2 > 0.75, so tc = 300 /
        // 2 = 150 rows, top = 125, bottom = 275. A 400x300 source with a 100x100 target takes the
        // other branch: tc = 300 columns, left = 50, right = 350. Equal aspects keep the whole
        // bitmap.
        if (srcAspect > bitmapAspect) {
            // keep full width, crop top and bottom
            float srcHeightCropFactor = 1f / srcAspect;
            int tc = (int) (width * srcHeightCropFactor);
            crop.top = (height - tc) / 2;
            crop.bottom = crop.top + tc;
        } else if (srcAspect < bitmapAspect) {
            // keep full height, crop left and right
            float srcWidthCropFactor = srcAspect;
            int tc = (int) (height * srcWidthCropFactor);
            crop.left = (width - tc) / 2;
            crop.right = crop.left + tc;
        }

        Bitmap bitmap;

        // If an ARGB_8888 buffer cannot be allocated, an ARGB_4444 bitmap with half the bytes per
        // pixel is tried; an error there propagates.
        try {
            bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError ex) {
            bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(bitmap);

        Rect bitmapRect = new Rect(0, 0, cropWidth, cropHeight);

        canvas.drawBitmap(cropBitmap, crop, bitmapRect, new Paint());

        return bitmap;
    }

}
