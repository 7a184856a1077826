package com.ads.mediation;

import android.content.Context;

/**
 * The values of a two-layer shadow: alphas 0-255, offsets and blur radii in dp, given in pixels
 * for a context.
 */
public interface ShadowSource {
    int getAlphaTopShadow();

    int getAlphaBottomShadow();

    float getOffsetYTopShadowPx(Context context);

    float getOffsetYBottomShadowPx(Context context);

    float getBlurTopShadowPx(Context context);

    float getBlurBottomShadowPx(Context context);
}
