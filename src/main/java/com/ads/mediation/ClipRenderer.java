/*
 * Draws a layout's image clipped to its shape, on screen or into a scaled bitmap.
 */
package com.ads.mediation;

import android.graphics.Canvas;

public interface ClipRenderer {
    void drawOn(Canvas canvas);
    void drawClipped(Canvas canvas, int bitmapWidth, int bitmapHeight, int logicWidth, int logicHeight);
}
