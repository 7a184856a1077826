/*
 * GoogleApiClient in which every overridden method throws UnsupportedOperationException carrying
 * the message given at construction. That message is the only state it keeps, so no call has any
 * effect before throwing. Callers that probe state, such as isConnected, get an exception rather
 * than false.
 */
package com.ads.mediation;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/** An {@link GoogleApiClient} whose methods all throw {@link UnsupportedOperationException}. */
public class UnsupportedApiClient extends GoogleApiClient {

  /**
   * Passed unchanged into each exception. A null message gives exceptions with a null detail
   * message.
   */
  private final String message;

  public UnsupportedApiClient(String message) {
    this.message = message;
  }

  @Override
  public boolean hasConnectedApi(@NonNull Api<?> api) {
    // Even a query about a single API throws instead of answering false.
    throw new UnsupportedOperationException(message);
  }

  @NonNull
  @Override
  public ConnectionResult getConnectionResult(@NonNull Api<?> api) {
    throw new UnsupportedOperationException(message);
  }

  @Override
  public void disconnect() {
    // disconnect throws too, so shutdown code must not call it on this client.
    throw new UnsupportedOperationException(message);
  }

  @Override
  public ConnectionResult blockingConnect() {
    // Both blocking variants throw at once instead of waiting, whatever timeout is passed.
    throw new UnsupportedOperationException(message);
  }

  @Override
  public ConnectionResult blockingConnect(long timeout, @NonNull TimeUnit unit) {
    throw new UnsupportedOperationException(message);
  }

  @Override
  public void connect() {
    throw new UnsupportedOperationException(message);
  }

  @Override
  public void reconnect() {
    throw new UnsupportedOperationException(message);
  }

  @Override
  public PendingResult<Status> clearDefaultAccountAndReconnect() {
    // No PendingResult is ever returned, because the call throws before any reconnect could start.
    throw new UnsupportedOperationException(message);
  }

  @Override
  public void stopAutoManage(@NonNull FragmentActivity lifecycleActivity) {
    throw new UnsupportedOperationException(message);
  }

  @Override
  public boolean isConnected() {
    // State checks throw as well, so isConnected and isConnecting cannot be used to probe this
    // client.
    throw new UnsupportedOperationException(message);
  }

  @Override
  public boolean isConnecting() {
    throw new UnsupportedOperationException(message);
  }

  @Override
  public void registerConnectionCallbacks(@NonNull ConnectionCallbacks connectionCallbacks) {
    // Registering, checking and removing connection callbacks or failure listeners all throw, so
    // no listener is ever kept.
    throw new UnsupportedOperationException(message);
  }

  @Override
  public boolean isConnectionCallbacksRegistered(@NonNull ConnectionCallbacks connectionCallbacks) {
    throw new UnsupportedOperationException(message);
  }

  @Override
  public void unregisterConnectionCallbacks(@NonNull ConnectionCallbacks connectionCallbacks) {
    throw new UnsupportedOperationException(message);
  }

  @Override
  public void registerConnectionFailedListener(
      @NonNull OnConnectionFailedListener connectionFailedListener) {
    throw new UnsupportedOperationException(message);
  }

  @Override
  public boolean isConnectionFailedListenerRegistered(
      @NonNull OnConnectionFailedListener connectionFailedListener) {
    throw new UnsupportedOperationException(message);
  }

  @Override
  public void unregisterConnectionFailedListener(
      @NonNull OnConnectionFailedListener connectionFailedListener) {
    throw new UnsupportedOperationException(message);
  }

  @Override
  public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    // dump writes nothing to the writer and throws like the rest.
    throw new UnsupportedOperationException(message);
  }

}
