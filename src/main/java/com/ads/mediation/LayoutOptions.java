/*
 * Carries per-layout settings: editable, locked, visible, selected and flipped flags, a z-order,
 * text fields, an image URL, path data, and Bezier and vertex points as JSON arrays. It only
 * stores values; nothing here validates them or ties one to another. Setters for flags, z-order
 * and text return this for chaining, while the path data, image URL, point array and footer
 * setters return void.
 */
package com.ads.mediation;

import org.json.JSONArray;

public class LayoutOptions {
    private String name;
    private boolean editable = false;
    private boolean locked = false;
    /**
     * Starts at -1 rather than 0, so a reading of -1 means setZOrder was never called or was given
     * -1.
     */
    private int zOrder = -1;
    private String pathData;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * Both JSON arrays are kept by reference, so later edits to the array passed in show through
     * the getters; they stay null until set.
     */
    private JSONArray bezierPoints;
    private JSONArray vertexPoints;

    public boolean isEditable() {
        return editable;
    }

    public LayoutOptions setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    public boolean isLocked() {
        return locked;
    }

    public LayoutOptions setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public int getZOrder() {
        return zOrder;
    }

    public LayoutOptions setZOrder(int zOrder) {
        this.zOrder = zOrder;
        return this;
    }

    /**
     * These three flags start false like editable and locked, so a fresh object reports not
     * visible, not selected and not flipped.
     */
    private boolean visible = false;
    private boolean selected = false;
    private boolean flipped = false;

    public boolean isVisible() {
        return visible;
    }

    public LayoutOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public String getPathData() {
        return pathData;
    }

    public void setPathData(String pathData) {
        this.pathData = pathData;
    }

    private String footer;

    public boolean isSelected() {
        return selected;
    }

    public LayoutOptions setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LayoutOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public LayoutOptions setFlipped(boolean flipped) {
        this.flipped = flipped;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public LayoutOptions setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getName() {
        return name;
    }

    public LayoutOptions setName(String name) {
        this.name = name;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public JSONArray getBezierPoints() {
        return bezierPoints;
    }

    public void setBezierPoints(JSONArray bezierPoints) {
        this.bezierPoints = bezierPoints;
    }

    public JSONArray getVertexPoints() {
        return vertexPoints;
    }

    public void setVertexPoints(JSONArray vertexPoints) {
        this.vertexPoints = vertexPoints;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
