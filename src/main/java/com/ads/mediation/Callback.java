/*
 * Declares one no-argument, no-result method, onDone2, for callers to implement.
 */
package com.ads.mediation;

public interface Callback {
    void onDone2();
}
