/*
 * Single-method callback that receives one int value, named color.
 */
package com.ads.mediation;

public interface IntCallback
{
    public void accept(int color);
}
