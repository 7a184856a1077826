/*
 * Holds the state a sticker group has whatever its source: its item count, the asset folder name
 * and item-name prefix used to build items, an open flag, and the manager that owns its items.
 */
package com.ads.mediation;

public class StickerGroupBase<T extends ImageBackground> extends ImageBackground {

    private int count;
    private String fileName;
    /**
     * Transient, so Java serialization does not write it, and a deserialized group has no manager
     * until one is set again.
     */
    private transient BaseStickerManager<T> manager;
    private boolean isOpen = false;
    private boolean hasIconFile;
    private String itemName;

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public void setManager(BaseStickerManager<T> manager) {
        this.manager = manager;
    }

    public BaseStickerManager<T> getManager() {
        return this.manager;
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    public void setOpen(boolean opened) {
        this.isOpen = opened;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setHasIconFile(boolean hasIconFile) {
        this.hasIconFile = hasIconFile;
    }

    public boolean isHasIconFile() {
        return this.hasIconFile;
    }
}
