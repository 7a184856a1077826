package com.elradex.baseutil.base.thread;

import android.support.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named thread pool. Tasks queue once corePoolSize threads are busy; idle threads, core ones
 * included, end after the keep-alive time.
 */
public class ThreadPoolManager {
    private final ThreadPoolExecutor executor;

    private ThreadPoolManager(final String name, int corePoolSize, int maxPoolSize, long keepAlive, TimeUnit unit) {
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAlive, unit,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, name + "-" + count.incrementAndGet());
            }
        });
        executor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolManager buildInstance(String name, int corePoolSize, int maxPoolSize, long keepAlive, TimeUnit unit) {
        return new ThreadPoolManager(name, corePoolSize, maxPoolSize, keepAlive, unit);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
