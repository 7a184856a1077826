package com.ads.mediation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs FilterProcessor.process on one background thread and hands the result to the listener on
 * the main thread. A BitmapCompleteListener first gets onBitmapCreated, then onBitmapReady.
 */
public class AsyncFilterProcessor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void processAsync(final Bitmap src, final FilterNode node, final BitmapListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                try {
                    result = FilterProcessor.process(src, node);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                final Bitmap out = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (listener instanceof BitmapCompleteListener) {
                            ((BitmapCompleteListener) listener).onBitmapCreated(out);
                        }
                        listener.onBitmapReady(out);
                    }
                });
            }
        });
    }
}
