/*
 * Result of a strategy fetch: the parsed strategy JSON on success, or a StrategyError.
 */
package com.ads.mediation;

import org.json.JSONObject;

public interface StrategyCallback {
  public void onSuccess(JSONObject strategy);
  public void onError(StrategyError error);
}
