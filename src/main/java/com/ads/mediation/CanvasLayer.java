package com.ads.mediation;

import android.graphics.Canvas;

/**
 * A layer drawn onto the sticker view's canvas.
 */
public interface CanvasLayer {
    void draw(Canvas canvas);

    void onCanvasResized(int w, int h);
}
