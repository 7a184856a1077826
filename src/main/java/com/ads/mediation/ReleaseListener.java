package com.ads.mediation;

/**
 * StickerCanvas calls this on every ACTION_UP.
 */
public interface ReleaseListener {
    void onRelease();
}
