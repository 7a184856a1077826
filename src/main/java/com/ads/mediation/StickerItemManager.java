/*
 * Builds the sticker items of one StickerGroup as soon as it is constructed, one for each index
 * from 1 to the group's count. Items of online groups point at extracted data files in the group's
 * cache. Items of offline groups point at PNG assets.
 */
package com.ads.mediation;

import android.content.Context;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

public class StickerItemManager extends BaseStickerManager<OnlineSticker> {
    @Override
    ImageBackground createFileItemWithRepeat(String name, boolean repeat, String name2, String name3) {
        return buildItem(name, repeat, name2, name3);
    }

    @Override
    StickerGroupBase getGroup() {
        return getStickerGroup();
    }

    public StickerItemManager(Context context, StickerGroup group) {
        super(context, group);
        // items must be filled here, because getCount2 and findItemByName read it without a null
        // check.
        this.loadStickers();
    }

    StickerGroup getStickerGroup() {
        return (StickerGroup) super.getGroup();
    }

    private void loadStickers() {
        items = new CopyOnWriteArrayList();

        for(int i = 1; i <= this.getStickerGroup().getCount(); ++i) {
            OnlineSticker sticker = this.createStickerAt(i);
            items.add(sticker);
        }

    }

    private OnlineSticker createStickerAt(int index) {
        // Item i is named with the group's item prefix plus i, e.g. E3. Its image and icon both
        // start as <cache>data/3.data; offline groups then overwrite both with
        // stickers/<fileName>/3.png.
        OnlineSticker sticker = this.buildItem(this.getStickerGroup().getItemName() + index, false, this.getStickerGroup().getCache() + StickerFiles.DATA_FOLDER_NAME + File.separator +index + StickerFiles.DATA_SUFFIX,this.getStickerGroup().getCache() + StickerFiles.DATA_FOLDER_NAME + File.separator + index + StickerFiles.DATA_SUFFIX);
        if(this.getStickerGroup().isOnline()){
            sticker.setOnline(true);
        }else {
            sticker.setOnline(false);
            sticker.setIconFileName("stickers/" + this.getStickerGroup().getFileName() + "/" + index + StickerFiles.PNG_SUFFIX);
            sticker.setImageFileName("stickers/" + this.getStickerGroup().getFileName() + "/" + index + StickerFiles.PNG_SUFFIX);
        }
        return sticker;
    }

    OnlineSticker buildItem(String name, boolean repeat, String image, String icon) {
        OnlineSticker item = new OnlineSticker();
        item.setName(name);
        item.setImageFileName(image);
        item.setIconFileName(icon);
        item.setContext(getContext());
        item.setRepeat(repeat);
        // The online flag copied here is set again by createStickerAt; both types are asset
        // whatever the path.
        item.setOnline(getStickerGroup().isOnline());
        item.setImageType(ImageSource.ImageSourceType.ASSERT);
        item.setIconType(ImageSource.ImageSourceType.ASSERT);
        return item;
    }
}
