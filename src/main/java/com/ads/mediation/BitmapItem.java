package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import java.io.InputStream;

/**
 * One picked photo in an editor: its source Uri, the decoded bitmap, its position in the pick
 * order, and the edits that follow the photo (quarter turns, flips, crop). The bitmap may be
 * dropped with recycle(); getBitmap then decodes the Uri again, within imageSize and cut to the
 * crop rectangle.
 */
public class BitmapItem {
    /**
     * Application context for decoding Uris again; the Application sets it at start.
     */
    public static Context context;

    private Uri uri;
    private Bitmap bitmap;
    private final int order;
    /**
     * Display height in px (LongPicView's scaled height for the view width).
     */
    private float height;
    /**
     * Clockwise, in degrees; grows by 90 per rotate().
     */
    private int rotation = 0;
    private boolean flipHorizontal = false;
    private boolean flipVertical = false;
    /**
     * Memory budget for a decode in KB of ARGB_8888 pixels (width * height * 4 / 1024); 0 means
     * no limit.
     */
    private int imageSize = 0;
    /**
     * Part of the source image to keep, in fractions 0..1 of its width and height; null keeps
     * all of it.
     */
    private RectF cropRect;

    public BitmapItem(Uri uri, Bitmap bitmap, int order) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.order = order;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * A new source: the current bitmap stays until replaced, and a later reload reads this Uri.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getOrder() {
        return order;
    }

    public Bitmap getBitmap() {
        if ((bitmap == null || bitmap.isRecycled()) && uri != null && context != null) {
            bitmap = decode(context, uri, imageSize, cropRect);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Frees the bitmap's pixels now; the item keeps its Uri and edits.
     */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * One quarter turn clockwise.
     */
    public void rotate() {
        rotation = (rotation + 90) % 360;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public void flipHorizontal() {
        flipHorizontal = !flipHorizontal;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public void flipVertical() {
        flipVertical = !flipVertical;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setCropRect(RectF cropRect) {
        this.cropRect = cropRect;
    }

    private static Bitmap decode(Context ctx, Uri uri, int sizeKb, RectF crop) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = ctx.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            // Halves the size until the decoded pixels fit the budget, e.g. 4000x3000 with a
            // budget of 12000 KB decodes at 1/2 (2000x1500 = 11719 KB).
            int sample = 1;
            if (sizeKb > 0) {
                while ((long) (bounds.outWidth / sample) * (bounds.outHeight / sample) * 4 / 1024 > sizeKb) {
                    sample *= 2;
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = ctx.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap decoded;
            try {
                decoded = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            if (decoded == null || crop == null) {
                return decoded;
            }
            Rect cut = new Rect(
                    Math.round(crop.left * decoded.getWidth()),
                    Math.round(crop.top * decoded.getHeight()),
                    Math.round(crop.right * decoded.getWidth()),
                    Math.round(crop.bottom * decoded.getHeight()));
            if (!cut.intersect(0, 0, decoded.getWidth(), decoded.getHeight()) || cut.isEmpty()) {
                return decoded;
            }
            Bitmap cropped = Bitmap.createBitmap(decoded, cut.left, cut.top, cut.width(), cut.height());
            if (cropped != decoded) {
                decoded.recycle();
            }
            return cropped;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
