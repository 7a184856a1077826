/*
 * Queues runnables to run the next time an activity reaches onStop. Each activity has one
 * StopCallback, found or created under the tag LifecycleObserverOnStop, and the poster holds it
 * only weakly. onStopCallOnce appends to its list, and onStop swaps the list out under the lock
 * and runs the old tasks, so each task runs once.
 */
package com.ads.mediation;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.support.annotation.VisibleForTesting;

import com.google.android.gms.common.api.internal.ActivityLifecycleObserver;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ActivityLifecycleObserver} whose tasks are pending until its host activity is stopped. Posting a
 * task after the callback has been garbage collected results in an {@link IllegalStateException}.
 */
public final class MainThreadPoster extends ActivityLifecycleObserver {

  /**
   * Weak, so the poster does not keep the callback alive. Once it is collected, posting throws
   * IllegalStateException.
   */
  private final WeakReference<StopCallback> activityRef;

  public MainThreadPoster(Activity activity) {
    this(StopCallback.getOrCreate(activity));
  }

  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  private MainThreadPoster(StopCallback stopCallback) {
    activityRef = new WeakReference<>(stopCallback);
  }

  @Override
  public final ActivityLifecycleObserver onStopCallOnce(Runnable r) {
    StopCallback host = activityRef.get();
    if (host == null) {
      throw new IllegalStateException("The target activity has already been GC'd");
    }
    host.addTask(r);
    return this;
  }

  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  static class StopCallback extends LifecycleCallback {

    private List<Runnable> pendingTasks = new ArrayList<>();

    private static StopCallback getOrCreate(Activity activity) {
      // Locking on the activity keeps two concurrent calls from each creating a callback for the
      // same activity.
      synchronized (activity) {
        LifecycleFragment fragment = getFragment(activity);
        StopCallback stopCallback =
            fragment.getCallbackOrNull("LifecycleObserverOnStop", StopCallback.class);
        if (stopCallback == null) {
          stopCallback = new StopCallback(fragment);
        }
        return stopCallback;
      }
    }

    private StopCallback(LifecycleFragment fragment) {
      super(fragment);
      fragment.addCallback("LifecycleObserverOnStop", this);
    }

    private final synchronized void addTask(Runnable task) {
      pendingTasks.add(task);
    }

    @MainThread
    @Override
    public void onStop() {
      List<Runnable> temp;
      // Swapping in a fresh list inside the lock lets the tasks run outside it. A task added while
      // they run waits for the next stop.
      synchronized (this) {
        temp = pendingTasks;
        pendingTasks = new ArrayList<>();
      }

      for (Runnable runnable : temp) {
        runnable.run();
      }
    }
  }
}
