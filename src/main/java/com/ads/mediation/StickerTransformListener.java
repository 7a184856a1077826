package com.ads.mediation;

/**
 * StickerView calls this on each move while the zoom handle is dragged.
 */
public interface StickerTransformListener {
    void onTransforming();
}
