/*
 * Stand-in for the com.leochuan AutoPlayRecyclerView: a RecyclerView that, once start() is
 * called, moves to the next item every two seconds, wrapping from the last item to the first.
 * A finger on the list holds the playing back until it is lifted.
 */
package com.leochuan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoPlayRecyclerView extends RecyclerView {
    private static final long INTERVAL_MS = 2000;

    private boolean playing;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            LayoutManager lm = getLayoutManager();
            if (adapter != null && adapter.getItemCount() > 1 && lm instanceof ScaleLayoutManager) {
                int current = ((ScaleLayoutManager) lm).getCurrentPosition();
                smoothScrollToPosition((current + 1) % adapter.getItemCount());
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoPlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts playing. */
    public void start() {
        playing = true;
        schedule();
    }

    private void schedule() {
        removeCallbacks(next);
        postDelayed(next, INTERVAL_MS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (playing) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(next);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                schedule();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            schedule();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
