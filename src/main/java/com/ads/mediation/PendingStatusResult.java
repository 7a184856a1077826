/*
 * Pending result whose failure value is the Status itself. createFailedResult returns the given
 * status unchanged. It binds to a GoogleApiClient or, through the deprecated constructor, to a
 * Looper.
 */
package com.ads.mediation;

import android.os.Looper;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/** A pending result whose failed result is the failure status itself. */
@KeepForSdk
public class PendingStatusResult extends BasePendingResult {

  public PendingStatusResult(GoogleApiClient apiClient) {
    super(apiClient);
  }

  @Deprecated
  public PendingStatusResult(Looper looper) {
    super(looper);
  }

  @Override
  public Result createFailedResult(Status status) {
    return status;
  }
}
