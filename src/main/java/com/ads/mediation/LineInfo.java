package com.ads.mediation;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal divider of a collage. Its rect is the touch band around the divider. Dragging it by
 * dy moves the bottom edge of every element above it and the top edge of every element below it;
 * other horizontal dividers in those lists move with it whole.
 */
public class LineInfo implements LayoutElement {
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

    /** Elements above the divider. */
    public List<LayoutElement> getLayoutsBefore() {
        return layoutsBefore;
    }

    /** Elements below the divider. */
    public List<LayoutElement> getLayoutsAfter() {
        return layoutsAfter;
    }

    @Override
    public void addFlippedNeighbor(LayoutElement element) {
        if (!layoutsBefore.contains(element)) {
            layoutsBefore.add(element);
        }
    }

    @Override
    public void addFlippedReverseNeighbor(LayoutElement element) {
        if (!layoutsAfter.contains(element)) {
            layoutsAfter.add(element);
        }
    }

    @Override
    public void moveTop(float dy) {
        move(dy);
    }

    @Override
    public void moveBottom(float dy) {
        move(dy);
    }

    private void move(float dy) {
        rect.offset(0, dy);
        for (LayoutElement element : layoutsBefore) {
            if (element instanceof LineInfo) {
                ((LineInfo) element).rect.offset(0, dy);
            } else {
                element.adjustBottom(dy);
            }
        }
        for (LayoutElement element : layoutsAfter) {
            if (element instanceof LineInfo) {
                ((LineInfo) element).rect.offset(0, dy);
            } else {
                element.adjustTop(dy);
            }
        }
    }

    /** Edge moves from a crossing vertical divider stretch or shorten the band. */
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
