package com.ads.mediation;

/**
 * Asks for a text sticker's overlay to be edited again.
 */
public interface EditListener {
    void onTextEdit(TextOverlay overlay);
}
