/*
 * Two-call contract for starting and stopping a component.
 */
package com.ads.mediation;

public interface Lifecycle {
    void start();
    void stop();
}
