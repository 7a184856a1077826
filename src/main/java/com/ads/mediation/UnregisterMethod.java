package com.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Represents an UnregisterListener call for an API.
 *
 * @param <A> the client type for the API.
 * @param <L> the type of the listener.
 */
@KeepForSdk
public abstract class UnregisterMethod<A extends Api.AnyClient, L> {

  /**
   * Only the key is kept. RegistrationMethods takes it from the same holder it gives the register
   * side.
   */
  private final ListenerHolder.ListenerKey<L> listenerKey;

  /**
   * The key should match the one the register side reports, or the wrong listener is named.
   */
  @KeepForSdk
  protected UnregisterMethod(ListenerHolder.ListenerKey<L> listenerKey) {
    this.listenerKey = listenerKey;
  }

  /** @return the listener key for this method. */
  @KeepForSdk
  public ListenerHolder.ListenerKey<L> getListenerKey() {
    return listenerKey;
  }

  /** Unregisters the previously registered listener using the given client. */
  @KeepForSdk
  protected abstract void unregister(A client, TaskCompletionSource<Boolean> taskCompletionSource)
      throws RemoteException;
}
