package com.ads.mediation;

import com.elradex.baseutil.base.thread.ThreadExecutorProxy;

import java.util.concurrent.Executor;

/**
 * The app's shared background executor (for example the sticker-group fetches of the home and
 * reflection screens): ThreadExecutorProxy's pool. Work runs off the main thread; callers post UI
 * changes back themselves.
 */
public class AppExecutors {
    private static final AppExecutors instance = new AppExecutors();

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return instance;
    }

    public Executor getExecutor() {
        return ThreadExecutorProxy::execute;
    }
}
