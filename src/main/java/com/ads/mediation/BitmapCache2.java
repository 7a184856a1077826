package com.ads.mediation;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A key to bitmap store kept as PNG files, through which editors hand pictures to each other
 * (one activity saves under a key, the next one loads it).
 * A key that is an absolute path names the file itself; any other key names a file in the
 * folder "bitmap_cache" of the app's cache directory (java.io.tmpdir, which Android points at
 * Context.getCacheDir()). Every load decodes a new bitmap, which the caller owns; the stored
 * bitmap is never recycled here.
 */
public class BitmapCache2 {
    private static final String FOLDER = "bitmap_cache";
    /** Long side of the small copy written by saveBitmap(smallKey, key, bitmap). */
    private static final int SMALL_SIZE = 256;

    private BitmapCache2() {
    }

    /**
     * The file behind a key. Characters that cannot stand in a file name become '_'.
     */
    public static File fileFor(String key) {
        if (key == null) {
            return null;
        }
        if (key.startsWith("/")) {
            return new File(key);
        }
        File dir = new File(System.getProperty("java.io.tmpdir"), FOLDER);
        return new File(dir, key.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    /**
     * Writes the bitmap under the key and returns the file's path; null when the key or bitmap is
     * missing, the bitmap is recycled or the file cannot be written.
     */
    public static synchronized String saveBitmap(String key, Bitmap bitmap) {
        File file = fileFor(key);
        if (file == null || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Writes the bitmap under key and a copy whose longer side is at most 256 px under smallKey
     * (a list thumbnail). Returns the path of the full-size file, or null when it was not written.
     */
    public static String saveBitmap(String smallKey, String key, Bitmap bitmap) {
        String path = saveBitmap(key, bitmap);
        if (path == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap small = longSide > SMALL_SIZE
                ? BitmapUtils.scaleBitmap(bitmap, (float) SMALL_SIZE / longSide) : bitmap;
        saveBitmap(smallKey, small);
        if (small != bitmap) {
            small.recycle();
        }
        return path;
    }

    public static String save(String key, Bitmap bitmap) {
        return saveBitmap(key, bitmap);
    }

    public static void put(String key, Bitmap bitmap) {
        saveBitmap(key, bitmap);
    }

    public static void putBitmap(String key, Bitmap bitmap) {
        saveBitmap(key, bitmap);
    }

    /**
     * Decodes the bitmap stored under the key, or null when there is none.
     */
    public static synchronized Bitmap loadBitmap(String key) {
        File file = fileFor(key);
        return file == null ? null : BitmapUtils.decodeFile(file.getPath(), 1);
    }

    public static Bitmap get(String key) {
        return loadBitmap(key);
    }

    public static Bitmap getBitmap(String key) {
        return loadBitmap(key);
    }

    /**
     * Deletes what is stored under the key.
     */
    public static synchronized void remove(String key) {
        File file = fileFor(key);
        if (file != null && file.isFile()) {
            file.delete();
        }
    }
}
