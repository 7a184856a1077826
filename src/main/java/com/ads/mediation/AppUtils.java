package com.ads.mediation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Environment;

import com.leo618.zip.R;

import java.io.File;
import java.io.IOException;

/**
 * Helpers for the action bar height and temporary cache files.
 */
public class AppUtils {

    /**
     * Calculate the height of the action bar in the application
     *
     * @param activity
     */
    @TargetApi(11)
    public static int getActionBarHeight(Activity activity) {
        // Below Honeycomb the attribute comes from the library's own resources rather than the
        // platform.
        final int [] attrs = {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                        ? android.R.attr.actionBarSize
                        : R.attr.actionBarSize
        };
        TypedArray values = activity.getTheme()
                .obtainStyledAttributes(attrs);
        // Pixel size truncated to int. It is 0 when the theme does not define the attribute.
        int height = (int) values.getDimension(0, 0);
        // The TypedArray must be recycled once read.
        values.recycle();
        return height;
    }

    /**
     * Creates a temporary file in the external "caches" files folder
     * when external storage is mounted, otherwise in the app cache directory.
     *
     * @param context
     * @return
     * @throws IOException
     */
    public static File createCacheFile(Context context) throws IOException {

        if ( isExternalStorageMounted() ) {
            // If getExternalFilesDir returns null, File.createTempFile falls back to the default
            // temporary directory.
            return createTempFile(context, context.getExternalFilesDir("caches"));
        }
        return createTempFile(context, context.getCacheDir());
    }

    /**
     * Checks whether the external storage is mounted
     *
     * @return
     */
    public static boolean isExternalStorageMounted() {
        final String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) return true;
        return false;
    }


    public static File createTempFile(Context context, File cacheDir) throws IOException {
        // The current millisecond time is the prefix, and a null suffix gives ".tmp".
        // createTempFile adds its own unique part, so two calls within one millisecond still get
        // distinct files.
        return File.createTempFile(String.valueOf(System.currentTimeMillis()),
                null, cacheDir);
    }
}
