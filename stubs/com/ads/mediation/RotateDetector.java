// Stand-in for the rotate gesture detector of the multitouch gesture-detector library (not served
// by Maven Central). While two or more fingers are down it follows the angle of the line from the
// first to the second pointer and reports the change since the last consumed event.
package com.ads.mediation;

import android.content.Context;
import android.view.MotionEvent;

public class RotateDetector {

    public static class RotateListener {
        public void onRotateBegin(RotateDetector detector) {}

        public boolean onRotate(RotateDetector detector) {
            return false;
        }

        public boolean onRotateEnd(RotateDetector detector) {
            return true;
        }
    }

    private final RotateListener listener;
    private boolean inProgress;
    private double previousAngle;
    private double currentAngle;

    public RotateDetector(Context context, RotateListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (inProgress) {
                inProgress = false;
                listener.onRotateEnd(this);
            }
            return true;
        }
        currentAngle = Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
        if (!inProgress) {
            inProgress = true;
            previousAngle = currentAngle;
            listener.onRotateBegin(this);
        } else if (listener.onRotate(this)) {
            previousAngle = currentAngle;
        }
        return true;
    }

    /**
     * Previous angle minus current angle, in degrees within (-180, 180]; a clockwise turn on screen
     * gives a negative value.
     */
    public float getRotationDegreesDelta() {
        double d = Math.toDegrees(previousAngle - currentAngle);
        while (d > 180) d -= 360;
        while (d <= -180) d += 360;
        return (float) d;
    }
}
