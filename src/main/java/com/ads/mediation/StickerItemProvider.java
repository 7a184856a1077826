/*
 * Exposes a list of sticker items through the StickerProvider interface and offers factory methods
 * that build image entries from file paths or resource IDs. Subclasses must assign items before
 * any count or lookup.
 */
package com.ads.mediation;

import android.content.Context;

import java.util.List;

public abstract class StickerItemProvider<T extends ImageBackground> implements StickerProvider {

    List<T> items;
    private final Context context;

    @Override
    public ImageSource getItem(int index) {
        return this.getItemAt(index);
    }

    @Override
    public ImageSource findItem(String name) {
        return this.findItemByName(name);
    }

    StickerItemProvider(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public int getCount2() {
        return this.items.size();
    }

    /**
     * Returns null when items is null or empty; an index outside a non-empty list throws.
     */
    public T getItemAt(int index) {
        T item = null;
        if (this.items != null && this.items.size() > 0) {
            item = this.items.get(index);
        }

        return item;
    }

    /**
     * Matches exactly through compareTo and returns the first item with that name, or null.
     */
    public T findItemByName(String name) {
        ImageBackground found = null;

        for(int i = 0; i < this.items.size(); ++i) {
            ImageBackground image = this.items.get(i);
            if (image.getName().compareTo(name) == 0) {
                found = image;
                break;
            }
        }

        return (T) found;
    }

    @Override
    public boolean hasName(String name) {
        return false;
    }

    public List<T> getItems() {
        return this.items;
    }


    /**
     * Delegates with repeat false, so a subclass that overrides createFileItemWithRepeat also
     * changes this result; StickerItemManager does this and returns OnlineSticker items.
     */
    ImageBackground createFileItem(String name, String name2, String name3) {
        return this.createFileItemWithRepeat(name, false, name2, name3);
    }

    /**
     * The second argument becomes the image file and the third the icon file, both read as assets.
     */
    ImageBackground createFileItemWithRepeat(String name, boolean repeat, String name2, String name3) {
        ImageBackground image = new ImageBackground();
        image.setName(name);
        image.setContext(this.getContext());
        image.setRepeat(repeat);
        image.setImageType(ImageSource.ImageSourceType.ASSERT);
        image.setIconType(ImageSource.ImageSourceType.ASSERT);
        image.setImageFileName(name2);
        image.setIconFileName(name3);
        return image;
    }

    /**
     * The first ID is the image and the second the icon.
     */
    ImageBackground createResItem(String name, int res, int res2) {
        ImageBackground image = new ImageBackground();
        image.setName(name);
        image.setContext(this.getContext());
        image.setImageType(ImageSource.ImageSourceType.RES);
        image.setIconType(ImageSource.ImageSourceType.RES);
        image.setImageID(res);
        image.setIconID(res2);
        return image;
    }
}
