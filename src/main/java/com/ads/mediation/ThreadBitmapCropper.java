/*
 * Decodes one image from a Uri or raw resource on a new thread and delivers it to the listener
 * through a Handler bound to the Looper of the constructing thread. start2 starts an
 * UriCropThread, which runs cropOnThread; that method decodes through BitmapLoader and posts the
 * delivery, passing the result between the two threads through the bitmap field.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

public class ThreadBitmapCropper {
    private static int MODE_URI = 1;
    private static int MODE_RESOURCE = 2;
    private int mode = MODE_URI;
    private Context context;
    private Uri uri;
    private int resourceId;
    private int size;

    Bitmap bitmap = null;
    private final Handler handler = new Handler();

    BitmapCallback listener;

    public ThreadBitmapCropper(){

    }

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

    public void start2() {
        Thread t = new UriCropThread(this);
        t.start();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Whichever setter ran last picks the source; any mode other than MODE_RESOURCE decodes from
     * the Uri, and a null from BitmapLoader is delivered as is.
     */
    public void cropOnThread(){
        bitmap = null;
        if(mode == MODE_RESOURCE){
            bitmap = BitmapLoader.decodeResource(context, resourceId, size);
        }else{
            bitmap = BitmapLoader.decodeUri(context, uri, size);
        }
        // run on UI thread
        handler.post(new Runnable(){
            public void run(){
                if (listener!=null) {
                    listener.onBitmap(bitmap);
                    bitmap = null;
                }
                // Clearing the listener makes each instance deliver at most once per listener;
                // bitmap is cleared only when a listener received it.
                listener = null;
            }
        });
    }

    static class UriCropThread extends Thread {
        ThreadBitmapCropper owner;
        public UriCropThread(ThreadBitmapCropper owner) {
            this.owner = owner;
        }

        public void run() {
            owner.cropOnThread();
        }
    }

    static class EmptyRunnable implements Runnable {
        public void run() {
        }
    }
}
