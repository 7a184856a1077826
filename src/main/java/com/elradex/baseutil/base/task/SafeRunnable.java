package com.elradex.baseutil.base.task;

/**
 * A Runnable whose work may throw: a failure goes to handleError, and handleFinally always runs
 * last.
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            doInBackground();
        } catch (Throwable e) {
            handleError(e);
        } finally {
            handleFinally();
        }
    }

    public abstract void doInBackground() throws Throwable;

    public abstract void handleError(Throwable e);

    public abstract void handleFinally();
}
