package com.ads.mediation;

/**
 * StickerCanvas calls this on a listener that handles the copy button.
 */
public interface DoubleTapListener {
    void onCopyClick();
}
