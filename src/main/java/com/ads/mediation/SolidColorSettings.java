/*
 * A brush style that carries one color, which stays white unless setColor changes it.
 */
package com.ads.mediation;

import android.graphics.Color;

public class SolidColorSettings extends BrushStyle {

    int color = Color.WHITE;


    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
