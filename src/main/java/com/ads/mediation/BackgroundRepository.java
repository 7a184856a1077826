/*
 * A lazily created singleton catalogue of eleven background entries, built once in the constructor
 * and then read by position or by name through the ItemSource methods. The first five are solid
 * colors made by createColorItem and the last six are asset images made by createImageItem. All
 * are stored as BackgroundImageRes. The BG_INDEX constants run from 0 to 10, matching the eleven
 * positions the constructor fills.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class BackgroundRepository implements ItemSource {
    /**
     * Set by the first getInstance call and reused afterwards; it is public, so any code can read
     * or replace it.
     */
    public static BackgroundRepository instance;
    public static final int BG_INDEX_0 = 0;
    public static final int BG_INDEX_1 = 1;
    public static final int BG_INDEX_2 = 2;
    public static final int BG_INDEX_3 = 3;
    public static final int BG_INDEX_4 = 4;
    public static final int BG_INDEX_5 = 5;
    public static final int BG_INDEX_6 = 6;
    public static final int BG_INDEX_7 = 7;
    public static final int BG_INDEX_8 = 8;
    public static final int BG_INDEX_9 = 9;
    public static final int BG_INDEX_10 = 10;

    private List<ImageSource> items = new ArrayList<>();
    private Context context;

    /**
     * The order of the add calls fixes each entry's position.
     */
    private BackgroundRepository(Context context) {
        this.context = context;
        items.add(createColorItem("bg_1", 0xffffffff));
        items.add(createColorItem("bg_2", 0xff000000));
        items.add(createColorItem("bg_3", Color.parseColor("#4285f4")));
        items.add(createColorItem("bg_4", Color.parseColor("#FF4081")));
        items.add(createColorItem("bg_5", Color.parseColor("#f8e71c")));
        items.add(createImageItem("bg_6", "backgrounds/icon/img_bg_5.jpg", "backgrounds/icon/img_bg_5.jpg"));
        items.add(createImageItem("bg_7", "backgrounds/icon/img_bg_6.jpg", "backgrounds/icon/img_bg_6.jpg"));
        items.add(createImageItem("bg_8", "backgrounds/icon/img_bg_1.jpg", "backgrounds/icon/img_bg_1.jpg"));
        items.add(createImageItem("bg_9", "backgrounds/icon/img_bg_2.jpg", "backgrounds/icon/img_bg_2.jpg"));
        items.add(createImageItem("bg_10", "backgrounds/icon/img_bg_3.jpg", "backgrounds/icon/img_bg_3.jpg"));
        items.add(createImageItem("bg_11", "backgrounds/icon/img_bg_4.jpg", "backgrounds/icon/img_bg_4.jpg"));
    }

    /**
     * The Context from the first call is kept for the life of the instance; Contexts passed later
     * are ignored.
     */
    public static BackgroundRepository getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundRepository(context);
        }
        return instance;
    }

    private BackgroundImageRes createColorItem(String name, int color) {
        SolidColorBackground item = new SolidColorBackground();
        item.setContext(this.context);
        item.setName(name);
        item.setColor(color);
        // The icon type is RES, but SolidColorBackground draws its own icon from the color, so no
        // resource is read for it.
        item.setIconType(ImageSource.ImageSourceType.RES);
        return item;
    }

    protected BackgroundImageRes createImageItem(String name, String iconFile, String imageFile) {
        BackgroundImageRes item = new BackgroundImageRes();
        item.setContext(this.context);
        item.setName(name);
        // The constructor passes the same asset path as icon and image, so both are decoded from
        // one file.
        item.setIconFileName(iconFile);
        item.setIconType(ImageSource.ImageSourceType.ASSERT);
        item.setImageFileName(imageFile);
        item.setImageType(ImageSource.ImageSourceType.ASSERT);
        return item;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ImageSource getItem(int position) {
        // No range check: a position outside 0 to 10 throws from List.get.
        return items.get(position);
    }

    @Override
    public ImageSource getItemByName(String name) {
        for (int i = 0; i < items.size(); ++i) {
            ImageSource item = items.get(i);
            // Exact, case-sensitive match; returns the first entry whose name equals the argument,
            // or null if none does.
            if (item.getName().compareTo(name) == 0) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean hasItem(String name) {
        return false;
    }
}
