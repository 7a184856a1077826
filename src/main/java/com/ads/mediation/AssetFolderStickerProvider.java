package com.ads.mediation;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one asset folder as stickers, in the pattern of CategoryStickerProvider's emoji:
 * each file is named folder_file and read from folder/file. A folder that is missing or empty
 * gives no stickers.
 */
public class AssetFolderStickerProvider implements ItemProvider {

    private final List<OnlineSticker> stickers = new ArrayList<>();

    public AssetFolderStickerProvider(Context context, String folder) {
        String[] files;
        try {
            files = context.getAssets().list(folder);
        } catch (IOException e) {
            files = null;
        }
        if (files == null) {
            return;
        }
        for (String file : files) {
            OnlineSticker sticker = new OnlineSticker();
            sticker.setContext(context);
            sticker.setName(folder + "_" + file);
            sticker.setIconFileName(folder + "/" + file);
            sticker.setImageFileName(folder + "/" + file);
            sticker.setIconType(PickerItem.ImageSourceType.ASSERT);
            sticker.setImageType(PickerItem.ImageSourceType.ASSERT);
            stickers.add(sticker);
        }
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public PickerItem getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public PickerItem getItemByName(String name) {
        for (OnlineSticker sticker : stickers) {
            if (sticker.getName().equals(name)) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public boolean hasItem(String name) {
        return getItemByName(name) != null;
    }
}
