/*
 * Single-method callback that receives a GradientDrawable to work with.
 */
package com.ads.mediation;

import android.graphics.drawable.GradientDrawable;

public interface DrawableCallback
{
    public void accept(GradientDrawable drawable);
}
