/*
 * Pairs the given key with a Boolean TaskCompletionSource created fresh for each holder. Neither
 * field is ever reassigned after construction.
 */
package com.ads.mediation;

import com.google.android.gms.common.api.internal.zai;
import com.google.android.gms.tasks.TaskCompletionSource;

final class ApiKeyTaskHolder {

  private final TaskCompletionSource<Boolean> task = new TaskCompletionSource<>();

  private final zai<?> apiKey;

  public ApiKeyTaskHolder(zai<?> apiKey) {
    this.apiKey = apiKey;
  }

  public final zai<?> getApiKey() {
    return apiKey;
  }

  public final TaskCompletionSource<Boolean> getTask() {
    return task;
  }
}
