package com.ads.mediation;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

/** A {@link ClientCallbackBase.StatusCallbackStub} which sets the received {@link Status} as the result. */
@KeepForSdk
public class StatusCallback extends ClientCallbackBase.StatusCallbackStub {

  @KeepForSdk private final ApiCalls.ResultHolder<Status> resultHolder;

  @KeepForSdk
  public StatusCallback(ApiCalls.ResultHolder<Status> resultHolder) {
    this.resultHolder = resultHolder;
  }

  @KeepForSdk
  @Override
  public void onResult(Status status) {
    // Success and failure statuses are both handed to the holder unchanged.
    resultHolder.setResult(status);
  }
}
