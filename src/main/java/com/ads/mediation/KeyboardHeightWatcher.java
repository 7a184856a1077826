/*
 * Resizes an activity's content view to the visible window area, so the layout shrinks above the
 * soft keyboard. attach() builds a watcher that registers a global layout listener on the first
 * child of the content frame. On each layout pass it compares the visible height with the last one
 * seen. When the height changes, it sets the child's layout height and requests a new layout.
 */
package com.ads.mediation;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardHeightWatcher
{
    private int previousUsableHeight;
    private View contentView;
    private FrameLayout.LayoutParams contentParams;

    /**
     * The listener it registers is what keeps the instance alive; no reference is returned, so
     * nothing here can detach it.
     */
    public static void attach(final Activity activity) {
        new KeyboardHeightWatcher(activity);
    }

    private KeyboardHeightWatcher(final Activity activity) {
        this.contentView = ((FrameLayout)activity.findViewById(android.R.id.content)).getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                KeyboardHeightWatcher.this.adjustLayout();
            }
        });
        // This is assigned after the listener is added, and the listener only runs on later layout
        // passes. The cast requires the child's parent to be a FrameLayout.
        this.contentParams = (FrameLayout.LayoutParams)this.contentView.getLayoutParams();
    }

    private void adjustLayout() {
        // previousUsableHeight starts at 0, so the first layout pass always adjusts.
        final int measureUsableHeight = this.measureUsableHeight();
        if (measureUsableHeight != this.previousUsableHeight) {
            final int height = this.contentView.getRootView().getHeight();
            final int hiddenHeight = height - measureUsableHeight;
            // a large hidden area means the soft keyboard is showing
            if (hiddenHeight > height / 4) {
                // Example: a root 2000 high with 1200 visible leaves 800 hidden, which is over
                // 500, so the height becomes 1200. With 1900 visible, only 100 is hidden, under a
                // quarter, so the height goes back to 2000.
                this.contentParams.height = height - hiddenHeight;
            }
            else {
                this.contentParams.height = height;
            }
            this.contentView.requestLayout();
            this.previousUsableHeight = measureUsableHeight;
            Log.e("Test", "usableHeightPrevious:" + this.previousUsableHeight);
        }
    }

    /**
     * Height of the window's visible frame, which leaves out the area covered by the keyboard.
     */
    private int measureUsableHeight() {
        final Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }
}
