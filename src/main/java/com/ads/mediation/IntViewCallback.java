/*
 * Callback receiving an int value together with a View.
 */
package com.ads.mediation;

import android.view.View;

public interface IntViewCallback
{
    public void accept(int color, View view);
}
