/*
 * Extends ItemListener with one notifyChanged callback.
 */
package com.ads.mediation;

public interface StickerActionListener extends ItemListener {

    void notifyChanged();
}
