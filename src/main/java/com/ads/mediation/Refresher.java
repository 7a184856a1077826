/*
 * One no-argument, no-result method, so a lambda can implement it.
 */
package com.ads.mediation;

public interface Refresher {
    void refresh();
}
