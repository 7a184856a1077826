package com.ads.mediation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Base of every item that a resource list offers (backgrounds, stickers, brushes, fonts, frames,
 * filters): a name, an optional caption and an icon that is read from a resource id, an asset
 * path or a file.
 * Items travel through Intents, so the context stays out of the serialized form: a received item
 * needs setContext before it can load bitmaps.
 */
public class PickerItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Where a bitmap comes from. RES is a resource id; ASSERT an asset path, or an absolute file
     * path for downloaded content; ONLINE a resource that is fetched from the content server and
     * then read from its local file; CACHE a file in the app's storage; FILTERED a bitmap that a
     * subclass computes (see getAsyncIconBitmap).
     */
    public enum ImageSourceType {
        RES,
        ASSERT,
        ONLINE,
        CACHE,
        FILTERED
    }

    protected transient Context context;
    protected String name;

    protected String iconFileName;
    protected ImageSourceType iconType;
    protected int iconID;
    /** Drawable ids of the plain and the selected icon, for lists that show drawables. */
    protected int iconDraw;
    protected int selecticonDraw;
    /** Set when the icon is delivered later through getAsyncIconBitmap. */
    protected boolean asyncIcon = false;

    protected boolean isShowText = false;
    protected String showText;
    protected int textColor = 0;
    protected boolean circle = false;

    protected boolean online = false;
    protected String onlineResName;

    public PickerItem() {
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Null until a context is set.
     */
    public Resources getResources() {
        return context == null ? null : context.getResources();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public ImageSourceType getIconType() {
        return iconType;
    }

    public void setIconType(ImageSourceType iconType) {
        this.iconType = iconType;
    }

    public int getIconID() {
        return iconID;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public int getIconDraw() {
        return iconDraw;
    }

    public void setIconDraw(int iconDraw) {
        this.iconDraw = iconDraw;
    }

    public int getSelecticonDraw() {
        return selecticonDraw;
    }

    public void setSelecticonDraw(int selecticonDraw) {
        this.selecticonDraw = selecticonDraw;
    }

    public boolean getAsyncIcon() {
        return asyncIcon;
    }

    public boolean getIsShowText() {
        return isShowText;
    }

    public void setIsShowText(boolean isShowText) {
        this.isShowText = isShowText;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isCircle() {
        return circle;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOnlineResName(String onlineResName) {
        this.onlineResName = onlineResName;
    }

    /**
     * Loads the icon by its type (see decodeBy).
     */
    public Bitmap getIconBitmap() {
        return decodeBy(iconType, iconID, iconFileName);
    }

    /**
     * Reads a bitmap by its type: RES from the resource id, ASSERT from the asset (or absolute
     * file) path, ONLINE and CACHE from the local file. Returns null when the type is unset,
     * nothing is found or no context is set for a resource or an asset.
     */
    protected Bitmap decodeBy(ImageSourceType type, int id, String fileName) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case RES:
                return getResources() == null ? null : BitmapUtils.loadResourceBitmap(getResources(), id);
            case ASSERT:
                return BitmapUtils.loadBitmap(getResources(), fileName);
            case ONLINE:
            case CACHE:
                return BitmapUtils.decodeFile(fileName, 1);
            default:
                return null;
        }
    }

    /**
     * Hands the icon to the callback. Here it is the synchronous icon; subclasses that compute
     * their icon (FILTERED) deliver it when ready.
     */
    public void getAsyncIconBitmap(BitmapCallback2 callback) {
        if (callback != null) {
            callback.onBitmapLoaded(getIconBitmap());
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name='" + name + "', iconFileName='" + iconFileName
                + "', iconType=" + iconType + "}";
    }
}
