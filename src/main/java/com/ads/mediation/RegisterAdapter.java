package com.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The register side that RegistrationMethods.Builder.build makes: it runs the builder's register
 * call.
 */
final class RegisterAdapter<A extends Api.AnyClient, L> extends RegisterMethod<A, L> {
  private final RegistrationMethods.Builder<A, L> builder;

  RegisterAdapter(RegistrationMethods.Builder<A, L> builder, ListenerHolder<L> holder, Feature[] features,
      boolean autoResolve) {
    super(holder, features, autoResolve);
    this.builder = builder;
  }

  @Override
  protected void register(A client, TaskCompletionSource<Void> taskCompletionSource) throws RemoteException {
    builder.registerCall.accept(client, taskCompletionSource);
  }
}
