package com.ads.mediation;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static bitmap helpers: decoding from assets, resources, files and content Uris (optionally
 * sub-sampled), EXIF orientation, scaling and flipping, and taking images off views.
 * An "asset" path that is absolute (starts with '/') is read from that file: downloaded content
 * keeps the ASSERT type but lives in the app's storage.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    // ---------------------------------------------------------------- assets

    /**
     * Opens an asset, or the file itself when the path is absolute.
     */
    private static InputStream openAsset(Resources res, String path) throws IOException {
        if (path == null) {
            throw new IOException("no path");
        }
        if (path.startsWith("/")) {
            return new FileInputStream(path);
        }
        if (res == null) {
            throw new IOException("no resources for asset " + path);
        }
        return res.getAssets().open(path);
    }

    /**
     * Decodes an asset (or absolute file) with the given options. Null when it is missing, cannot
     * be decoded or memory runs out.
     */
    public static Bitmap decodeAssetWithOptions(Resources res, String path, BitmapFactory.Options options) {
        InputStream is = null;
        try {
            is = openAsset(res, path);
            return BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Decodes an asset at 1/sampleSize of each side (values below 1 count as 1), ARGB_8888.
     */
    public static Bitmap decodeAsset(Resources res, String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = Math.max(1, sampleSize);
        return decodeAssetWithOptions(res, path, options);
    }

    public static Bitmap decodeAsset(Resources res, String path) {
        return decodeAsset(res, path, 1);
    }

    public static Bitmap decodeAssetBitmap(Resources res, String path) {
        return decodeAsset(res, path, 1);
    }

    public static Bitmap decodeAssetBitmap(Resources res, String path, int sampleSize) {
        return decodeAsset(res, path, sampleSize);
    }

    public static Bitmap loadAssetBitmap(Resources res, String path) {
        return decodeAsset(res, path, 1);
    }

    public static Bitmap loadAssetBitmap(Resources res, String path, int sampleSize) {
        return decodeAsset(res, path, sampleSize);
    }

    public static Bitmap loadFromAssets(Resources res, String path) {
        return decodeAsset(res, path, 1);
    }

    public static Bitmap loadBitmap(Resources res, String path) {
        return decodeAsset(res, path, 1);
    }

    public static Bitmap decodeBitmap(Resources res, String path) {
        return decodeAsset(res, path, 1);
    }

    public static Bitmap decodeBitmap(Resources res, String path, int sampleSize) {
        return decodeAsset(res, path, sampleSize);
    }

    // ---------------------------------------------------------------- resources

    /**
     * Decodes a drawable resource; null when it is not a bitmap or cannot be decoded.
     */
    public static Bitmap loadResourceBitmap(Resources res, int resId) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeResource(res, resId, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeResource(Resources res, int resId) {
        return loadResourceBitmap(res, resId);
    }

    public static Bitmap decodeResourceBitmap(Resources res, int resId) {
        return loadResourceBitmap(res, resId);
    }

    /**
     * Reads only the size of a raw resource (outWidth/outHeight; -1 when undecodable).
     */
    public static BitmapFactory.Options decodeResourceBounds(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream is = null;
        try {
            is = res.openRawResource(resId);
            BitmapFactory.decodeStream(is, null, options);
        } finally {
            closeQuietly(is);
        }
        return options;
    }

    // ---------------------------------------------------------------- files and streams

    /**
     * Decodes a file at 1/sampleSize of each side. Null for a null path, a missing or undecodable
     * file, or when memory runs out.
     */
    public static Bitmap decodeFile(String path, int sampleSize) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(1, sampleSize);
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes an image file so that its longer side is no more than about the longer side of the
     * screen (halving steps), to share or show a photo without holding its full resolution.
     */
    public static Bitmap decodeBitmap(Context context, String filePath) {
        if (filePath == null || !new File(filePath).exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int maxSide = Math.max(dm.widthPixels, dm.heightPixels);
        if (maxSide <= 0) {
            maxSide = 1024;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longSide / sample > maxSide) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads only the size of the image in the stream. The stream is consumed; open a new one to
     * decode the pixels.
     */
    public static BitmapFactory.Options decodeBounds(InputStream is) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        return options;
    }

    /**
     * Decodes the stream sub-sampled by the largest power of two that keeps both sides at or above
     * the requested size, using the size in bounds (from decodeBounds).
     */
    public static Bitmap decodeSampled(InputStream is, BitmapFactory.Options bounds, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = bounds == null ? 1 : sampleSizeFor(bounds.outWidth, bounds.outHeight, reqWidth, reqHeight);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeStream(is, null, options);
    }

    public static Bitmap decodeStream(InputStream is, BitmapFactory.Options bounds, int reqWidth, int reqHeight) {
        return decodeSampled(is, bounds, reqWidth, reqHeight);
    }

    /**
     * Example: 4000x3000 for 1000x1000 gives 2 (2000x1500); another halving would drop the
     * height below 1000. Unknown sizes or requests give 1.
     */
    private static int sampleSizeFor(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (width <= 0 || height <= 0 || reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Size of the image behind a Uri, or null when it cannot be read.
     */
    public static BitmapFactory.Options getBitmapOptions(Context context, Uri uri) {
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            if (is == null) {
                return null;
            }
            BitmapFactory.Options options = decodeBounds(is);
            return options.outWidth > 0 ? options : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * The file path behind a Uri: the path of a file Uri, or the MediaStore data column of a
     * content Uri. Null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    // ---------------------------------------------------------------- orientation

    /**
     * Degrees to turn an image upright for an EXIF orientation value (0 for normal or unknown).
     */
    public static float exifOrientationToDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90f;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180f;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270f;
            default:
                return 0f;
        }
    }

    public static float exifToDegrees(int exifOrientation) {
        return exifOrientationToDegrees(exifOrientation);
    }

    /**
     * Rotation of the image behind a content Uri: the MediaStore orientation column when the
     * provider has it, else the EXIF tag read from the stream (API 24+). 0 when the stream has no
     * tag. Throws when the Uri cannot be read at all, so callers can try the file path instead.
     */
    public static int getUriOrientation(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getInt(index);
                }
            }
        } catch (RuntimeException e) {
            // the provider has no orientation column: read the EXIF tag below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (Build.VERSION.SDK_INT < 24) {
            throw new IllegalStateException("no orientation for " + uri);
        }
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            if (is == null) {
                throw new IllegalStateException("cannot open " + uri);
            }
            ExifInterface exif = new ExifInterface(is);
            return (int) exifOrientationToDegrees(exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + uri, e);
        } finally {
            closeQuietly(is);
        }
    }

    public static int getOrientation(Context context, Uri uri) {
        return getUriOrientation(context, uri);
    }

    // ---------------------------------------------------------------- transforms

    /**
     * A copy scaled by factor on both sides (at least 1x1). The source is left as it is. A null or
     * recycled source, or a non-positive factor, gives the source back.
     */
    public static Bitmap scaleBitmap(Bitmap src, float factor) {
        if (src == null || src.isRecycled() || factor <= 0f) {
            return src;
        }
        int width = Math.max(1, Math.round(src.getWidth() * factor));
        int height = Math.max(1, Math.round(src.getHeight() * factor));
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    public static Bitmap scaleByFactor(Bitmap src, float factor) {
        return scaleBitmap(src, factor);
    }

    /**
     * A copy scaled to the given width, keeping the aspect ratio. The source is left as it is.
     */
    public static Bitmap scaleToWidth(Bitmap src, int width) {
        if (src == null || src.isRecycled() || width <= 0 || src.getWidth() == 0) {
            return src;
        }
        int height = Math.max(1, Math.round(src.getHeight() * (float) width / src.getWidth()));
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * Stretches src to width x height and then turns it by degrees (0 for none). The source is
     * recycled when recycleSource is set and a new bitmap was made.
     */
    public static Bitmap resizeBitmap(Bitmap src, int width, int height, boolean recycleSource, int degrees) {
        if (src == null || src.isRecycled() || width <= 0 || height <= 0) {
            return src;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / src.getWidth(), (float) height / src.getHeight());
        if (degrees % 360 != 0) {
            matrix.postRotate(degrees);
        }
        Bitmap result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        if (recycleSource && result != src) {
            src.recycle();
        }
        return result;
    }

    /**
     * A left-right mirror image. The source is recycled when recycleSource is set.
     */
    public static Bitmap flipHorizontal(Bitmap src, boolean recycleSource) {
        return flip(src, -1f, 1f, recycleSource);
    }

    /**
     * An upside-down mirror image. The source is recycled when recycleSource is set.
     */
    public static Bitmap flipVertical(Bitmap src, boolean recycleSource) {
        return flip(src, 1f, -1f, recycleSource);
    }

    private static Bitmap flip(Bitmap src, float sx, float sy, boolean recycleSource) {
        if (src == null || src.isRecycled()) {
            return src;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);
        Bitmap result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        if (recycleSource && result != src) {
            src.recycle();
        }
        return result;
    }

    // ---------------------------------------------------------------- releasing

    /**
     * Takes the image off the view so that its bitmap can be collected. The bitmap itself is not
     * recycled: an image view's bitmap may be shared with the resource cache (drawables from
     * layouts) or with Glide's memory cache, and recycling those would make later draws of the
     * same resource or url fail. The pixel memory is freed by the collector once no view holds it.
     */
    public static void clearImageView(ImageView view) {
        if (view != null) {
            Drawable drawable = view.getDrawable();
            view.setImageDrawable(null);
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
    }

    public static void recycleImageView(ImageView view) {
        clearImageView(view);
    }

    public static void recycle(ImageView view) {
        clearImageView(view);
    }

    public static void recycleBitmap(ImageView view) {
        clearImageView(view);
    }

    public static void recycleImage(ImageView view) {
        clearImageView(view);
    }

    public static void releaseImage(ImageView view) {
        clearImageView(view);
    }

    public static void releaseImageView(ImageView view) {
        clearImageView(view);
    }

    private static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
