/*
 * Decodes a bitmap on an AsyncTask background thread, from either a Uri or a raw resource chosen
 * by whichever setter ran last, and hands it to the listener from onPostExecute, which runs on the
 * UI thread. Set the source and listener before execute(); decodeBitmap picks the BitmapLoader
 * call by mode, and deliverResult drops the result when no listener is set.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.Arrays;

public class BitmapCropTask extends AsyncTask {
    private static int MODE_URI = 1;
    private static int MODE_RESOURCE = 2;
    private int mode = MODE_URI;
    private Context context;
    private Uri uri;
    private int resourceId;
    private int size;

    BitmapCallback listener;

    public void setUriSource(Context context, Uri uri, int size) {
        this.context = context;
        this.uri = uri;
        this.size = size;
        mode = MODE_URI; // URI
    }

    public void setResourceSource(Context context, int resourceId, int size) {
        this.context = context;
        this.resourceId = resourceId;
        this.size = size;
        mode = MODE_RESOURCE;
    }

    public void setOnBitmapCropListener(BitmapCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The execute parameters are copied into a String[], so any non-String argument makes this
        // throw ArrayStoreException.
        return decodeBitmap(Arrays.copyOf(objects, objects.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object bitmap) {
        deliverResult((Bitmap) bitmap);
    }

    protected Bitmap decodeBitmap(String... args) {
        // Any mode other than MODE_RESOURCE, including arbitrary values given to setMode, decodes
        // from the Uri.
        if(mode == MODE_RESOURCE){
            return BitmapLoader.decodeResource(context, resourceId, size);
        }
        return  BitmapLoader.decodeUri(context, uri, size);
    }

    protected void deliverResult(Bitmap bitmap) {
        if (listener != null) {
            this.listener.onBitmap(bitmap);
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
