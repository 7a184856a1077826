/*
 * Stores one int color, set directly or resolved from a color resource id through the inherited
 * getResources.
 */
package com.ads.mediation;

/**
 * Holds a single color value.
 */
public class ColorHolder extends ImageSource {
    private int color;

    public ColorHolder() {
    }

    public int getColor2() {
        return color;
    }

    public void setColor(int c) {
        color = c;
    }

    public void setColorRes(int id) {
        color = getResources().getColor(id);
    }
}
