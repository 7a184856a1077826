/*
 * Runs API methods against the hub's registered clients and keeps a paused flag around connecting.
 * execute tracks each method with the dispatcher, looks up its client by key, then fails the
 * method or runs it on the client, unwrapping a ClientProxy first; enqueue does the same. connect
 * pauses and cancels the connectables when the registry asks for it, and resume and retryConnect
 * clear that pause again.
 */
package com.ads.mediation;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public final class ClientCallbacksImpl implements ClientCallbacks {

  final ClientHub hub;
  private boolean paused = false;

  public ClientCallbacksImpl(ClientHub owner) {
    hub = owner;
  }

  @Override
  public final <A extends Api.AnyClient, R extends
      ApiResult, T extends ApiCalls.ApiMethod<R, A>> T enqueue(T method) {
    return execute(method);
  }

  @Override
  public final <A extends Api.AnyClient,
      T extends ApiCalls.ApiMethod<? extends ApiResult, A>> T execute(T method) {
    try {
      this.hub.registry.dispatcher.track(method);

      Api.ClientImpl client = hub.registry.clients.get(method.getClientKey());
      Preconditions.checkNotNull(client, "Appropriate Api was not requested.");

      // A disconnected client whose key is still in pendingClients makes the method fail with
      // Status 17 instead of running. The method is returned to the caller either way.
      if (!client.isConnected() && hub.pendingClients.containsKey(method.getClientKey())) {
        method.setFailedResult(new Status(17));
      } else {
        method.run((client instanceof ClientProxy) ?
            ((ClientProxy) client).getWrappedClient() : client);
      }

    } catch (DeadObjectException e) {
      // A dead binder is not rethrown. A ReconnectTask is posted to the hub instead, and it later
      // reports a suspension with cause 1.
      hub.post(new ReconnectTask(ClientCallbacksImpl.this, ClientCallbacksImpl.this));
    }

    return method;
  }

  @Override
  public final boolean connect() {
    // While paused, each call returns false without touching the hub. Only resume or retryConnect
    // clears the flag.
    if (paused) {
      return false;

    } else if (hub.registry.needsPause()) {
      paused = true;
      for (ConnectableClient connection : hub.registry.connectables) {
        connection.cancel();
      }
      return false;

    } else {
      hub.finishConnection(null);
      return true;
    }
  }

  @Override
  public final void resume() {
    if (paused) {
      paused = false;
      hub.post(new ConnectedTask(this, this));
    }
  }

  @Override
  public final void onConnected() {
    // No-op
  }

  @Override
  public final void onConnectionSucceeded(Bundle connectionHint) {
    // No-op
  }

  @Override
  public final void onConnectionFailed(ConnectionResult result, Api<?> api, boolean authApiUsed) {
    // No-op
  }

  /**
   * The hub's connection is finished before the callbacks hear of the suspension, and they also
   * receive the current paused flag.
   */
  @Override
  public final void onConnectionSuspended(int cause) {
    hub.finishConnection(null);
    hub.callbacks.onConnectionSuspended(cause, this.paused);
  }

  /**
   * Acts only while paused. The dispatcher is released before connect runs again, and that call
   * can set the pause once more.
   */
  final void retryConnect() {
    if (this.paused) {
      this.paused = false;
      hub.registry.dispatcher.release();
      connect();
    }
  }
}
