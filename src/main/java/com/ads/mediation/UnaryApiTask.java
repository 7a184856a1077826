package com.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The method that ExecutableMethod.Builder.build makes: it runs the builder's executor.
 */
final class UnaryApiTask<A extends Api.AnyClient, ResultT> extends ExecutableMethod<A, ResultT> {
  private final ExecutableMethod.Builder<A, ResultT> builder;

  UnaryApiTask(ExecutableMethod.Builder<A, ResultT> builder, Feature[] features, boolean autoResolve) {
    super(features, autoResolve);
    this.builder = builder;
  }

  @Override
  protected void execute(A client, TaskCompletionSource<ResultT> taskCompletionSource) throws RemoteException {
    builder.executor.accept(client, taskCompletionSource);
  }
}
