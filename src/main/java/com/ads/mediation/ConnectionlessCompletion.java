/*
 * Takes the outcome of an availability task for a set of API connections and records a
 * ConnectionResult per key on the shared manager. All work runs under the manager's lock. A
 * disabled manager only gets its completion handler run. On success every client maps to
 * RESULT_SUCCESS, an AvailabilityException gives per-client results, and any other failure leaves
 * an empty map.
 */
package com.ads.mediation;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.Map;

final class ConnectionlessCompletion implements OnCompleteListener<Map<ApiKey<?>, String>> {

  private Completion completionHandler;
  private final ApiConnectionManager manager;

  ConnectionlessCompletion(ApiConnectionManager manager, Completion completionHandler) {
    this.manager = manager;
    this.completionHandler = completionHandler;
  }

  final void complete() {
    completionHandler.execute();
  }

  @Override
  public final void onComplete(@NonNull Task<Map<ApiKey<?>, String>> task) {
    this.manager.lock.lock();
    try {
      if (manager.enabled) {
        if (task.isSuccessful()) {
          manager.results = new ArrayMap<>(manager.clients.size());
          for (ClientConnection client : manager.clients.values()) {
            manager.results.put(client.getApiKey(), ConnectionResult.RESULT_SUCCESS);
          }
        } else if (task.getException() instanceof AvailabilityException) {
          AvailabilityException ex = (AvailabilityException) task.getException();
          // With multiClient set, each client's result is looked up on its own. It is replaced by
          // a ConnectionResult with code 16 when shouldReportUnavailable agrees. Otherwise the
          // exception's own map is used as it is.
          if (manager.multiClient) {
            manager.results = new ArrayMap<>(manager.clients.size());
            for (ClientConnection client : manager.clients.values()) {
              ApiKey<?> key = client.getApiKey();
              ConnectionResult result = ex.getConnectionResult(client);
              if (manager.shouldReportUnavailable(client, result)) {
                manager.results.put(key, new ConnectionResult(16));
              } else {
                manager.results.put(key, result);
              }
            }
          } else {
            manager.results = ex.getResultMap();
          }
        } else {
          Log.e("ConnectionlessGAC", "Unexpected availability exception", task.getException());
          manager.results = Collections.emptyMap();
        }
        // Results are merged into allResults only when shouldCollectResults agrees. Waiters on the
        // condition are woken only if getFailure finds none, after the connection is completed and
        // pending work is flushed.
        if (manager.shouldCollectResults()) {
          manager.allResults.putAll(manager.results);
          if (manager.getFailure() == null) {
            manager.completeConnection();
            manager.flushPending();
            manager.condition.signalAll();
          }
        }
        // The handler runs in both branches while the lock is still held, so it must not wait on
        // this lock from another thread.
        completionHandler.execute();

      } else {
        completionHandler.execute();
      }

    } finally {
      manager.lock.unlock();
    }
  }
}
