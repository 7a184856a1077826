package com.ads.mediation;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background executor shared by the whole app (for example the sticker-group fetches of the
 * home and reflection screens). Work runs off the main thread; callers post UI changes back
 * themselves.
 */
public class AppExecutors {

    private static AppExecutors instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private AppExecutors() {
    }

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }
}
