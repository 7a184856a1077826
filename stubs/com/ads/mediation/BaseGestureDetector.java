// Stand-in for the base class of the multitouch gesture-detector library (not served by Maven
// Central). Keeps the previous and current events and their pressures, and routes each event to
// handleStartProgressEvent until a gesture is in progress, then to handleInProgressEvent.
package com.ads.mediation;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseGestureDetector {
    protected boolean gestureInProgress;
    protected MotionEvent previousEvent;
    protected MotionEvent currentEvent;
    protected float currentPressure;
    protected float previousPressure;
    protected long timeDelta;

    public BaseGestureDetector(Context context) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        int actionCode = event.getAction() & MotionEvent.ACTION_MASK;
        if (!gestureInProgress) {
            handleStartProgressEvent(actionCode, event);
        } else {
            handleInProgressEvent(actionCode, event);
        }
        return true;
    }

    protected abstract void handleStartProgressEvent(int actionCode, MotionEvent event);

    protected abstract void handleInProgressEvent(int actionCode, MotionEvent event);

    protected void updateStateByEvent(MotionEvent curr) {
        MotionEvent prev = previousEvent;
        if (currentEvent != null) {
            currentEvent.recycle();
        }
        currentEvent = MotionEvent.obtain(curr);
        timeDelta = curr.getEventTime() - prev.getEventTime();
        currentPressure = curr.getPressure(curr.getActionIndex());
        previousPressure = prev.getPressure(prev.getActionIndex());
    }

    protected void resetState() {
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        gestureInProgress = false;
    }
}
