package com.ads.mediation;

/**
 * Callbacks StickerCanvas makes for touches on its items. Each has an empty default, so a class
 * that only wants StickerActionListener.notifyChanged implements just that.
 */
public interface ItemListener {
    default void onItemLongPress(ImageLayer layer) {}

    default void onDown(ImageLayer layer) {}

    default void onEmptyDown() {}

    default void onDoubleTap(ImageLayer layer) {}

    default void onDeleteClick(ImageLayer layer) {}

    default void onEditClick(ImageLayer layer) {}

    default void onMirrorClick(ImageLayer layer) {}

    default void onItemTouched(ImageLayer layer) {}
}
