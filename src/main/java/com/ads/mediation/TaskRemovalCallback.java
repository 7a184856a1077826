/*
 * Completion listener that removes the stored TaskCompletionSource from the tracker's pendingTasks
 * map once its task finishes, whatever the outcome. The Task argument is ignored.
 */
package com.ads.mediation;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

final class TaskRemovalCallback implements OnCompleteListener {

  private final PendingTracker tracker;
  private final TaskCompletionSource task;

  TaskRemovalCallback(PendingTracker pendingTracker, TaskCompletionSource task) {
    this.tracker = pendingTracker;
    this.task = task;
  }

  @Override
  public final void onComplete(@NonNull Task task) {
    tracker.pendingTasks.remove(this.task);
  }
}
