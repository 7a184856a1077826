/*
 * Entry points for decoding a bitmap bounded by size: Uri sources go through the shared
 * ExecutorBitmapCropper, raw resources through a fresh ThreadBitmapCropper, and both report to
 * callback on their Handler's thread.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class CropLauncher {

    public static void cropFromUri(Context context, final Uri uri, int size, final BitmapCallback callback){
        ExecutorBitmapCropper.initialize(context);
        final ExecutorBitmapCropper cropper = ExecutorBitmapCropper.getInstance();
        cropper.setUriSource(context, uri, size);

        cropper.setOnBitmapCropListener(new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                // The shared executor is shut down and the singleton dropped before the caller
                // sees the bitmap, so the next cropFromUri builds a new instance.
                ExecutorBitmapCropper.release();

                callback.onBitmap(bitmap);
            }
        });

        cropper.cropAsync();
    }

    public static void cropFromResource(Context context, int rawResource, int size, BitmapCallback callback){
        ThreadBitmapCropper bitmapCropper = new ThreadBitmapCropper();
        bitmapCropper.setResourceSource(context, rawResource, size);
        bitmapCropper.setOnBitmapCropListener(callback);
        bitmapCropper.start2();
    }
}
