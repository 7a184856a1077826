/*
 * Decodes a list of image Uris into bitmaps on a new background thread, capped by maxSize, and
 * delivers them as one list. cropAll builds a task, attaches the listener and starts it. The
 * Handler binds to the thread that constructed the task, so onComplete is delivered there, while
 * onStart and onError run directly on the worker thread.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class MultiCropTask {

    public static interface MultiCropListener {
        public void onStart();
        public void onComplete(List<Bitmap> bmp);
        public void onError();
    }

    private final Handler handler = new Handler();
    private List<Uri> uris;
    private int maxSize;
    private Context context;
    private MultiCropListener listener;

    public static void cropAll(Context context, List<Uri> uris, int maxSize, MultiCropListener cb) {
        MultiCropTask task = new MultiCropTask(context, uris, maxSize);
        task.setOnMultiBitmapCropListener(cb);
        task.start();
    }

    public MultiCropTask(Context context, List<Uri> uris, int maxSize) {
        this.context = context;
        this.uris = uris;
        this.maxSize = maxSize;
    }

    public void setOnMultiBitmapCropListener(MultiCropListener cb) {
        this.listener = cb;
    }

    // Decodes every uri on a worker thread and delivers the bitmaps through the handler.
    public void start() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if(listener != null) {
                        listener.onStart();
                    }
                    List<Bitmap> results = new ArrayList<Bitmap>();
                    // Each decodeUri result is added as returned, so the list keeps the input
                    // order and has one entry per uri.
                    for (Uri uri : uris) {
                        if (uri.toString().startsWith("file://")) {
                            uri.getPath();
                        } else {
                            BitmapLoader2.resolvePath(context, uri);
                        }
                        Bitmap priBitmap = BitmapLoader.decodeUri(context, uri, maxSize);
                        results.add(priBitmap);
                    }
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if(listener != null && results != null) {
                                listener.onComplete(results);
                            }
                        }
                    });
                } catch(Exception e) {
                    if(listener != null) {
                        listener.onError();
                    }
                }
            }
        }).start();
    }
}
