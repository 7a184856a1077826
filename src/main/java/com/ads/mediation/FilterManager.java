package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter bar's items: one FilterSticker per FilterParams, in enum order, each showing its
 * thumbnail with its own filter. One instance lives until release(); the next getInstance builds
 * a fresh one.
 */
public class FilterManager {

    private static FilterManager instance;
    private final List<FilterSticker> items = new ArrayList<>();

    private FilterManager(Context context) {
        for (FilterParams params : FilterParams.values()) {
            FilterSticker sticker = new FilterSticker();
            sticker.setContext(context);
            sticker.setName(params.name());
            sticker.setShowText(params.getLabel());
            sticker.setIsShowText(true);
            sticker.setIconType(PickerItem.ImageSourceType.FILTERED);
            sticker.setFilterType(params);
            items.add(sticker);
        }
    }

    public static synchronized FilterManager getInstance(Context context) {
        if (instance == null) {
            instance = new FilterManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * The unfiltered thumbnail every item filters for its icon.
     */
    public void setSourceBitmap(Bitmap thumb) {
        for (FilterSticker sticker : items) {
            sticker.setSourceBitmap(thumb);
        }
    }

    public int getCount() {
        return items.size();
    }

    public ImageSource getItem(int position) {
        return items.get(position);
    }

    /**
     * Position of the item for params, or 0 (NOFILTER) when there is none.
     */
    public int indexOf(FilterParams params) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getFilterType() == params) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Recycles the thumbnails and filtered icons and drops this instance.
     */
    public void release() {
        for (FilterSticker sticker : items) {
            sticker.recycle();
        }
        synchronized (FilterManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
