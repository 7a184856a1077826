package com.ads.mediation;

import android.content.Context;

/**
 * StickerTypeManager's cute stickers: the pictures under assets/stickers/cute.
 */
public class CuteStickerProvider extends AssetFolderStickerProvider {

    public CuteStickerProvider(Context context) {
        super(context, "stickers/cute");
    }
}
