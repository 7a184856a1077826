package com.ads.mediation;

import android.graphics.Canvas;

/**
 * Draws the shadow of one collage cell: drawItem takes the style and the cell bounds in pixels,
 * draw paints the shadow onto a canvas.
 */
public interface ShadowRenderer {
    void drawItem(ShadowConfig config, int left, int top, int right, int bottom);

    void draw(Canvas canvas);
}
