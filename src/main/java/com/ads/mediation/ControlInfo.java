package com.ads.mediation;

import android.graphics.PointF;

/**
 * A straight control line of a collage template, given by two points in screen pixels. Line-path
 * cells are polygons whose edges lie on such lines. Slots (public lines) are shared between cells
 * and can be dragged; placeholders (private lines) are copied per cell. Two controls are equal
 * when their names are equal, so a name-only probe finds a stored control with indexOf.
 */
public class ControlInfo implements Cloneable {
    private String name;
    private PointF startPoint;
    private PointF endPoint;
    private boolean slot;
    private boolean recycleUser;
    private float minimum = -1;
    private float resize = -1;
    private ControlInfo previous;
    /**
     * The sign of the line's slope: 0 for horizontal and vertical lines, 1 when y grows with x and
     * -1 when it falls.
     */
    public float orientation;

    public ControlInfo(String name, float x1, float y1, float x2, float y2) {
        this.name = name;
        startPoint = new PointF(x1, y1);
        endPoint = new PointF(x2, y2);
        updateOrientation();
    }

    private void updateOrientation() {
        float dx = endPoint.x - startPoint.x;
        float dy = endPoint.y - startPoint.y;
        if (dx == 0 || dy == 0) {
            orientation = 0;
        } else {
            orientation = (dx > 0) == (dy > 0) ? 1 : -1;
        }
    }

    public String getName() {
        return name;
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    public PointF getEndPoint() {
        return endPoint;
    }

    /** Moves the whole line by (dx, dy). */
    public void offset(float dx, float dy) {
        startPoint.offset(dx, dy);
        endPoint.offset(dx, dy);
    }

    /**
     * Intersection of the infinite lines through this and another control, or null when they are
     * parallel.
     */
    public PointF intersect(ControlInfo other) {
        float x1 = startPoint.x, y1 = startPoint.y, x2 = endPoint.x, y2 = endPoint.y;
        float x3 = other.startPoint.x, y3 = other.startPoint.y, x4 = other.endPoint.x, y4 = other.endPoint.y;
        float d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (Math.abs(d) < 1e-6f) {
            return null;
        }
        float a = x1 * y2 - y1 * x2;
        float b = x3 * y4 - y3 * x4;
        return new PointF((a * (x3 - x4) - (x1 - x2) * b) / d, (a * (y3 - y4) - (y1 - y2) * b) / d);
    }

    /** Starts an update round of the collage's controls. */
    public void prepareUpdate() {
        updateOrientation();
    }

    /** Ends an update round of the collage's controls. */
    public void finishUpdate() {
        updateOrientation();
    }

    /** Only slots (public lines) can be dragged. */
    public boolean isMovable() {
        return slot;
    }

    public void setSlot(boolean slot) {
        this.slot = slot;
    }

    /** True when the line is dragged along y, false when along x. */
    public boolean isRecycleUser() {
        return recycleUser;
    }

    public void setRecycleUser(boolean recycleUser) {
        this.recycleUser = recycleUser;
    }

    /** Lowest position of the line along its drag axis; negative means no limit. */
    public float getMinimum() {
        return minimum;
    }

    public void setMinimum(float minimum) {
        this.minimum = minimum;
    }

    /** Highest position of the line along its drag axis; negative means no limit. */
    public float getResize() {
        return resize;
    }

    public void setResize(float resize) {
        this.resize = resize;
    }

    /** The line after which this one is inserted when a LineHandler adds it to a cell. */
    public ControlInfo getPrevious() {
        return previous;
    }

    public void setPrevious(ControlInfo previous) {
        this.previous = previous;
    }

    public ControlInfo copy() throws CloneNotSupportedException {
        return clone();
    }

    @Override
    public ControlInfo clone() throws CloneNotSupportedException {
        ControlInfo c = (ControlInfo) super.clone();
        c.startPoint = new PointF(startPoint.x, startPoint.y);
        c.endPoint = new PointF(endPoint.x, endPoint.y);
        return c;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ControlInfo)) {
            return false;
        }
        String other = ((ControlInfo) o).name;
        return name == null ? other == null : name.equals(other);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
