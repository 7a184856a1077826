package com.ads.mediation;

import android.view.MotionEvent;

/**
 * Drops touch events that arrive too soon after the last forwarded one. Dropped events are not
 * queued.
 */
public class TouchThrottle {
    private int intervalMs = 16;
    private long lastTime = 0;
    private TouchListener listener;

    /**
     * The 16 ms default allows at most about 60 events per second.
     */
    public TouchThrottle(TouchListener l) {
        this(16, l);
    }


    private TouchThrottle(int intervalMs, TouchListener l) {
        this.intervalMs = intervalMs;
        this.listener = l;
    }


    // Forwards an event only if more than intervalMs have passed since the last forwarded one
    public void dispatchThrottled(MotionEvent e) {
        if (listener != null) {
            long currentTime = System.currentTimeMillis();
            // The first event always passes because lastTime starts at 0. An event exactly
            // intervalMs later is still dropped.
            if (currentTime - lastTime > intervalMs) {
                lastTime = currentTime;
                listener.onTouch(e);
            }
        }
    }
}
