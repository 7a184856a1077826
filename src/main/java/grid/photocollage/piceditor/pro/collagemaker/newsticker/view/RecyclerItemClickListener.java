package grid.photocollage.piceditor.pro.collagemaker.newsticker.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports taps, long presses and the lifting of a finger over a RecyclerView's items, without
 * taking the touches from the list (it keeps scrolling and its children keep their clicks).
 * Touches between items report nothing.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final ItemEventListener listener;
    private final GestureDetector gestureDetector;
    private RecyclerView recyclerView;
    private View childView;

    public RecyclerItemClickListener(Context context, ItemEventListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (childView != null && RecyclerItemClickListener.this.listener != null) {
                    RecyclerItemClickListener.this.listener.onItemClick(childView,
                            recyclerView.getChildAdapterPosition(childView));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (childView != null && RecyclerItemClickListener.this.listener != null) {
                    RecyclerItemClickListener.this.listener.onItemLongClick(childView,
                            recyclerView.getChildAdapterPosition(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        childView = rv.findChildViewUnder(e.getX(), e.getY());
        gestureDetector.onTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_UP && childView != null && listener != null) {
            listener.onItemTouchUp(childView, rv.getChildAdapterPosition(childView));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ItemEventListener {
        void onItemTouchUp(View childView, int position);

        void onItemClick(View childView, int position);

        void onItemLongClick(View childView, int position);
    }
}
