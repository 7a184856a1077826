/*
 * Mutable holder for one item's settings: an enabled flag, a kind and a level, a label, and width,
 * height and padding sizes. Every field has a plain getter and setter, and nothing is validated,
 * so zero or negative sizes pass straight through. A default height is kept beside the current
 * height. setHeight changes only the current value, and setDefaultHeight is the only way to
 * replace the default.
 */
package com.ads.mediation;

public class ItemConfig {
    private boolean enabled;
    private int kind;
    private int level;
    private String label;
    private int width;
    private int height;
    private int defaultHeight;
    private int padding;

    /**
     * Arguments come in a different order from the fields, with level last after padding.
     * defaultHeight is seeded from height here, so height 120 gives defaultHeight 120.
     */
    public ItemConfig(boolean enabled, int kind, String label, int width, int height, int padding, int level) {
        this.enabled = enabled;
        this.kind = kind;
        this.label = label;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.defaultHeight = height;
        this.level = level;

    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getPadding() {
        return padding;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDefaultHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    public int getDefaultHeight() {
        return defaultHeight;
    }
}
