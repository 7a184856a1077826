package com.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The unregister side that RegistrationMethods.Builder.build makes: it runs the builder's
 * unregister call.
 */
final class UnregisterAdapter<A extends Api.AnyClient, L> extends UnregisterMethod<A, L> {
  private final RegistrationMethods.Builder<A, L> builder;

  UnregisterAdapter(RegistrationMethods.Builder<A, L> builder, ListenerHolder.ListenerKey<L> listenerKey) {
    super(listenerKey);
    this.builder = builder;
  }

  @Override
  protected void unregister(A client, TaskCompletionSource<Boolean> taskCompletionSource) throws RemoteException {
    builder.unregisterCall.accept(client, taskCompletionSource);
  }
}
