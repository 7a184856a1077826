/*
 * Shares images to Instagram through ShareIntents, optionally center-cropping them to a square
 * first. shareUriMaybeCropped reads only the image bounds. If a square is wanted and the image is
 * not already square, it decodes the file, hands it to shareBitmapMaybeCropped and recycles it
 * afterwards; otherwise the Uri is shared unchanged. A null, or for bitmaps recycled, input shows
 * the no-image toast instead.
 */
package com.ads.mediation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class InstagramShare {

    private static void shareBitmapPrivate(Activity activity, Bitmap bitmap) {
        ShareIntents.shareBitmap(activity, PackageNames.instagram, "shareig", ShareTags.getShareTag(activity), bitmap);
    }

    private static void shareUriPrivate(Activity activity, Uri uri) {
        ShareIntents.shareUri(activity, PackageNames.instagram, "shareig", ShareTags.getShareTag(activity), uri);
    }

    public static void shareUriPublic(Activity activity, Uri uri) {
        if(uri == null) {
            Toast.makeText(activity, activity.getResources().getString(R.string.warning_no_image), Toast.LENGTH_LONG).show();
        } else {
            // The public Uri path skips any square check and goes through shareFileUri rather than
            // shareUri.
            ShareIntents.shareFileUri(activity, PackageNames.instagram, "shareig", ShareTags.getShareTag(activity), uri);
        }
    }

    public static void shareUriMaybeCropped(Activity activity, Uri uri, boolean square) {
        if(uri == null) {
            Toast.makeText(activity, activity.getResources().getString(R.string.warning_no_image), Toast.LENGTH_LONG).show();
        } else {
            if(square) {
                BitmapFactory.Options options = BitmapUtils.getBitmapOptions(activity, uri);
                // When the bounds cannot be read (options is null) or the image is already square,
                // the original uri is shared without decoding.
                if(options != null && options.outWidth != options.outHeight) {
                    String filePath = uri.getPath();
                    Bitmap bmp = BitmapUtils.decodeBitmap(activity, filePath);
                    shareBitmapMaybeCropped(activity, bmp, true);
                    if(bmp != null && !bmp.isRecycled()) {
                        // This bitmap was decoded here, so it is recycled here once the share call
                        // returns.
                        bmp.recycle();
                    }
                } else {
                    shareUriPrivate(activity, uri);
                }
            } else {
                shareUriPrivate(activity, uri);
            }
        }
    }

    public static void shareBitmapMaybeCropped(Activity activity, Bitmap bitmap, boolean square) {
        if(bitmap == null || bitmap.isRecycled()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.warning_no_image), Toast.LENGTH_LONG).show();
        } else {
            if(square) {
                int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                // A centred square of the shorter side: for 1200x800 the size is 800, the x offset
                // is (1200-800)/2 = 200 and the y offset is 0.
                Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
                ShareIntents.shareBitmap(activity, PackageNames.instagram, "shareig", ShareTags.getShareTag(activity), cropped);
            } else {
                shareBitmapPrivate(activity, bitmap);
            }
        }
    }
}
