/*
 * Contract for items that take a style, size and position, and paint onto a Canvas.
 */
package com.ads.mediation;

import android.graphics.Canvas;

public interface ItemDrawer {
    void drawItem(ShadowConfig itemStyle, int width, int height, int x, int y);
    void draw(Canvas canvas);
}
