package com.ads.mediation;

import com.google.android.gms.common.annotation.KeepForSdk;

/** Represents a handler interface that is told when some work is done. */
@KeepForSdk
public interface Completion {
  /**
   * Takes no result. ConnectionlessCompletion calls it on every completion, whether or not its
   * manager is enabled.
   */
  @KeepForSdk
  void execute();
}
