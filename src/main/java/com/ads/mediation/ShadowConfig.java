/*
 * Holds per-layer shadow settings: alpha, blur radius and vertical offset for a top and a bottom
 * layer. load copies them from a ShadowSource, taking offset and blur in pixels through the
 * context; the shadow renderers read the public fields directly.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Color;

public class ShadowConfig {
    public int bottomAlpha;
    public float bottomBlur;
    public float bottomOffset;
    public int topAlpha;
    public float topBlur;
    public float topOffset;

    public void load( Context context,  ShadowSource shadow) {
        topAlpha = shadow.getAlphaTopShadow();
        bottomAlpha = shadow.getAlphaBottomShadow();

        topOffset = shadow.getOffsetYTopShadowPx(context);
        bottomOffset = shadow.getOffsetYBottomShadowPx(context);

        topBlur = shadow.getBlurTopShadowPx(context);
        bottomBlur = shadow.getBlurBottomShadowPx(context);
    }
    /**
     * Black at topAlpha, the same colour the renderers build from the field.
     */
    public int getTopColor(){
       return Color.argb(topAlpha, 0, 0, 0);

    }
    public int getBottomColor(){
        return Color.argb(bottomAlpha, 0, 0, 0);
    }
}
