/*
 * Turns touches on a RecyclerView into tap, long-press and downward-swipe callbacks for the child
 * under the finger. onInterceptTouchEvent records the list and the child under each event, then
 * feeds the event to a GestureDetector whose callbacks read those two fields. It returns false, so
 * the list still scrolls and handles its own touches.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.res;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.DiyConstructActivity;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerItemClickListener.OnItemEventListener itemClickListener;
    private long lastScrollTime;
    private RecyclerView recyclerView;
    private View selectedView;
    /**
     * Pixels the finger must have moved downward since the gesture began before a swipe can fire.
     */
    private int minYDistance = 50;
    /**
     * Compared with the per-callback scroll distance, not with a true velocity.
     */
    private int minVelocity = 100;

    public RecyclerItemClickListener(Context context, RecyclerItemClickListener.OnItemEventListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                if (selectedView != null && RecyclerItemClickListener.this.itemClickListener != null) {
                    // The view can be null when the touch lands between items, so taps there are
                    // dropped.
                    RecyclerItemClickListener.this.itemClickListener.onItemClick(selectedView, RecyclerItemClickListener.this.recyclerView.getChildAdapterPosition(selectedView));
                }

                return true;
            }

            public void onLongPress(MotionEvent e) {
                if (selectedView != null && RecyclerItemClickListener.this.itemClickListener != null) {
                    RecyclerItemClickListener.this.itemClickListener.onItemLongPress(selectedView, RecyclerItemClickListener.this.recyclerView.getChildAdapterPosition(selectedView));
                }

            }

            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                RecyclerItemClickListener.this.lastScrollTime = System.currentTimeMillis();
                // Only downward drags count: with a start y of 100 and a current y of 160, the
                // difference of 60 passes the 50 threshold.
                if ((double) (e2.getY() - e1.getY()) > (double) RecyclerItemClickListener.this.minYDistance) {
                    // distanceY is the movement since the previous onScroll call, so a single step
                    // must exceed 100 px.
                    if (Math.abs(distanceY) > (float) RecyclerItemClickListener.this.minVelocity) {
                        long time = System.currentTimeMillis();
                        float startY = e1.getY();
                        float endY = e2.getY();
                        if (DiyConstructActivity.clickEnabled) {
                            // onScroll repeats during one drag, so this can fire several times per
                            // gesture.
                            RecyclerItemClickListener.this.itemClickListener.onItemSwipe(selectedView, RecyclerItemClickListener.this.recyclerView.getChildAdapterPosition(selectedView));
                        }
                    }

                }
                return true;
            }
        });
    }

    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        this.recyclerView = recyclerView;
        // findChildViewUnder returns null over gaps between children.
        this.selectedView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        this.gestureDetector.onTouchEvent(motionEvent);
        // Returning false leaves the events with the RecyclerView, so normal scrolling continues.
        return false;
    }

    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    public void onRequestDisallowInterceptTouchEvent(boolean b) {
    }

    public interface OnItemEventListener {
        void onItemClick(View view, int position);

        void onItemLongPress(View view, int position);

        void onItemSwipe(View view, int position);
    }
}
