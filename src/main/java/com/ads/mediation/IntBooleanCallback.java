/*
 * Callback taking an int key paired with a boolean value.
 */
package com.ads.mediation;

public interface IntBooleanCallback
{
    public void accept(int key, boolean value);
}
