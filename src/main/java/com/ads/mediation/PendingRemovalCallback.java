/*
 * Status listener that removes its pending result from the tracker's pendingResults map when that
 * result completes with any status. After that the result no longer counts as pending and is no
 * longer cancelled.
 */
package com.ads.mediation;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

final class PendingRemovalCallback implements PendingResult.StatusListener {

  private final PendingTracker tracker;
  private final BasePendingResult result;

  PendingRemovalCallback(PendingTracker pendingTracker, BasePendingResult result) {
    this.tracker = pendingTracker;
    this.result = result;
  }

  @Override
  public final void onComplete(Status status) {
    tracker.pendingResults.remove(this.result);
  }
}
