package com.ads.mediation;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Helpers that complete tasks from a {@link Status}. */
@KeepForSdk
public class TaskUtils {

  /** Sets a null result on success, or an {@link ApiException} on failure. */
  @KeepForSdk
  public static void setVoidResult(Status status, TaskCompletionSource<Void> taskCompletionSource) {
    // Null is the only value a Void task can hold.
    setResult(status, null, taskCompletionSource);
  }

  /** Sets the given result on success, or an {@link ApiException} on failure. */
  @KeepForSdk
  public static <TResult> void setResult(
      Status status, TResult result, TaskCompletionSource<TResult> taskCompletionSource) {
    // The status alone decides the outcome. On failure the result argument is dropped and the
    // status travels inside ApiException.
    if (status.isSuccess()) {
      taskCompletionSource.setResult(result);
    } else {
      taskCompletionSource.setException(new ApiException(status));
    }
  }

  @Deprecated
  @KeepForSdk
  public static Task<Void> toVoidTask(Task<Boolean> task) {
    return TaskUtil.toVoidTaskThatFailsOnFalse(task);
  }
}
