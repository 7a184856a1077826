package com.ads.mediation;

/**
 * Base of the adjustment effects (sharpen, vignette) that BitmapEffect runs after the colour
 * matrix. It is a FilterNode, so effects go into an EffectParams chain as well.
 */
public class ImageEffect extends FilterNode {
}
