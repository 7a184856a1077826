/*
 * When run, reports a suspension with cause 1 to its owner, which finishes the hub's connection
 * and notifies its callbacks.
 */
package com.ads.mediation;

final class ReconnectTask extends ClientCallbackTask {

  private final ClientCallbacksImpl owner;

  ReconnectTask(ClientCallbacksImpl owner, ClientCallbacks listener) {
    super(listener);
    this.owner = owner;
  }

  @Override
  public final void run() {
    this.owner.onConnectionSuspended(1);
  }
}
