package com.ads.mediation;

import android.content.Context;
import android.util.TypedValue;

/**
 * Material-style shadow depth of the collage cells: a wide soft top shadow and a tighter bottom
 * one.
 */
public enum ShadowDepth implements ShadowSource {
    Depth3(48, 59, 10f, 6f, 10f, 3f);

    private final int alphaTop;
    private final int alphaBottom;
    private final float offsetTopDp;
    private final float offsetBottomDp;
    private final float blurTopDp;
    private final float blurBottomDp;

    ShadowDepth(int alphaTop, int alphaBottom, float offsetTopDp, float offsetBottomDp,
                float blurTopDp, float blurBottomDp) {
        this.alphaTop = alphaTop;
        this.alphaBottom = alphaBottom;
        this.offsetTopDp = offsetTopDp;
        this.offsetBottomDp = offsetBottomDp;
        this.blurTopDp = blurTopDp;
        this.blurBottomDp = blurBottomDp;
    }

    private static float px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public int getAlphaTopShadow() {
        return alphaTop;
    }

    @Override
    public int getAlphaBottomShadow() {
        return alphaBottom;
    }

    @Override
    public float getOffsetYTopShadowPx(Context context) {
        return px(context, offsetTopDp);
    }

    @Override
    public float getOffsetYBottomShadowPx(Context context) {
        return px(context, offsetBottomDp);
    }

    @Override
    public float getBlurTopShadowPx(Context context) {
        return px(context, blurTopDp);
    }

    @Override
    public float getBlurBottomShadowPx(Context context) {
        return px(context, blurBottomDp);
    }
}
