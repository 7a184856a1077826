package com.ads.mediation;

import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Represents a register-listener call for an API.
 *
 * @param <A> the client type for the API.
 * @param <L> the type of listener.
 */
@KeepForSdk
public abstract class RegisterMethod<A extends Api.AnyClient, L> {

  /**
   * The listener comes from this holder, and getListenerKey and clearListener both act on it.
   */
  private final ListenerHolder<L> listenerHolder;
  private final Feature[] features;
  private final boolean autoResolve;

  /** Creates a method without features. */
  @KeepForSdk
  protected RegisterMethod(ListenerHolder<L> listenerHolder) {
    this.listenerHolder = listenerHolder;
    // Null rather than an empty array, so getFeatures returns null for a method with no features.
    this.features = null;
    // This constructor always turns auto-resolution off, while the RegistrationMethods builder
    // defaults it to true.
    this.autoResolve = false;
  }

  /** Creates a method with the given features. */
  @KeepForSdk
  protected RegisterMethod(
      ListenerHolder<L> listenerHolder, Feature[] features, boolean autoResolve) {
    this.listenerHolder = listenerHolder;
    this.features = features;
    this.autoResolve = autoResolve;
  }

  /** @return the listener key for this method. */
  @KeepForSdk
  public ListenerHolder.ListenerKey<L> getListenerKey() {
    // The key is read from the holder each time, so the unregister side can match this
    // registration by the same key.
    return listenerHolder.getListenerKey();
  }

  /** Clears the listener holder used by registration. */
  @KeepForSdk
  public void clearListener() {
    listenerHolder.clear();
  }

  /** @return the features that are used by this registration method. */
  @KeepForSdk
  @Nullable
  public Feature[] getFeatures() {
    return features;
  }

  /** Returns whether the method allows auto-resolution. */
  public final boolean isAutoResolve() {
    return autoResolve;
  }

  /** Registers the listener using the given client. */
  @KeepForSdk
  protected abstract void register(A client, TaskCompletionSource<Void> taskCompletionSource)
      throws RemoteException;
}
