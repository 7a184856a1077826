package com.ads.mediation;

/**
 * Pairs an API key with its own task source, created once per holder.
 */
final class ApiKeyTaskHolder {

  private final TaskCompletionSource<Boolean> task = new TaskCompletionSource<>();

  private final ApiKey<?> apiKey;

  public ApiKeyTaskHolder(ApiKey<?> apiKey) {
    this.apiKey = apiKey;
  }

  public final ApiKey<?> getApiKey() {
    return apiKey;
  }

  public final TaskCompletionSource<Boolean> getTask() {
    return task;
  }
}
