package com.ads.mediation;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical divider of a collage. Its rect is the touch band around the divider. Dragging it by
 * dx moves the right edge of every element left of it and the left edge of every element right of
 * it; other vertical dividers in those lists move with it whole.
 */
public class BorderInfo implements LayoutElement {
    private String name;
    private final RectF rect = new RectF();
    private final List<LayoutElement> layoutsBefore = new ArrayList<>();
    private final List<LayoutElement> layoutsAfter = new ArrayList<>();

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

    /** Elements left of the divider. */
    public List<LayoutElement> getLayoutsBefore() {
        return layoutsBefore;
    }

    /** Elements right of the divider. */
    public List<LayoutElement> getLayoutsAfter() {
        return layoutsAfter;
    }

    @Override
    public void addNeighbor(LayoutElement element) {
        if (!layoutsBefore.contains(element)) {
            layoutsBefore.add(element);
        }
    }

    @Override
    public void addReverseNeighbor(LayoutElement element) {
        if (!layoutsAfter.contains(element)) {
            layoutsAfter.add(element);
        }
    }

    @Override
    public void moveLeft(float dx) {
        move(dx);
    }

    @Override
    public void moveRight(float dx) {
        move(dx);
    }

    private void move(float dx) {
        rect.offset(dx, 0);
        for (LayoutElement element : layoutsBefore) {
            if (element instanceof BorderInfo) {
                ((BorderInfo) element).rect.offset(dx, 0);
            } else {
                element.adjustRight(dx);
            }
        }
        for (LayoutElement element : layoutsAfter) {
            if (element instanceof BorderInfo) {
                ((BorderInfo) element).rect.offset(dx, 0);
            } else {
                element.adjustLeft(dx);
            }
        }
    }

    /** Edge moves from a crossing horizontal divider stretch or shorten the band. */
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
