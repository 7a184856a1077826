package com.ads.mediation;

/**
 * One row of the settings list: an id the click handler switches on, the name as a string
 * resource, an icon resource, and status (true: the row shows the version text, not an arrow).
 */
public class SettingItem {
    private final int id;
    private final int itemName;
    private final int imageResource;
    private final boolean status;
    private String showText = "";

    public SettingItem(int id, int itemName, int imageResource, boolean status) {
        this.id = id;
        this.itemName = itemName;
        this.imageResource = imageResource;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    /**
     * A string resource id.
     */
    public int getItemName() {
        return itemName;
    }

    public int getImageResource() {
        return imageResource;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * The second line under the row name (the save path row); empty unless set.
     */
    public String getShowText() {
        return showText;
    }
}
