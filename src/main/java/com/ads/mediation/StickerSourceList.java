/*
 * Builds the ordered list of sticker-category entries that a picker shows. The constructor can put
 * a recent-stickers banner first, then appends StickerConfig's items in the order
 * StickerConfig.getOrder returns. Lookups by position read that list, while hasItem returns false
 * and getItemByName returns null for every name.
 */
package com.ads.mediation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StickerSourceList implements ItemSource {
    private List<ImageBackground> items = new ArrayList<>();
    private List<ImageBackground> storeItems;
    public StickerSourceList(Context context, boolean isDarkTheme, boolean showRecent) {
        List<OnlineSticker> stickerHistoryList = StickerHistory.getInstance(context).getHistoryItems();

        // The history entry appears only when requested and when StickerHistory has at least one
        // item.
        if (showRecent && stickerHistoryList != null && stickerHistoryList.size() > 0) {
            items.add(0, createItem(context, "banner_history", "banner/img_recent.jpg", StickerCategory.HISTORY));
        }
        storeItems=StickerConfig. getItems(context);
        String order=StickerConfig.getOrder(context);
        String[] array=order.split(",");
        for(String s:array){

            // Each entry must parse as an integer, and positions beyond the catalogue are skipped:
            // with 35 items, "0,40,3" adds items 0 and 3.
            if(Integer.valueOf(s)<storeItems.size())
                items.add(storeItems.get(Integer.valueOf(s)));
        }

    }

    private StickerItem2 createItem(Context context, String title, String picPath, StickerCategory sticker) {
        StickerItem2 drawableItem = new StickerItem2();
        drawableItem.setContext(context);
        drawableItem.setImageType(ImageSource.ImageSourceType.ASSERT);
        drawableItem.setIconType(ImageSource.ImageSourceType.ASSERT);
        drawableItem.setImageFileName(picPath);
        drawableItem.setIconFileName(picPath);
        drawableItem.setName(title);
        drawableItem.setType(sticker);
        return drawableItem;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ImageSource getItem(int position) {
        return items.get(position);
    }

    @Override
    public boolean hasItem(String name) {
        return false;
    }

    @Override
    public ImageSource getItemByName(String name) {
        return null;
    }
}
