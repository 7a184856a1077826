/*
 * Decodes a list of image Uris on a background thread and reports the list through a
 * MultiCropTask.MultiCropListener. onStart and onError run on the worker thread, while onComplete
 * is posted through a Handler bound to the thread that built the loader. The static loadBitmaps
 * does not use this class and starts a MultiCropTask instead.
 */
package com.ads.mediation;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class MultiBitmapLoader {
    /**
     * Handler() binds to the Looper of the constructing thread, so the loader must be created on a
     * thread that has one, such as the UI thread.
     */
    private final Handler handler = new Handler();
    private Context context;
    private MultiCropTask.MultiCropListener listener;
    private List<Uri> uris;
    private int targetSize;

    public MultiBitmapLoader(Context context, List<Uri> uris, int targetSize) {
        this.context = context;
        this.uris = uris;
        this.targetSize = targetSize;
    }

    public static void loadBitmaps(Context context, List<Uri> uris, int size, MultiCropTask.MultiCropListener listener) {
        MultiCropTask loader = new MultiCropTask(context, uris, size);
        loader.setOnMultiBitmapCropListener(listener);
        loader.start();
    }

    public void setOnMultiBitmapCropListener(MultiCropTask.MultiCropListener listener) {
        this.listener = listener;
    }

    /**
     * Each call starts a new thread. Uris are decoded in order, one bitmap per Uri, so list index
     * matches Uri index.
     */
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List bitmaps;
                    if (MultiBitmapLoader.this.listener != null) {
                        MultiBitmapLoader.this.listener.onStart();
                    }
                    bitmaps = new ArrayList();
                    for (Uri uri : MultiBitmapLoader.this.uris) {
                        if (uri.toString().startsWith("file://")) {
                            uri.getPath();
                        } else {
                            BitmapLoader2.resolvePath(MultiBitmapLoader.this.context, uri);
                        }
                        // BitmapLoader.decodeUri's result is added as is, so a failed decode that
                        // returns null stays as a null entry.
                        bitmaps.add(BitmapLoader.decodeUri(MultiBitmapLoader.this.context, uri, MultiBitmapLoader.this.targetSize));
                    }
                    MultiBitmapLoader.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (MultiBitmapLoader.this.listener != null && bitmaps != null) {
                                MultiBitmapLoader.this.listener.onComplete(bitmaps);
                            }
                        }
                    });
                } catch (Exception e) {
                    if (MultiBitmapLoader.this.listener != null) {
                        MultiBitmapLoader.this.listener.onError();
                    }
                }
            }
        }).start();
    }
}
