/*
 * Stand-in for the ZLoading progress library's indicator base (the drawing a loading view
 * animates). Subclasses draw one frame for an animation fraction in [0, 1).
 */
package com.ads.mediation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class LoadingIndicator {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected LoadingIndicator() {
        paint.setColor(0xFF000000);
    }

    /** Scales the indicator's sizes to the screen density. */
    void setDensity(float density) {
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /** Length of one animation cycle in ms. */
    public long getDuration() {
        return 1200L;
    }

    public abstract int getDesiredWidth();

    public abstract int getDesiredHeight();

    /** Draws the frame at the given fraction of the cycle inside the bounds. */
    public abstract void draw(Canvas canvas, Rect bounds, float fraction);
}
