/*
 * Sticker canvas that fills the whole canvas with black before the inherited drawing, and forwards
 * every touch with the second flag forced to false.
 */
package com.ads.mediation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

public class BlackBackgroundView extends StickerCanvas
{
    @Override
    public boolean onTouch(MotionEvent event, boolean ignored) {
        return super.onTouch(event, false);
    }

    @Override
    public void draw(Canvas mCanvas) {
        mCanvas.drawColor(Color.BLACK);
        super.draw(mCanvas);
    }
}
