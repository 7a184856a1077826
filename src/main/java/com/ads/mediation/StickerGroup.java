/*
 * Describes one sticker group from the server feed: the remote archive location and size, display
 * images, sort order and home-screen flags. It also holds a local cache folder derived from the
 * group's name. The repository's parser fills instances field by field through the setters.
 */
package com.ads.mediation;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public class StickerGroup extends StickerGroupBase<OnlineSticker> implements Serializable {
    private int sort;
    private String icon;
    private String image;
    private String thumbs;
    private String data_zip;
    private long data_size;
    private String banner;
    private String cache;
    private boolean isHomeBanner;
    private boolean isOnline;
    private boolean is_h_cell;

    public boolean isIs_h_cell() { return is_h_cell; }

    public void setIs_h_cell(boolean is_h_cell) { this.is_h_cell = is_h_cell; }

    @Override
    public boolean isOnline() {
        return this.isOnline;
    }

    @Override
    public void setOnline(boolean online) {
        this.isOnline = online;
    }

    public static final long serialVersionUID = 21939L;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public String getData_zip() {
        return data_zip;
    }

    public void setData_zip(String data_zip) {
        this.data_zip = data_zip;
    }

    public long getData_size() {
        return data_size;
    }

    public void setData_size(long data_size) {
        this.data_size = data_size;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     * Computes the cache path once and keeps it, so a later name change does not move it; the
     * context must be set first. The name is resolved against files/StickerCache and rejected if
     * its canonical path falls outside that folder, e.g. a name of "../x". The returned path ends
     * with a separator, so callers append file names directly.
     */
    public String getCache() {
        if (cache == null) {
            File base = new File(getContext().getFilesDir(), "StickerCache");
            File dir = new File(base, getName());
            try {
                String basePath = base.getCanonicalPath() + File.separator;
                if (!dir.getCanonicalPath().startsWith(basePath)) {
                    throw new IllegalStateException("Invalid sticker group name: " + getName());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            cache = getContext().getFilesDir() + File.separator + "StickerCache" + File.separator + getName() + File.separator;
        }
        return cache;
    }

    public boolean isHomeBanner() {
        return isHomeBanner;
    }

    public void setHomeBanner(boolean homeBanner) {
        isHomeBanner = homeBanner;
    }
}
