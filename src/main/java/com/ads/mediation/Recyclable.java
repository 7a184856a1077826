/*
 * Declares a single no-argument recycle method for implementing types.
 */
package com.ads.mediation;

public interface Recyclable {
    void recycle();
}
