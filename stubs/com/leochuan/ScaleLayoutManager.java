/*
 * Stand-in for the com.leochuan ViewPagerLayoutManager family's ScaleLayoutManager (a carousel
 * layout manager): the Builder (Builder(Context, orientation), setMinScale,
 * setMaxVisibleItemCount, build) and getCurrentPosition(), the position of the centred item.
 * Items are laid out side by side around the centre of the RecyclerView, one item width apart;
 * each shrinks towards minScale as it leaves the centre.
 * Only the horizontal orientation is supported.
 */
package com.leochuan;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ScaleLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    private final float minScale;
    private final int maxVisibleItemCount;
    /** Scroll distance in pixels: item i is centred when offset == i * interval. */
    private int offset;
    private int interval;
    private int itemWidth;
    private int itemHeight;

    private ScaleLayoutManager(Builder builder) {
        if (builder.orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException("only HORIZONTAL is supported");
        }
        this.minScale = builder.minScale;
        this.maxVisibleItemCount = builder.maxVisibleItemCount;
    }

    /** The index of the item nearest the centre, or -1 when there is nothing to show. */
    public int getCurrentPosition() {
        if (getItemCount() == 0 || interval == 0) {
            return getItemCount() == 0 ? -1 : 0;
        }
        int pos = Math.round(offset / (float) interval);
        return Math.max(0, Math.min(getItemCount() - 1, pos));
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Flings come to rest with one item centred.
        if (view.getOnFlingListener() == null) {
            new PagerSnapHelper().attachToRecyclerView(view);
        }
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        offset = 0;
        interval = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        if (interval == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first);
            itemHeight = getDecoratedMeasuredHeight(first);
            interval = Math.max(1, itemWidth);
            removeAndRecycleView(first, recycler);
        }
        offset = Math.max(0, Math.min(offset, maxOffset(state.getItemCount())));
        fill(recycler, state.getItemCount());
    }

    private int maxOffset(int count) {
        return Math.max(0, (count - 1) * interval);
    }

    /** Lays out the items within maxVisibleItemCount / 2 of the centred one that show on screen. */
    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        int center = getCurrentPosition();
        int reach = maxVisibleItemCount / 2;
        int parentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int parentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = Math.max(0, center - reach); i <= Math.min(count - 1, center + reach); i++) {
            int distance = i * interval - offset;
            int left = getPaddingLeft() + (parentWidth - itemWidth) / 2 + distance;
            if (left + itemWidth < 0 || left > getWidth()) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int top = getPaddingTop() + (parentHeight - itemHeight) / 2;
            layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
            float fraction = Math.min(1f, Math.abs(distance) / (float) interval);
            float scale = 1f - (1f - minScale) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        List<RecyclerView.ViewHolder> unused = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : unused) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0 || interval == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(offset + dx, maxOffset(state.getItemCount())));
        int consumed = target - offset;
        offset = target;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        offset = position * interval;
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int diff = targetPosition * interval - offset;
        return new PointF(Integer.signum(diff), 0);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Brings the target's centre to the centre of the list.
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /** The builder. */
    public static class Builder {
        private final int orientation;
        private float minScale = 0.8f;
        private int maxVisibleItemCount = 5;

        public Builder(Context context, int orientation) {
            this.orientation = orientation;
        }

        /** The scale of an item one full interval or more away from the centre. */
        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        /** How many items at most are laid out at once, the centred one included. */
        public Builder setMaxVisibleItemCount(int maxVisibleItemCount) {
            this.maxVisibleItemCount = Math.max(1, maxVisibleItemCount);
            return this;
        }

        public ScaleLayoutManager build() {
            return new ScaleLayoutManager(this);
        }
    }
}
