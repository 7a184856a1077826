package com.ads.mediation;

import java.io.Serializable;
import java.util.List;

/**
 * One pack of the shop, as read (by Gson, field by field) from the shop JSON assets
 * (json/shop/shop_sticker.json, shop_bg.json) and passed to the banner page in an Intent.
 * icon names the pack (a BackgroundType or sticker zip name, lower case); online, link and save
 * say where the pack's banner is downloaded from and kept; list holds the pack's preview banners.
 */
public class ShopItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String icon;
    private String name;
    private int number;
    private String size;
    private boolean buy;
    private boolean ad;
    private String online;
    private String link;
    private String save;
    private List<BannerItem> list;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getSize() {
        return size;
    }

    public boolean isBuy() {
        return buy;
    }

    public boolean isAd() {
        return ad;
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

    public List<BannerItem> getList() {
        return list;
    }
}
