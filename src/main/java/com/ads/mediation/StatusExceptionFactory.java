package com.ads.mediation;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

/** Factory class to create an Exception from a given Status. */
@KeepForSdk
public interface StatusExceptionFactory {
  /** Creates an Exception from the given {@link Status}. */
  @KeepForSdk
  Exception toException(Status status);
}
