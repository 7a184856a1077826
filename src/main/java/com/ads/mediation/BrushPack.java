/*
 * Defines the fixed set of brush sticker packs and the per-pack settings other classes read and
 * change. Each constant picks a constructor by its arguments. MUSCLE1 uses the plain one, which
 * leaves the pack local. ANIMAL and ACCESS use the ad-gated one, which carries an ad key, and
 * TATOO uses the purchase one, which carries a BuyPrefs key and a price. The remote constructors
 * mark the pack online and derive onlinePath and localPath from one file name through
 * ResourceManager. Enum constants are single shared instances, so the setters change state for the
 * whole process, as OnlineSticker.initBrushes does with setOnline.
 */
package com.ads.mediation;

import java.io.Serializable;

public enum BrushPack implements Serializable {
    MUSCLE1("brushsticker/brush_muscle1", 20,".webp"),
    /**
     * In each info array here the second entry repeats the sticker count given as the next
     * argument.
     */
    ANIMAL("brush_animalface", true, "brush_sticker_animalface", "brush_animalface.webp", new String[]{"animalface", "24","333KB"}, 24,".webp"),
    ACCESS("brush_accessories", true, "ad_id_xxx", "brush_accessories.webp", new String[]{"accessories", "27","215KB"}, 27,".webp"),
    TATOO(true, "brush_tatoo", BuyPrefs.buyWenshenSticker, "$ 0.99", "brush_tatoo.webp", new String[]{"tatoo", "28","467KB"}, 28,".webp");

    private String name;

    public String getName() {
        return name;
    }
    /**
     * Local pack: it has no info or paths, and isOnline keeps its false default, so
     * OnlineSticker.initBrushes skips its file check.
     */
    BrushPack(String name, int stickerNumber,String imageType) {
        this.name = name;
        this.stickerNumber = stickerNumber;
        this.imageType = imageType;
    }
    BrushPack(String name, String onlineUrl, String[] info, int stickerNumber,String imageType) {
        this.name = name;
        isOnline = true;
        this.info = info;
        onlinePath = ResourceManager.getBgStickerPath(onlineUrl);
        localPath = ResourceManager.getShoppingStickerPath(onlineUrl);
        this.stickerNumber = stickerNumber;
        this.imageType = imageType;
    }
    BrushPack(String name,boolean isad, String adkey, String onlineUrl, String[] info, int stickerNumber,String imageType) {
        this.isad = isad;
        this.name = name;
        this.adkey = adkey;
        isOnline = true;
        this.info = info;
        onlinePath = ResourceManager.getBgStickerPath(onlineUrl);
        localPath = ResourceManager.getShoppingStickerPath(onlineUrl);
        this.stickerNumber = stickerNumber;
        this.imageType = imageType;
    }
    /**
     * Purchase pack: the isurl argument plays the role that onlineUrl plays in the other remote
     * constructors.
     */
    BrushPack(boolean isbuy,String name, String buykey, String price, String isurl, String[] info, int stickerNumber,String imageType) {
        this.isbuy = isbuy;
        this.name = name;
        this.buykey = buykey;
        this.price = price;
        isOnline = true;
        this.info = info;
        onlinePath = ResourceManager.getBgStickerPath(isurl);
        localPath = ResourceManager.getShoppingStickerPath(isurl);
        this.stickerNumber = stickerNumber;
        this.imageType = imageType;
    }



    public void setName(String name) {
        this.name = name;
    }

    /**
     * Field initializers run before each constructor body, so these are defaults that the
     * constructors then override.
     */
    private boolean isad = false;
    private boolean isbuy = false;
    private boolean isOnline = false;
    private int[] shows;
    private String onlinePath = null;
    private String localPath = null;
    private String adkey = "";
    private String buykey = "";
    private String price = "";
    private String imageType;
    private String[] info;
    /**
     * Files are numbered 1 through stickerNumber with imageType as the suffix, as
     * OnlineSticker.initBrushes builds names such as 1.webp.
     */
    private int stickerNumber;
    private ConfigStickerProvider stickerAssetsManager = null;



    public boolean isIsad() {
        return isad;
    }

    public void setIsad(boolean isad) {
        this.isad = isad;
    }

    public boolean isIsbuy() {
        return isbuy;
    }

    public void setIsbuy(boolean isbuy) {
        this.isbuy = isbuy;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * The startup file checks clear this once every numbered file is on disk. Enum serialization
     * writes only the constant's name, so this state is not carried through serialization.
     */
    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public String getOnlinePath() {
        return onlinePath;
    }

    public void setOnlinePath(String onlinePath) {
        this.onlinePath = onlinePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getAdkey() {
        return adkey;
    }

    public void setAdkey(String adkey) {
        this.adkey = adkey;
    }

    public int[] getShows() {
        return shows;
    }

    public String getBuykey() {
        return buykey;
    }

    public void setBuykey(String buykey) {
        this.buykey = buykey;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String[] getInfo() {
        return info;
    }

    public void setInfo(String[] info) {
        this.info = info;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public int getStickerNumber() {
        return stickerNumber;
    }

    public void setStickerNumber(int stickerNumber) {
        this.stickerNumber = stickerNumber;
    }

    public ConfigStickerProvider getStickerAssetsManager() {
        return stickerAssetsManager;
    }

    public void setStickerAssetsManager(ConfigStickerProvider stickerAssetsManager) {
        this.stickerAssetsManager = stickerAssetsManager;
    }
}
