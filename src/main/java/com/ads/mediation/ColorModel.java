/*
 * Minimal observable color: listeners register and unregister, and the current color can be read
 * at any time.
 */
package com.ads.mediation;

public interface ColorModel {
    void addListener(ColorListener listener);
    void removeListener(ColorListener listener);
    int getColor();
}
