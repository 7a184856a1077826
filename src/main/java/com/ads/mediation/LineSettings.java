package com.ads.mediation;

/**
 * Dashed-line brush style of one colour (LineBrush).
 */
public class LineSettings extends BrushStyle {
    private static final long serialVersionUID = 1L;

    private final int color;

    public LineSettings(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
