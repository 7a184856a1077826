package com.ads.mediation;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its nodes one after the other, each on the previous result. An empty chain copies the
 * input. Intermediate bitmaps are recycled; the input never is.
 */
public class FilterChain extends FilterNode {

    private final List<FilterNode> filters = new ArrayList<>();

    public FilterChain() {
    }

    public void addFilter(FilterNode node) {
        if (node != null) {
            filters.add(node);
        }
    }

    public List<FilterNode> getFilters() {
        return filters;
    }

    @Override
    protected Bitmap onFilter(Bitmap src) {
        Bitmap current = src;
        for (FilterNode node : filters) {
            Bitmap next = node.filter(current);
            if (next == null) {
                continue;
            }
            if (current != src && current != next) {
                current.recycle();
            }
            current = next;
        }
        if (current == src) {
            return super.onFilter(src);
        }
        return current;
    }

    @Override
    public void destroy() {
        for (FilterNode node : filters) {
            node.destroy();
        }
        super.destroy();
    }
}
