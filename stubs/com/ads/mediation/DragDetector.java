// Stand-in for the move gesture detector of the multitouch gesture-detector library (not served by
// Maven Central). Reports how far the centroid of the pointers moved since the previous event; a
// change in the number of pointers gives no step.
package com.ads.mediation;

import android.content.Context;
import android.view.MotionEvent;

public class DragDetector {

    public interface DragListener {
        boolean onMove(DragDetector detector);
    }

    private final DragListener listener;
    private float lastX, lastY;
    private int lastCount;
    private float deltaX, deltaY;

    public DragDetector(Context context, DragListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int count = event.getPointerCount();
        boolean lifting = action == MotionEvent.ACTION_POINTER_UP;
        float x = 0, y = 0;
        int used = 0;
        for (int i = 0; i < count; i++) {
            if (lifting && i == event.getActionIndex()) continue;
            x += event.getX(i);
            y += event.getY(i);
            used++;
        }
        if (used > 0) {
            x /= used;
            y /= used;
        }
        if (action == MotionEvent.ACTION_MOVE && used == lastCount) {
            deltaX = x - lastX;
            deltaY = y - lastY;
            listener.onMove(this);
        }
        lastX = x;
        lastY = y;
        lastCount = used;
        return true;
    }

    public float getFocusDeltaX() {
        return deltaX;
    }

    public float getFocusDeltaY() {
        return deltaY;
    }
}
