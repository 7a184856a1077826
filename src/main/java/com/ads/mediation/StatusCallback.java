/*
 * Binder callback stub that passes each Status it receives straight to the result holder given at
 * construction. It does no checks or conversion, so the holder decides what success means.
 */
package com.ads.mediation;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.IStatusCallback;

/** A {@link IStatusCallback.Stub} which sets the received {@link Status} as the result. */
@KeepForSdk
public class StatusCallback extends IStatusCallback.Stub {

  @KeepForSdk private final BaseImplementation.ResultHolder<Status> resultHolder;

  @KeepForSdk
  public StatusCallback(BaseImplementation.ResultHolder<Status> resultHolder) {
    this.resultHolder = resultHolder;
  }

  @KeepForSdk
  @Override
  public void onResult(Status status) {
    resultHolder.setResult(status);
  }
}
