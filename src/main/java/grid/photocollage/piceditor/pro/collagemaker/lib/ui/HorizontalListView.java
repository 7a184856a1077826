package grid.photocollage.piceditor.pro.collagemaker.lib.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that lays its adapter's items out in one row and scrolls sideways (drag and fling).
 * All items are as wide as the first one; only the items on screen have views, which are reused
 * per view type as they leave. A tap on an item goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int scrollPos;
    private int itemWidth;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final SparseArray<List<View>> recycled = new SparseArray<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemWidth = 0;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollTo(scrollPos + (int) dx);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                scroller.fling(scrollPos, 0, (int) -vx, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = positionOf(child);
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
    }

    private void reset() {
        removeAllViewsInLayout();
        recycled.clear();
        scrollPos = 0;
        itemWidth = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls so that the item at position starts at the left edge, as far as the list allows. */
    @Override
    public void setSelection(int position) {
        scrollTo(position * itemWidth);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int maxScroll() {
        return Math.max(0, count() * itemWidth - getWidth());
    }

    private void scrollTo(int pos) {
        int clamped = Math.max(0, Math.min(pos, maxScroll()));
        if (clamped != scrollPos) {
            scrollPos = clamped;
            requestLayout();
        }
    }

    private int positionOf(View child) {
        return (Integer) child.getTag(R.id.horizontalListView22);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev) || handled;
    }

    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        List<View> pool = recycled.get(type);
        View convert = (pool != null && !pool.isEmpty()) ? pool.remove(pool.size() - 1) : null;
        View child = adapter.getView(position, convert, this);
        LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, -1, lp, true);
        child.setTag(R.id.horizontalListView22, position);
        int heightSpec = ViewGroup.getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, lp.height);
        int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
        return child;
    }

    private void recycle(View child) {
        int position = positionOf(child);
        if (adapter == null || position >= adapter.getCount()) {
            return;
        }
        int type = adapter.getItemViewType(position);
        List<View> pool = recycled.get(type);
        if (pool == null) {
            pool = new ArrayList<>();
            recycled.put(type, pool);
        }
        pool.add(child);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            recycle(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = count();
        if (count == 0) {
            return;
        }
        if (itemWidth == 0) {
            View first = obtainView(0);
            itemWidth = Math.max(1, first.getMeasuredWidth());
            removeViewInLayout(first);
            recycle(first);
        }
        scrollPos = Math.max(0, Math.min(scrollPos, maxScroll()));
        int firstPos = scrollPos / itemWidth;
        for (int pos = firstPos; pos < count; pos++) {
            int x = pos * itemWidth - scrollPos;
            if (x >= getWidth()) {
                break;
            }
            View child = obtainView(pos);
            int h = child.getMeasuredHeight();
            int y = (getHeight() - h) / 2;
            child.layout(x, y, x + itemWidth, y + h);
        }
        invalidate();
    }
}
