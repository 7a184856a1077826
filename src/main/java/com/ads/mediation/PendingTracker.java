package com.ads.mediation;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zacp;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tracks unfinished results and tasks so they can be cancelled together. Weak keys let an entry
 * that nothing else references drop out on its own.
 */
public final class PendingTracker {

  /**
   * Pending results which haven't completed yet. Results are removed when complete. The boolean
   * determines whether the result is also cancelled by {@link #cancelCancellable()}.
   */
  final Map<BasePendingResult<?>, Boolean> pendingResults = Collections.synchronizedMap(
      new WeakHashMap<>());

  /**
   * Pending tasks which haven't completed yet. Tasks are removed when complete. The boolean
   * determines whether the task is also failed by {@link #cancelCancellable()}.
   */
  final Map<TaskCompletionSource<?>, Boolean> pendingTasks = Collections.synchronizedMap(
      new WeakHashMap<>());

  /**
   * A true flag means cancelCancellable also cancels this result. The listener removes the entry
   * once any status arrives.
   */
  final void addPendingResult(
      BasePendingResult<? extends Result> pendingResult, boolean inUntetheredApi) {
    pendingResults.put(pendingResult, inUntetheredApi);
    pendingResult.addStatusListener(new PendingRemovalCallback(this, pendingResult));
  }

  final <TResult> void addPendingTask(
      TaskCompletionSource<TResult> pendingTask, boolean inUntetheredApi) {
    // Same flag rule as for results. The entry is removed when the task completes.
    pendingTasks.put(pendingTask, inUntetheredApi);
    pendingTask.getTask().addOnCompleteListener(new TaskRemovalCallback(this, pendingTask));
  }

  final boolean hasPending() {
    return !pendingResults.isEmpty() || !pendingTasks.isEmpty();
  }

  /** Cancel all pending calls which haven't been marked as not cancellable. */
  public final void cancelCancellable() {
    cancelPendingWith(/* doCancelAll= */ false, GoogleApiManager.zahw);
  }

  /** Cancel all pending calls. */
  public final void cancelAll() {
    cancelPendingWith(/* doCancelAll= */ true, zacp.zakw);
  }

  private final void cancelPendingWith(boolean doCancelAll, Status reason) {
    Map<BasePendingResult<?>, Boolean> pendingResultsCopy;
    // Iterating a synchronizedMap needs its lock, and cancelling triggers removal callbacks that
    // would change the map during the loop. For both reasons a copy is iterated instead.
    synchronized (pendingResults) {
      pendingResultsCopy = new HashMap<>(pendingResults);
    }

    Map<TaskCompletionSource<?>, Boolean> pendingTasksCopy;
    synchronized (pendingTasks) {
      pendingTasksCopy = new HashMap<>(pendingTasks);
    }

    for (Map.Entry<BasePendingResult<?>, Boolean> entry : pendingResultsCopy.entrySet()) {
      // cancelAll ignores the flag. cancelCancellable acts only on entries marked true.
      if (doCancelAll || entry.getValue()) {
        entry.getKey().zab(reason);
      }
    }

    for (Map.Entry<TaskCompletionSource<?>, Boolean> entry : pendingTasksCopy.entrySet()) {
      if (doCancelAll || entry.getValue()) {
        // A task may have finished after the copy was taken, which the try form allows for.
        entry.getKey().trySetException(new ApiException(reason));
      }
    }
  }
}
