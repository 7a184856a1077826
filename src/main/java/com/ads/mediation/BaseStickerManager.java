/*
 * Pairs a sticker item provider with the group it belongs to. The group is fixed at construction,
 * and subclasses read it through getGroup.
 */
package com.ads.mediation;

import android.content.Context;

public abstract class BaseStickerManager<T extends ImageBackground> extends StickerItemProvider<T> {
    private final StickerGroupBase<T> group;

    StickerGroupBase<T> getGroup() {
        return group;
    }

    BaseStickerManager(Context context, StickerGroupBase<T> group) {
        super(context);
        this.group = group;
    }

}
