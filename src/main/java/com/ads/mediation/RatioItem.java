package com.ads.mediation;

/**
 * An aspect-ratio choice: ratioWidth:ratioHeight (0:0 is free style), a normal and a selected
 * icon, and the icon box size (width x height, in units of the application's baseUnit).
 */
public class RatioItem extends PickerItem {
    private int selectedIconId;
    private int ratioWidth;
    private int ratioHeight;
    private int width;
    private int height;

    public int getSelectedIconID() {
        return selectedIconId;
    }

    public void setSelectedIconId(int selectedIconId) {
        this.selectedIconId = selectedIconId;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWidthScale() {
        return width;
    }

    public float getHeightScale() {
        return height;
    }
}
