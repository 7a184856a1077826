package com.ads.mediation;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A divider of a collage, vertical (BorderInfo) or horizontal (LineInfo). Its rect is the touch
 * band around the divider. Dragging it moves the near edge of every element on either side of it
 * (the right or bottom edge of those before it, the left or top edge of those after it); dividers
 * of the same kind in those lists move with it whole.
 */
public abstract class DividerInfo implements LayoutElement {
    private final boolean vertical;
    private String name;
    private final RectF rect = new RectF();
    private final List<LayoutElement> layoutsBefore = new ArrayList<>();
    private final List<LayoutElement> layoutsAfter = new ArrayList<>();

    protected DividerInfo(boolean vertical) {
        this.vertical = vertical;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setLocationRect(RectF rect) {
        this.rect.set(rect);
    }

    @Override
    public void getLocationRect(RectF outRect) {
        outRect.set(rect);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return rect.contains(x, y);
    }

    /** Elements left of a vertical divider, above a horizontal one. */
    public List<LayoutElement> getLayoutsBefore() {
        return layoutsBefore;
    }

    /** Elements right of a vertical divider, below a horizontal one. */
    public List<LayoutElement> getLayoutsAfter() {
        return layoutsAfter;
    }

    protected void addBefore(LayoutElement element) {
        if (!layoutsBefore.contains(element)) {
            layoutsBefore.add(element);
        }
    }

    protected void addAfter(LayoutElement element) {
        if (!layoutsAfter.contains(element)) {
            layoutsAfter.add(element);
        }
    }

    /** Moves the divider by d across its length: along x when vertical, along y otherwise. */
    protected void move(float d) {
        float dx = vertical ? d : 0;
        float dy = vertical ? 0 : d;
        rect.offset(dx, dy);
        for (LayoutElement element : layoutsBefore) {
            if (element.getClass() == getClass()) {
                ((DividerInfo) element).rect.offset(dx, dy);
            } else if (vertical) {
                element.adjustRight(d);
            } else {
                element.adjustBottom(d);
            }
        }
        for (LayoutElement element : layoutsAfter) {
            if (element.getClass() == getClass()) {
                ((DividerInfo) element).rect.offset(dx, dy);
            } else if (vertical) {
                element.adjustLeft(d);
            } else {
                element.adjustTop(d);
            }
        }
    }

    /** Edge moves from a crossing divider stretch or shorten the band. */
    @Override
    public void adjustLeft(float distance) {
        rect.left += distance;
    }

    @Override
    public void adjustRight(float distance) {
        rect.right += distance;
    }

    @Override
    public void adjustTop(float distance) {
        rect.top += distance;
    }

    @Override
    public void adjustBottom(float distance) {
        rect.bottom += distance;
    }
}
