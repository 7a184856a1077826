/*
 * Callback that receives a named event with string key-value parameters.
 */
package com.ads.mediation;

import java.util.Map;

public interface EventListener {
    void onEvent(String eventName, Map<String, String> params);
}
