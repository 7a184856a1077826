/*
 * Process-wide singleton that decodes one image at a time on a single-thread executor and posts
 * the result to its listener through a Handler bound to the thread that created the instance in
 * initialize. Callers run initialize, set a source and listener on getInstance(), call cropAsync,
 * and call release once done; getInstance returns null before initialize and after release.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorBitmapCropper {
    private static int MODE_URI = 1;
    private static int MODE_RESOURCE = 2;
    private int mode = MODE_URI;
    private Context context;
    private Uri uri;
    private int resourceId;
    private int size;

    private final Handler handler = new Handler();

    private ExecutorService executor;
    BitmapCallback listener;

    private static ExecutorBitmapCropper instance = null;

    public static ExecutorBitmapCropper getInstance() {
        return instance;
    }

    /**
     * Called again while an instance exists, this shuts down the old executor and starts a new
     * one; tasks already queued on the old one still run, because shutdown lets them finish.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new ExecutorBitmapCropper();
            instance.startExecutor();
        } else {
            instance.startExecutor();
        }
    }

    public static void release(){
        if (instance != null) {
            instance.stopExecutor();
        }
        instance = null; // remove reference after executor shut down
    }

    public void startExecutor(){
        if (executor != null){
            stopExecutor();
        }
        executor = Executors.newFixedThreadPool(1);
    }

    public void stopExecutor(){
        if (executor != null) {
            executor.shutdown();
        }
        // The source context is dropped along with the executor, so a later crop needs a new
        // set*Source call.
        context = null;
    }


    public void setUriSource(Context context, Uri uri, int size) {
        this.context = context;
        this.uri = uri;
        this.size = size;
        this.mode = MODE_URI; // URI
    }

    public void setResourceSource(Context context, int resourceId, int size) {
        this.context = context;
        this.resourceId = resourceId;
        this.size = size;
        this.mode = MODE_RESOURCE;
    }

    public void setOnBitmapCropListener(BitmapCallback listener) {
        this.listener = listener;
    }

    /**
     * Throws NullPointerException unless an executor has been started. mode, context, uri and
     * listener are read when the task and its posted delivery run, not when submitted, so setters
     * called in between change what is decoded and who is told.
     */
    public void cropAsync() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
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
                        }
                    }
                });

            }
        });
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
