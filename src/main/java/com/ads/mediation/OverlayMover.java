package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * An overlay bitmap placed on a host view that a finger can drag about. The host draws it
 * (draw) and passes its touches on (onTouch); each move redraws the host.
 */
public class OverlayMover {
    private final View host;
    private Bitmap bitmap;
    private float left;
    private float top;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public OverlayMover(View host) {
        this.host = host;
    }

    /**
     * Places the bitmap with its top-left corner at (left, top) in the host's coordinates.
     */
    public void setBitmap(int left, int top, Bitmap bitmap) {
        this.left = left;
        this.top = top;
        this.bitmap = bitmap;
        host.invalidate();
    }

    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, left, top, null);
        }
    }

    /**
     * A drag starts only on the bitmap; returns whether the event was used.
     */
    public boolean onTouch(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = x >= left && x <= left + bitmap.getWidth() && y >= top && y <= top + bitmap.getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    left += x - lastX;
                    top += y - lastY;
                    host.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        lastX = x;
        lastY = y;
        return dragging;
    }
}
