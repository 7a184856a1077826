package com.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * A call on a client that notifies a TaskCompletionSource when it finishes.
 *
 * @param <T> type of the first argument to {@link #accept}
 * @param <U> type of the second argument to {@link #accept}
 */
@KeepForSdk
public interface RemoteCall<T, U> {
  /**
   * Perform the call.
   *
   * @param t the client.
   * @param u TaskCompletionSource object that receives the outcome.
   */
  @KeepForSdk
  void accept(T t, U u) throws RemoteException;
}
