package com.ads.mediation;

/**
 * Plain colour brush style: a solid round stroke (ColorBrush).
 */
public class ColorSettings extends SolidColorSettings {
    private static final long serialVersionUID = 1L;

    public ColorSettings(int color) {
        setColor(color);
    }
}
