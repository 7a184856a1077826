/*
 * Receives touch events, such as those TouchThrottle forwards.
 */
package com.ads.mediation;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouch(MotionEvent e);
}
