/*
 * Callback that receives a new color int plus two flags, which the reporting model passes through
 * unchanged.
 */
package com.ads.mediation;

public interface ColorListener {
    void onColorChanged(int c, boolean fromUser, boolean touchOver);
}
