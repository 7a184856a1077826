package com.ads.mediation;

import android.graphics.RectF;

/**
 * One element of a collage layout: a cell, a divider, a handle or an overlay. Elements differ in
 * which members they use, so every member has a do-nothing default and each class overrides its
 * own set. getLocationRect falls back to copyLocationRect for classes that only write that one.
 */
public interface LayoutElement {

    default void setLocationRect(RectF rect) {
    }

    default void getLocationRect(RectF outRect) {
        copyLocationRect(outRect);
    }

    default void copyLocationRect(RectF outRect) {
    }

    /** Each adjust method moves one edge by a signed distance. */
    default void adjustTop(float distance) {
    }

    default void adjustLeft(float distance) {
    }

    default void adjustRight(float distance) {
    }

    default void adjustBottom(float distance) {
    }

    default void moveTop(float value) {
    }

    default void moveLeft(float value) {
    }

    default void moveRight(float value) {
    }

    default void moveBottom(float value) {
    }

    default void linkTopLayout(LayoutElement another) {
    }

    default void linkLeftLayout(LayoutElement another) {
    }

    default void linkRightLayout(LayoutElement another) {
    }

    default void linkBottomLayout(LayoutElement another) {
    }

    default boolean containsPoint(float x, float y) {
        return false;
    }

    default float distanceTo(LayoutElement another) {
        return 0;
    }

    default float measureDistance(LayoutElement another) {
        return distanceTo(another);
    }

    default String getName() {
        return null;
    }

    default void setName(String name) {
    }

    default void addChild(LayoutElement child) {
    }

    default void attachChild(LayoutElement child) {
        addChild(child);
    }

    default void removeChild(LayoutElement child) {
    }

    default void detachChild(LayoutElement child) {
        removeChild(child);
    }

    default void bringChildToFront(LayoutElement child) {
    }

    default void onSelected(LayoutElement element) {
    }

    default void onDeselected(LayoutElement element) {
    }

    /** Neighbours of a vertical divider: cells left of it (neighbour) and right of it (reverse). */
    default void addNeighbor(LayoutElement element) {
    }

    default void addReverseNeighbor(LayoutElement element) {
    }

    /** Neighbours of a horizontal divider: cells above it (flipped) and below it (flipped reverse). */
    default void addFlippedNeighbor(LayoutElement element) {
    }

    default void addFlippedReverseNeighbor(LayoutElement element) {
    }
}
