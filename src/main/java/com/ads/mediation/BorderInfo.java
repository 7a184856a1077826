package com.ads.mediation;

/**
 * A vertical divider of a collage. Dragging it by dx moves the right edge of every element left of
 * it and the left edge of every element right of it.
 */
public class BorderInfo extends DividerInfo {

    public BorderInfo() {
        super(true);
    }

    /** An element left of the divider. */
    @Override
    public void addNeighbor(LayoutElement element) {
        addBefore(element);
    }

    /** An element right of the divider. */
    @Override
    public void addReverseNeighbor(LayoutElement element) {
        addAfter(element);
    }

    @Override
    public void moveLeft(float dx) {
        move(dx);
    }

    @Override
    public void moveRight(float dx) {
        move(dx);
    }
}
