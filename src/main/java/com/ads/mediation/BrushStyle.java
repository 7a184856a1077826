package com.ads.mediation;

/**
 * Base of the brush styles shown in the brush bars (BrushRepository, BrushAdapter_color) and
 * handed to the brush strokes. It is a picker item with an icon, and for texture styles an image.
 */
public class BrushStyle extends ImageBackground {
    private static final long serialVersionUID = 1L;
}
