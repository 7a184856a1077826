package com.ads.mediation;

/**
 * A horizontal divider of a collage. Dragging it by dy moves the bottom edge of every element
 * above it and the top edge of every element below it.
 */
public class LineInfo extends DividerInfo {

    public LineInfo() {
        super(false);
    }

    /** An element above the divider. */
    @Override
    public void addFlippedNeighbor(LayoutElement element) {
        addBefore(element);
    }

    /** An element below the divider. */
    @Override
    public void addFlippedReverseNeighbor(LayoutElement element) {
        addAfter(element);
    }

    @Override
    public void moveTop(float dy) {
        move(dy);
    }

    @Override
    public void moveBottom(float dy) {
        move(dy);
    }
}
