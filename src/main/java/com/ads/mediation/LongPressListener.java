package com.ads.mediation;

/**
 * StickerCanvas calls this when a finger lifts over an item.
 */
public interface LongPressListener {
    void onLongPress(ImageLayer layer);
}
