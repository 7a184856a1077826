package com.ads.mediation;

/**
 * What the sticker canvas view reports to the editor that hosts it. A null layer in onStickerDelete
 * means the canvas view's current sticker (getCurRemoveSticker).
 */
public interface StickerListener {
    void onStickerTouchDown(ImageLayer layer);

    void onStickerTouchUp(ImageLayer layer);

    void onStickerMoved(ImageLayer layer);

    void onStickerSelected(ImageLayer layer);

    void onStickerDeselect();

    void onStickerEdit(ImageLayer layer);

    void onStickerDelete(ImageLayer layer);

    void onCopyClick();

    default void onStickerClick(ImageLayer layer) {}

    default void onStickerLongPress(ImageLayer layer) {}

    default void onStickerFlip(ImageLayer layer) {}

    default void onStickerZoom(ImageLayer layer) {}

    default void onStickerTransform(ImageLayer layer) {}

    default void onStickerSelectionChanged(ImageLayer layer) {}

    default void onStickerBringToFront(LayerTransform transform) {}

    default void onTransformChanged(LayerTransform transform) {}

    default void onLayerDeleted(LayerTransform transform) {}
}
