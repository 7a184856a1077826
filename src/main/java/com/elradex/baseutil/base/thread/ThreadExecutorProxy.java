package com.elradex.baseutil.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * The SDK's shared background pool and the main-thread handler.
 */
public class ThreadExecutorProxy {
    private static ThreadPoolManager pool;
    private static Handler mainHandler;

    /**
     * Creates the pool and the handler once; execute and runOnMainThread call it themselves.
     */
    public static synchronized void init() {
        if (pool == null) {
            pool = ThreadPoolManager.buildInstance("ThreadExecutorProxy", 4, 16, 60L, TimeUnit.SECONDS);
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void execute(Runnable task) {
        init();
        pool.execute(task);
    }

    public static void runOnAsyncThread(Runnable task) {
        execute(task);
    }

    /**
     * Waits on the main handler, then hands the task to the pool.
     */
    public static void runOnAsyncThread(final Runnable task, long delayMillis) {
        init();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(task);
            }
        }, delayMillis);
    }

    /**
     * Always posts, so the task runs after the caller returns even when called on the main thread.
     */
    public static void runOnMainThread(Runnable task) {
        init();
        mainHandler.post(task);
    }

    public static void runOnMainThread(Runnable task, long delayMillis) {
        init();
        mainHandler.postDelayed(task, delayMillis);
    }
}
