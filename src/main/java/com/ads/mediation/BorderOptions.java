/*
 * Holds border styling settings for a layout element: outline, stroke color and width, dashed,
 * filled, blurred, rounded and shadow flags, plus a name and caption. Most setters return this so
 * calls can chain, as in new BorderOptions().setOutlined(true).setStrokeWidth(2); setName and
 * setCaption return void and end a chain.
 */
package com.ads.mediation;

import android.graphics.Color;

public class BorderOptions {
    private boolean outlined = false; // 有无边框
    /**
     * Starts as Color.TRANSPARENT, whose alpha is 0, so a default outline carries no visible color
     * until setStrokeColor is called.
     */
    private int strokeColor = Color.TRANSPARENT;
    /**
     * Starts at 1; nothing checks the range, so zero or negative widths are stored as given.
     */
    private float strokeWidth = 1;
    private boolean dashed = false;
    private boolean filled = false;
    private boolean blurred = false;
    private boolean rounded = false;
    private boolean shadow = false;
    /**
     * name and caption have no default and stay null until their setters run.
     */
    private String name;
    private String caption;

    public boolean isShadow() {
        return shadow;
    }

    public BorderOptions setShadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    public boolean isRounded() {
        return rounded;
    }

    public BorderOptions setRounded(boolean rounded) {
        this.rounded = rounded;
        return this;
    }

    public boolean isOutlined() {
        return outlined;
    }

    public BorderOptions setOutlined(boolean outlined) {
        this.outlined = outlined;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public BorderOptions setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public BorderOptions setDashed(boolean dashed) {
        this.dashed = dashed;
        return this;
    }

    public boolean isDashed() {
        return dashed;
    }

    public BorderOptions setFilled(boolean filled) {
        this.filled = filled;
        return this;
    }

    public boolean isFilled() {
        return filled;
    }

    public BorderOptions setBlurred(boolean blurred) {
        this.blurred = blurred;
        return this;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns void, unlike the style setters, so it cannot sit inside a fluent chain.
     */
    public void setName(String name) {
        this.name = name;
    }

    public boolean isBlurred() {
        return blurred;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public BorderOptions setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
