package com.ads.mediation;

/**
 * Brush style that stamps the item's own icon bitmap along the stroke (IconBrush).
 */
public class IconBrushSettings extends BrushStyle {
    private static final long serialVersionUID = 1L;
}
