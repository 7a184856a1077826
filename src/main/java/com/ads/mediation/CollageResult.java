package com.ads.mediation;

import android.graphics.Bitmap;

/**
 * What CollageRenderer.buildCollageResult hands back: the rendered overlay (null when every
 * attempt ran out of memory) and the template margins in picture pixels.
 */
public class CollageResult {
    public final Bitmap bitmap;
    public final int marginLeft;
    public final int marginTop;
    public final int marginRight;
    public final int marginBottom;

    public CollageResult(Bitmap bitmap, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        this.bitmap = bitmap;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }
}
