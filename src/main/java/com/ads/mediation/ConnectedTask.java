package com.ads.mediation;

import android.os.Bundle;

final class ConnectedTask extends ClientCallbackTask {

  private final ClientCallbacksImpl owner;

  /**
   * @param owner gives access to the {@link ClientHub} whose callbacks are notified
   * @param callback passed on to the base task
   */
  ConnectedTask(ClientCallbacksImpl owner, ClientCallbacks callback) {
    super(callback);
    this.owner = owner;
  }

  @Override
  public final void run() {
    // No connection hint is given, and the cast fixes the argument type for the call.
    this.owner.hub.callbacks.onConnected((Bundle) null);
  }
}
