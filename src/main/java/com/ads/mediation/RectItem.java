/*
 * Implements LayoutElement as a bare rectangle: only the location, the edge moves and the size are
 * backed by state. Child, selection and name methods do nothing, containsPoint always returns
 * false and distanceTo always returns 0, so this item reports no hits and zero distance.
 */
package com.ads.mediation;

import android.graphics.RectF;

public class RectItem implements LayoutElement {
    /**
     * setLocationRect copies values in and getLocationRect copies them out, so no caller shares
     * this RectF.
     */
    private RectF rect = new RectF();

    @Override
    public void addChild(LayoutElement layoutElement) {

    }

    @Override
    public void removeChild(LayoutElement layoutElement) {

    }

    @Override
    public void onSelected(LayoutElement layoutElement) {

    }

    @Override
    public void onDeselected(LayoutElement layoutElement) {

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
        return false;
    }

    @Override
    public float distanceTo(LayoutElement layoutElement) {
        return 0;
    }

    @Override
    public String getName() {
        // Always null, since setName stores nothing.
        return null;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public void moveTop(float value) {
        // Each move shifts one edge only, so the size changes: moveLeft(10) on left 0, right 100
        // leaves width 90.
        rect.top += value;
    }

    @Override
    public void moveLeft(float value) {
        rect.left += value;
    }

    @Override
    public void moveRight(float value) {
        rect.right += value;
    }

    @Override
    public void moveBottom(float value) {
        rect.bottom += value;
    }

    public float getWidth() {
        return rect.width();
    }

    public float getHeight() {
        return rect.height();
    }
}
