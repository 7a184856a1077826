package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Saves a bitmap under a new time-stamped name in the folder a StorageLocation names, through
 * the shared ImageSaver (started here if nobody has). The callback hears the file path and Uri,
 * or the error.
 */
public class ImageSaver2 {

    public static void saveBitmap(Context context, Bitmap bitmap, StorageLocation location,
                                  Bitmap.CompressFormat format, SaveCallback callback) {
        File dir = folderOf(context, location);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            if (callback != null) {
                callback.onError(new IOException("cannot create " + dir));
            }
            return;
        }
        String extension = format == Bitmap.CompressFormat.PNG ? ".png"
                : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        String path = new File(dir, "IMG_" + System.currentTimeMillis() + extension).getPath();
        if (ImageSaver.getInstance() == null) {
            ImageSaver.init(context);
        }
        ImageSaver saver = ImageSaver.getInstance();
        saver.configure(context, bitmap, path, format);
        saver.setCallback(callback);
        saver.saveAsync();
    }

    /**
     * APPDIR is the app's folder on the storage root, named by the package (as the sticker
     * folders are); PICTURESAPPDIR the same name under Pictures.
     */
    static File folderOf(Context context, StorageLocation location) {
        File root = Environment.getExternalStorageDirectory();
        switch (location) {
            case DCIM:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            case SDROOT:
                return root;
            case PICTURES:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            case PICTURESAPPDIR:
                return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getPackageName());
            case APPDIR:
            default:
                return new File(root, context.getPackageName());
        }
    }
}
