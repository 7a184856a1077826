/*
 * Reads image files from the root of external storage. openExternalStream returns a
 * FileInputStream for the named file, or null when storage is not mounted or the file cannot be
 * opened. Both load methods decode from that stream with BitmapFactory, the second with
 * caller-supplied Options, and then close it. None of the methods use the Context argument.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExternalImageLoader {

    public static InputStream openExternalStream(Context context, String filename) {
        InputStream input = null;
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return input;
        }
        String path = Environment.getExternalStorageDirectory().getPath();
        // filename is relative to the external storage root; java.io.File collapses the doubled
        // separator, so "a.jpg" resolves to <root>/a.jpg.
        File file = new File(path + "//" + filename);
        try {
            input = new FileInputStream(file);
        } catch (Throwable exception) {
            // do nothing. input will be null
        }
        return input;
    }

    public static Bitmap loadBitmap(Context context, String filename) {
        Bitmap bmp = null;
        InputStream input = null;

        try {
            input = openExternalStream(context, filename);
            if (input != null) {
                // decodeStream yields null for undecodable data, so callers get null both for a
                // missing file and for a bad image.
                bmp = BitmapFactory.decodeStream(input);
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    public static Bitmap loadBitmapWithOptions(Context context, String filename, BitmapFactory.Options options) {
        Bitmap bmp = null;
        InputStream input = null;

        try {
            input = openExternalStream(context, filename);
            if (input != null) {
                // With options.inJustDecodeBounds set, only the outWidth/outHeight fields are
                // filled and the returned bitmap is null.
                bmp = BitmapFactory.decodeStream(input, null, options);
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }
}
