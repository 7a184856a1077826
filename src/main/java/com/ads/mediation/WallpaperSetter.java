/*
 * Sets a bitmap as the device wallpaper through WallpaperManager and shows a long toast when that
 * cannot happen.
 */
package com.ads.mediation;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class WallpaperSetter {

    /**
     * A null or recycled bitmap skips the try and shows the no-image warning. Any Throwable thrown
     * inside the try, including from setBitmap, shows the failed-wallpaper warning instead.
     */
    public void setWallpaper(Activity activity, Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                DisplayUtil2.getScreenWidthPx(activity);
                DisplayUtil2.getScreenHeightPx(activity);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
                wallpaperManager.setBitmap(bitmap);
                return;
            }
        }
        catch (Throwable th) {
            Toast.makeText(activity, R.string.warning_failed_wallpaper, Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(activity, R.string.warning_no_image, Toast.LENGTH_LONG).show();
    }

}
