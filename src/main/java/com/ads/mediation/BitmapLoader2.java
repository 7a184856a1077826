package com.ads.mediation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Loads the bitmaps of list items by path: an asset path, or an absolute file path for
 * downloaded content (see BitmapUtils).
 */
public class BitmapLoader2 {

    private BitmapLoader2() {
    }

    public static Bitmap loadBitmap(Resources res, String path) {
        return BitmapUtils.loadBitmap(res, path);
    }

    public static Bitmap loadBitmap(Context context, String path) {
        return BitmapUtils.loadBitmap(context.getResources(), path);
    }

    public static Bitmap loadFromAsset(Resources res, String path) {
        return BitmapUtils.loadBitmap(res, path);
    }

    public static Bitmap loadFromAssets(Context context, String path) {
        return BitmapUtils.loadBitmap(context.getResources(), path);
    }

    /**
     * The file path behind a file or MediaStore content Uri, or null.
     */
    public static String resolvePath(Context context, Uri uri) {
        return BitmapUtils.getPath(context, uri);
    }
}
