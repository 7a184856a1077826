package com.ads.mediation;

import java.io.Serializable;

/**
 * One banner. The home pagers use the id (what a tap opens) and the path (an asset path or URL
 * that Glide loads). A shop pack's banners, read from the shop JSON and passed in an Intent, use
 * online (the download URL), link, save (where the download is kept, below the external storage
 * root) and color (the background shown behind it, "#RRGGBB", may be empty).
 */
public class BannerItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String path;
    private String online;
    private String link;
    private String save;
    private String color;

    public BannerItem(String id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getOnline() {
        return online;
    }

    public String getLink() {
        return link;
    }

    public String getSave() {
        return save;
    }

    public String getColor() {
        return color;
    }
}
