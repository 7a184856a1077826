/*
 * Holds an ordered list of ImageBackground picker items and serves them to ItemProvider callers by
 * index or by name, ignoring case. The constructor stores the context, creates the empty list and
 * then calls the subclass's initItems, which fills the list through createItem and addItem. Every
 * item built by createItem gets the shared context and marks both its icon and its image as ASSERT
 * sources.
 */
package com.ads.mediation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BackgroundCollection implements ItemProvider {
    private Context context;
    private final List<ImageBackground> items;

    @Override
    public PickerItem getItem(int index) {
        return getItemAt(index);
    }

    protected BackgroundCollection (Context ctx, int count) {
        context = ctx;
        items = new ArrayList<ImageBackground>();
        // This runs inside the super constructor, before any subclass constructor body, so a
        // subclass's own instance fields are not yet set while it fills the list.
        initItems(count);
    }

    protected ImageBackground createItem (
            String name,
            ImageBackground.ScaleType scaleType,
            String iconFileName,
            String imageFileName) {
        ImageBackground item = new ImageBackground();
        item.setContext(context);
        item.setName(name);
        item.setIconFileName(iconFileName);
        item.setIconType(PickerItem.ImageSourceType.ASSERT);
        item.setImageFileName(imageFileName);
        item.setImageType(PickerItem.ImageSourceType.ASSERT);
        item.setScaleType(scaleType);

        return item;
    }

    protected abstract void initItems(int count);

    @Override
    public int getCount() {
        return items.size();
    }

    public ImageBackground getItemAt(int index) {
        int count = getCount();
        // Out-of-range indices, including negatives, return null instead of throwing.
        if ((index >= 0) && (index < count)) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public boolean hasItem(String name) {
        return false;
    }

    @Override
    public PickerItem getItemByName(String name) {
        // Scans in list order and returns the first name match, or null if none matches.
        for (int i = 0; i < items.size(); ++i) {
            PickerItem item = items.get(i);
            if (item.getName().compareToIgnoreCase(name) == 0) {
                return item;
            }
        }
        return null;
    }

    protected void addItem(ImageBackground item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }

    public ImageBackground[] getItemArray() {
        // An empty list yields null, not a zero-length array.
        if (items.size() <= 0) {
            return null;
        }

        ImageBackground[] array = new ImageBackground[items.size()];
        return items.toArray(array);
    }
}
