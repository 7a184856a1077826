/*
 * Callback type for finished crops, adding a bitmap-taking method to BitmapCallback.
 */
package com.ads.mediation;

import android.graphics.Bitmap;

public interface BitmapCropCallback extends BitmapCallback {

    public void onCropComplete(Bitmap bitmap);

}
