/*
 * Tracks how far the centroid of all touch pointers moves between events and hands that movement
 * to a PanGestureListener. handleStartProgressEvent and handleInProgressEvent both feed
 * updateStateByEvent, which compares the incoming event with the stored previousEvent and writes
 * delta and totalDelta. previousEvent is replaced on ACTION_DOWN, and on a move only when onPan
 * reports the event consumed. A listener that declines events therefore gets deltas measured from
 * the last consumed event.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class PanGestureDetector extends BaseGestureDetector {

    /** Zero delta, used when the pointer count changed between events */
    private static final PointF ZERO_POINT = new PointF();

    /**
     * onPanBegin's result, taken on an ACTION_MOVE in handleStartProgressEvent, is stored as
     * gestureInProgress. onPan is called on moves from handleInProgressEvent, and onPanEnd on
     * ACTION_UP or ACTION_CANCEL.
     */
    public interface PanGestureListener {
        /**
         * @param detector
         * @return whether the pan gesture starts
         */
        public boolean onPanBegin(PanGestureDetector detector);

        /**
         * @param detector
         * @return {@code true} if event was consumed
         */
        public boolean onPan(PanGestureDetector detector, MotionEvent event);

        public void onPanEnd(PanGestureDetector detector);
    }

    /**
     * Default listener: every pan begins, no move is consumed (so previousEvent is not advanced
     * after onPan), and ending does nothing.
     */
    public static class PanListenerAdapter implements PanGestureDetector.PanGestureListener {
        @Override
        public boolean onPanBegin(PanGestureDetector detector) {
            return true;
        }
        @Override
        public boolean onPan(PanGestureDetector detector, MotionEvent event) {
            return false;
        }
        @Override
        public void onPanEnd(PanGestureDetector detector) {}
    }

    private final PanGestureDetector.PanGestureListener listener;

    /**
     * Centroids of the latest event and of previousEvent, recomputed on each updateStateByEvent.
     */
    private PointF currentCenter;

    private PointF previousCenter;

    /**
     * Movement for the latest event; it is the shared ZERO_POINT whenever the pointer count
     * changed.
     */
    private PointF delta = new PointF();

    /**
     * Private and changed only in updateStateByEvent, so it keeps summing deltas across gestures.
     */
    private PointF totalDelta = new PointF();

    public PanGestureDetector(Context ctx,
                              PanGestureDetector.PanGestureListener listener) {
        super(ctx);
        this.listener = listener;
    }

    @Override
    protected void handleStartProgressEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                // start collecting fresh move events
                resetState();
                // A copy is kept because the framework recycles the event it passes in. The update
                // that follows compares the event with its own copy, so delta starts at (0, 0).
                previousEvent = MotionEvent.obtain(event);
                timeDelta = 0;
                updateStateByEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // Only the begin decision happens here; the move itself is not reported to onPan.
                gestureInProgress = listener.onPanBegin(this);

        }
    }

    @Override
    protected void handleInProgressEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener is told first, then state is cleared for the next gesture.
                listener.onPanEnd(this);
                resetState();
                break;

            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);

                // onPan runs only when pressure stays above 0.67 of the previous value. Example:
                // 0.9 then 0.5 gives 0.56, so the listener skips that move, though delta and
                // totalDelta were already updated.
                float pressureRatio = currentPressure/previousPressure;
                if (pressureRatio > 0.67f) {
                    boolean consumed = listener.onPan(this, event);
                    if (consumed && previousEvent != null) {
                        // The old copy is recycled before a fresh copy of this event becomes the
                        // new reference.
                        previousEvent.recycle();
                        previousEvent = MotionEvent.obtain(event);
                    }
                }
                break;
        }
    }

    @Override
    protected void updateStateByEvent(MotionEvent event) {

        // Nothing is measured until an ACTION_DOWN has stored previousEvent.
        if (event == null || previousEvent == null) {
            return;
        }

        super.updateStateByEvent(event);

        MotionEvent prev = previousEvent;

        currentCenter = computeCenter(event);
        previousCenter = computeCenter(prev);

        Integer prevPointerCount = prev.getPointerCount();

        boolean pointerCountChanged = prevPointerCount != event.getPointerCount();

        // Example: previous centroid (100, 100) and current (110, 95) give delta (10, -5). With
        // one pointer at (100, 100) joined by a second at (200, 100), the centroid jumps to (150,
        // 100); the count change makes the delta zero instead of 50.
        delta = (pointerCountChanged ? ZERO_POINT
                : new PointF(currentCenter.x - previousCenter.x, currentCenter.y - previousCenter.y)
        );
        totalDelta.x += delta.x;
        totalDelta.y += delta.y;
    }

    /**
     * Averages all pointer positions: (100, 200) and (300, 400) give (200, 300). A null event
     * gives (0, 0).
     */
    private PointF computeCenter(MotionEvent event) {

        if (event == null) {
            return new PointF();
        }

        PointF center = new PointF();

        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            center.x += event.getX(i);
            center.y += event.getY(i);
        }

        center.x = center.x / pointerCount;
        center.y = center.y / pointerCount;

        return center;
    }

    public float getTotalDx() {
        return totalDelta.x;
    }

    public float getTotalDy() {
        return totalDelta.y;
    }

    /**
     * Returns the field itself, possibly the shared ZERO_POINT, so changing it alters detector
     * state.
     */
    public PointF getDelta() {
        return delta;
    }
}
