/*
 * Holds a caller-supplied bitmap and, from start3, hands it to the listener without decoding or
 * cropping it: a worker thread posts the delivery to a Handler that runs on the Looper of the
 * thread that constructed this object. The listener is cleared after delivery, so a second start3
 * reaches no one unless a listener is set again.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

public class BitmapSourceCropper {
    private static int MODE_BITMAP = 1;
    private static int MODE_RESOURCE = 2;
    private int mode = MODE_BITMAP;
    private Context context;
    private Uri uri;
    private int resourceId;
    private int maxSize;

    Bitmap bitmap = null;
    /**
     * Created at construction with the no-argument Handler, so the object must be built on a
     * thread that has a Looper, such as the UI thread.
     */
    private final Handler handler = new Handler();

    BitmapCallback listener;

    public BitmapSourceCropper(){

    }

    public void setBitmapSource(Context context, Bitmap bitmap, int size) {
        this.context = context;
        this.bitmap = bitmap;
        this.maxSize = size;
        mode = MODE_BITMAP;
    }

    public void setOnBitmapCropListener(BitmapCallback listener) {
        this.listener = listener;
    }

    public void start3() {
        Thread t = new BitmapCropThread(this);
        t.start();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void deliverBitmap(){
        // run on UI thread
        handler.post(new Runnable(){
            public void run(){
                if (listener!=null) {
                    listener.onBitmap(bitmap);
                }
                listener = null;
            }
        });
    }

    static class BitmapCropThread extends Thread {
        BitmapSourceCropper owner;
        public BitmapCropThread(BitmapSourceCropper owner) {
            this.owner = owner;
        }

        public void run() {
            owner.deliverBitmap();
        }
    }

    static class EmptyRunnable implements Runnable {
        public void run() {
        }
    }
}
