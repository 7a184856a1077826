/*
 * Writes a bitmap to a file on a background thread pool and reports the outcome on the thread that
 * created the instance. Callers set up the process-wide instance with init, supply the bitmap,
 * path and format with configure, optionally set a SaveCallback, and then call saveAsync. release
 * shuts the pool down. The job reads these fields when it runs, not when it is submitted, so
 * calling configure again before an earlier job starts changes what that job saves.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageSaver {

    private static ImageSaver instance;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the instance (the
     * one calling init), so that thread needs a Looper, and the callbacks are posted back to it.
     */
    private final Handler handler = new Handler();
    private ExecutorService executor;
    private Context context;
    Bitmap bitmap;
    String path;
    Bitmap.CompressFormat format;
    SaveCallback callback;

    public static ImageSaver getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if(instance == null) {
            instance = new ImageSaver();
        }
        // open shuts down any existing pool before making a new one, so calling init a second time
        // replaces the pool; shutdown still lets queued saves finish.
        instance.open();
    }

    public static void release() {
        if(instance != null) {
            instance.close();
        }
        instance = null;
    }

    public void open() {
        if(executor != null) {
            close();
        }
        // Two worker threads, so at most two saves run at the same time.
        executor = Executors.newFixedThreadPool(2);
    }

    public void close() {
        if(executor != null) {
            executor.shutdown();
        }
        // path, format and callback are kept, and executor remains the shut-down pool, so
        // saveAsync after close without a new open is rejected with RejectedExecutionException.
        context = null;
        bitmap = null;
    }

    public void configure(Context context, Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        this.bitmap = bitmap;
        this.context = context;
        this.path = path;
        this.format = format;
    }

    public void setCallback(SaveCallback cb) {
        this.callback = cb;
    }

    public void saveAsync() {
        executor.submit(new Runnable() {

            @Override
            public void run() {
                ByteArrayOutputStream output = null;
                FileOutputStream outStream = null;
                try {
                    output = new ByteArrayOutputStream();
                    // The image is compressed to memory first at quality 100 (PNG ignores
                    // quality), and then written to the file in a single write.
                    bitmap.compress(format, 100, output);
                    byte[] buffer = output.toByteArray();
                    int length = buffer.length;
                    outStream = new FileOutputStream(path);
                    outStream.write(buffer, 0, length);
                    outStream.close();

                    output.close();
                    final Uri uri = Uri.fromFile(new File(path));
                    if(callback != null) {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                callback.onSaved(path, uri);
                            }
                        });
                    }
                } catch (final Exception ex) {
                    // Any failure lands here, including a null bitmap or an unwritable path; the
                    // stream is closed quietly and the exception is posted to onError.
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException exx) {
                        }
                    }
                    if(callback != null) {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                callback.onError(ex);
                            }
                        });
                    }
                }
            }
        });
    }
}
