package com.ads.mediation;

import android.content.Context;
import android.graphics.RectF;
import android.view.ViewConfiguration;

/**
 * A drag handle for a slanted control line (a "tilt control"). Its rect is the touch area; a drag
 * moves the handle and its control line together along the line's drag axis (y when the control
 * is marked recycleUser, x otherwise), kept within the control's minimum and resize limits when
 * they are set. Line-path cells follow when the caller refreshes them.
 */
public class PathInfo implements LayoutElement {
    private String name;
    private final RectF rect = new RectF();
    private ControlInfo control;
    private float padding;
    private final float touchSlop;

    public PathInfo(Context context) {
        touchSlop = context == null ? 0 : ViewConfiguration.get(context).getScaledTouchSlop();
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

    /** Hits inside the handle, widened by the touch slop and the cell padding. */
    @Override
    public boolean containsPoint(float x, float y) {
        float grow = touchSlop + padding;
        return x >= rect.left - grow && x <= rect.right + grow
                && y >= rect.top - grow && y <= rect.bottom + grow;
    }

    public void setControl(ControlInfo control) {
        this.control = control;
    }

    public ControlInfo getControlInfo() {
        return control;
    }

    /** The cell padding; the handle's touch area grows by it so it stays reachable. */
    public void setPadding(float padding) {
        this.padding = padding;
    }

    @Override
    public void moveLeft(float dx) {
        moveX(dx);
    }

    @Override
    public void moveRight(float dx) {
        moveX(dx);
    }

    @Override
    public void moveTop(float dy) {
        moveY(dy);
    }

    @Override
    public void moveBottom(float dy) {
        moveY(dy);
    }

    private void moveX(float dx) {
        if (control == null || control.isRecycleUser()) {
            return;
        }
        dx = limit(dx, rect.centerX());
        rect.offset(dx, 0);
        control.offset(dx, 0);
    }

    private void moveY(float dy) {
        if (control == null || !control.isRecycleUser()) {
            return;
        }
        dy = limit(dy, rect.centerY());
        rect.offset(0, dy);
        control.offset(0, dy);
    }

    private float limit(float delta, float position) {
        float target = position + delta;
        if (control.getMinimum() >= 0 && target < control.getMinimum()) {
            target = control.getMinimum();
        }
        if (control.getResize() >= 0 && target > control.getResize()) {
            target = control.getResize();
        }
        return target - position;
    }
}
