package com.ads.mediation;

import android.content.Context;

/**
 * StickerTypeManager's heart stickers: the pictures under assets/stickers/heart.
 */
public class HeartStickerProvider extends AssetFolderStickerProvider {

    public HeartStickerProvider(Context context) {
        super(context, "stickers/heart");
    }
}
