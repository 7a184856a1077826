/*
 * Keeps one lifecycle callback per activity, under the tag ConnectionlessLifecycleHelper, that
 * collects API keys and hands itself to a listener. attach reuses or creates the callback,
 * replaces its listener, adds the key and registers it with the listener at once. onStart and
 * onResume register it again, onStop removes it, and failures and the no-APIs case are passed to
 * the listener.
 */
package com.ads.mediation;

import android.app.Activity;
import android.support.v4.util.ArraySet;

import com.google.android.gms.common.ConnectionResult;

/**
 * Lifecycle helper for an activity that tracks API keys and notifies its listener on start,
 * resume and stop.
 */
public class ConnectionlessLifecycleFragment extends LifecycleCallbackBase {

  private final ArraySet<ApiKey<?>> apiKeys = new ArraySet<>();
  private LifecycleListener connectionlessListener;

  public static void attach(Activity activity, LifecycleListener connectionlessManager, ApiKey<?> apiKey) {
    LifecycleFragment fragment = getFragment(activity);

    ConnectionlessLifecycleFragment ConnectionlessLifecycleFragment =
        fragment.getCallback("ConnectionlessLifecycleHelper",
                ConnectionlessLifecycleFragment.class);

    // The constructor adds the new instance to the fragment under the same tag, so a later attach
    // for this activity finds it.
    if (ConnectionlessLifecycleFragment == null) {
      ConnectionlessLifecycleFragment = new ConnectionlessLifecycleFragment(fragment);
    }

    ConnectionlessLifecycleFragment.connectionlessListener = connectionlessManager;
    // The listener has already been replaced by the time a null key throws here.
    Preconditions.checkNotNull(apiKey, "ApiKey cannot be null");
    ConnectionlessLifecycleFragment.apiKeys.add(apiKey);

    connectionlessManager.addHelper(ConnectionlessLifecycleFragment);
  }

  private ConnectionlessLifecycleFragment(LifecycleFragment fragment) {
    super(fragment);
    this.mLifecycleFragment.addCallback(
        "ConnectionlessLifecycleHelper", this);
  }

  @Override
  public void onStart() {
    super.onStart();
    notifyListenerIfNeeded();
  }

  @Override
  public void onResume() {
    super.onResume();
    notifyListenerIfNeeded();
  }

  @Override
  public void onStop() {
    super.onStop();
    connectionlessListener.removeHelper(this);
  }

  @Override
  protected final void onFailure(ConnectionResult connectionResult, int clientId) {
    connectionlessListener.handleFailure(connectionResult, clientId);
  }

  @Override
  protected final void onNoApis() {
    connectionlessListener.handleNoApis();
  }

  final ArraySet<ApiKey<?>> getApiKeys() {
    return apiKeys;
  }

  private final void notifyListenerIfNeeded() {
    // An instance that holds no keys is not handed to the listener on start or resume.
    if (!apiKeys.isEmpty()) {
      connectionlessListener.addHelper(this);
    }
  }
}
