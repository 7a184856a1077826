package com.ads.mediation;

/**
 * Texture style whose picture is the item's image file (setImageFileName); drawn by TextureBrush.
 */
public class ImageFileBrush extends DefaultBrushSettings {
    private static final long serialVersionUID = 1L;
}
