/*
 * Defines the fixed set of sticker categories and the data each one carries: a name, a sticker
 * count, an image file extension, and for downloadable categories a display info array plus remote
 * and local file paths. Four constructors build four kinds of constant: ones with only a name,
 * count and extension, which stay not online; online ones; online ones tied to an ad key; and
 * online ones tied to a purchase key and a price. Both paths come from ResourceManager, which is
 * given the same file name for each. Every field has a getter and most have setters. Each constant
 * exists once per process, so a setter call changes that category for every caller.
 */
package com.ads.mediation;

import java.io.Serializable;

public enum StickerCategory implements Serializable {
    /**
     * DIY and HISTORY carry a zero sticker count and an empty extension, and keep the null paths
     * and false flags of the three-argument constructor.
     */
    DIY("DIY", 0, ""),
    HISTORY("HISTORY", 0, ""),
    /**
     * FOTO, EMOJI and EMOJI2 use a slash-separated name, nonzero counts and an extension. Like
     * DIY, they are not marked online and have no paths.
     */
    FOTO("stickers/foto", 67, ".png"),
    EMOJI("stickers/emoji", 89, ".webp"),
    EMOJI2("stickers/emoji2", 108, ".webp"),
    /**
     * In each info array the first element is a display title and the second repeats the sticker
     * count as text ("32" beside 32 here). The third is a size label, and some arrays add a fourth
     * hex colour string, such as "#ffffff" on HOLIDAY.
     */
    LOVE2("love2", "love2.webp", new String[]{"Valentine's Day II", "32", "159KB"}, 32, ".png"),
    HOLIDAY("holiday", "holiday.webp", new String[]{"Happy Holiday", "24", "240KB", "#ffffff"}, 24, ".png"),
    STICKY("sticky", "sticky.webp", new String[]{"Sticky", "28", "211KB"}, 28, ".webp"),
    ROUNDSTICKER("roundsticker", "roundsticker.webp", new String[]{"Social Media", "28", "188KB"}, 28, ".webp"),
    SNAP("snap", "snap.webp", new String[]{"Popular", "34", "385KB"}, 34, ".png"),
    QUEEN("queen", "queen.webp", new String[]{"Queen", "25", "329KB"}, 25, ".webp"),
    PRETTYNUMBER("prettynumber", "prettynumber.webp", new String[]{"Pretty Number", "30", "452KB"}, 30, ".webp"),
    /**
     * Constants passing true after the name go through the ad constructor, which also stores a key
     * string, and isIsad then reports true.
     */
    CARTOON("cartoon", true, "sticker_cartoon", "cartoon.webp", new String[]{"Boom", "23", "347KB"}, 23, ".png"),
    GIDDY("giddy", "giddy.webp", new String[]{"Labels", "36", "127KB"}, 36, ".png"),
    MOTHRESDAY("mothersday", true, "sticker_mothersday", "mothersday.webp", new String[]{"Mother's Day", "24", "446KB"}, 24, ".png"),
    EASTEREGG("easteregg", true, "sticker_easteregg", "easteregg.webp", new String[]{"Easter Egg", "12", "336KB"}, 12, ".png"),
    THUG("thug", true, "sticker_thug", "thug.webp", new String[]{"Thug Life", "24", "426KB", "#E0E0E0"}, 24, ".png"),
    HEADWEAR("headwear", true, "sticker_headwear", "headwear.webp", new String[]{"Headwear", "30", "192KB"}, 30, ".png"),
    WARMAUTUMN("warmautumn", true, "sticker_autumn", "warmautumn.webp", new String[]{"Warm Autumn", "28", "294KB"}, 28, ".webp"),
    XMASPIC("xmaspic", true, "sticker_xmaspic", "xmaspic.webp", new String[]{"Merry Christmas", "24", "187KB"}, 24, ".webp"),
    THANKSGIVING("thanksgiving", true, "sticker_thanks", "thanksgiving.webp", new String[]{"Thanksgiving", "24", "250KB"}, 24, ".webp"),
    NEWYEAR("newyear", true, "sticker_newyear", "newyear.webp", new String[]{"Happy 2019", "32", "193KB"}, 32, ".png"),
    GIRL("girl", true, "sticker_girl", "girl.webp", new String[]{"GirlsPower", "39", "349KB"}, 39, ".webp"),
    DOODLES("doodles", true, "sticker_doodles", "doodles.webp", new String[]{"Doodles", "32", "184KB"}, 32, ".png"),
    GOLDEN("golden", true, "sticker_golden", "golden.webp", new String[]{"Golden Love", "32", "478KB", "#ffffff"}, 32, ".webp"),
    GIRLBOSS("girlboss", true, "sticker_girlboss", "girlboss.webp", new String[]{"Girlboss", "24", "237KB", "#FFECEC"}, 24, ".webp"),

    /**
     * Constants that open with true go through the purchase constructor, which stores a key from
     * BuyPrefs and a fixed price label, and isIsbuy then reports true.
     */
    FANTASYNEON(true, "fantasyneon", BuyPrefs.buyFantasyNeonSticker, "$ 0.99", "fantasyneon.webp", new String[]{"Fantasy Neon", "28", "528KB"}, 28, ".png"),
    LIFE(true, "life", BuyPrefs.buyArtfontSticker, "$ 0.99", "life.webp", new String[]{"Life", "20", "215KB"}, 20, ".png"),
    EASTER(true, "easter", BuyPrefs.buyEasterSticker, "$ 0.99", "easter.webp", new String[]{"Happy Easter", "24", "204KB"}, 24, ".png"),
    FLOWERS(true, "flowers", BuyPrefs.buyFlowerSticker, "$ 1.29", "flowers.webp", new String[]{"Flowers", "32", "777KB"}, 32, ".png"),
    LOVE(true, "love", BuyPrefs.buyValentineSticker, "$ 1.69", "love.webp", new String[]{"Valentine's Day I", "32", "506KB"}, 32, ".png"),
    HALLOWEEN(true, "halloween", BuyPrefs.buyHalloweenSticker, "$ 0.99", "halloween.webp", new String[]{"Halloween", "28", "278KB", "#3A3E45"}, 28, ".webp"),
    FUNNYFACE(true, "funnyface", BuyPrefs.buyFunnyfaceSticker, "$ 0.99", "funnyface.webp", new String[]{"Funny Face", "28", "190KB", "#E0E0E0"}, 28, ".png"),
    YUMMY(true, "yummy", BuyPrefs.buyYummySticker, "$ 0.99", "yummy.webp", new String[]{"Yummy", "24", "330KB"}, 24, ".png"),
    LOVE3(true, "love3", BuyPrefs.buyValentine2Sticker, "$ 1.29", "love3.webp", new String[]{"Valentine's Day", "24", "423KB", "#FFECEC"}, 24, ".png"),
    STRANGE(true, "strange", BuyPrefs.buyStrangestorySticker, "$ 1.29", "strange.webp", new String[]{"Strange story", "20", "204KB", "#868585"}, 20, ".webp"),
    XMASFONT(true, "xmasfont", BuyPrefs.buyMerrychristmas1Sticker, "$ 0.99", "xmasfont.webp", new String[]{"Merry Christmas I","22","371KB"},22,".webp")
    ;
    private String name;
    /**
     * isad and isbuy start false and are turned on only by their constructors or setters. isOnline
     * is true for every constant built by the three longer constructors.
     */
    private boolean isad = false;
    private boolean isbuy = false;
    private boolean isOnline = false;
    /**
     * Both paths stay null for constants from the three-argument constructor, so as first built
     * they are non-null only for online constants.
     */
    private String onlinePath = null;
    private String localPath = null;
    /**
     * adkey, buykey and price default to empty strings rather than null, so constants of the other
     * kinds return "" from these getters.
     */
    private String adkey = "";
    private int shows[];
    private String buykey = "";
    private String price = "";
    /**
     * Stays null for constants built by the three-argument constructor.
     */
    private String[] info;
    private int stickerNumber;
    private String imageType;
    /**
     * Null until setStickerAssetsManager is called; nothing in this enum creates one.
     */
    private CategoryStickerProvider stickerAssetsManager = null;

    public String getName() {
        return name;
    }

    /**
     * Used by the first five constants, and stores only the name, count and extension.
     */
    StickerCategory(String name, int sticknumber, String imageType) {
        this.name = name;
        this.stickerNumber = sticknumber;
        this.imageType = imageType;
    }

    /**
     * Builds an online constant with no ad or purchase flag. The same file name is passed to
     * ResourceManager twice, once for the remote path and once for the local path.
     */
    StickerCategory(String name, String filename, String[] infos, int sticknumber, String imageType) {
        this.name = name;
        isOnline = true;
        info = infos;
        this.onlinePath = ResourceManager.getBgStickerPath(filename);
        this.localPath = ResourceManager.getShoppingStickerPath(filename);
        this.stickerNumber = sticknumber;
        this.imageType = imageType;
    }

    /**
     * The leading boolean is stored as isbuy. With eight parameters, this constructor cannot clash
     * with the seven-parameter ad constructor.
     */
    StickerCategory(boolean isbuy, String name, String buykey, String price, String filename, String[] infos, int sticknumber, String imageType) {
        this.isbuy = isbuy;
        this.name = name;
        this.buykey = buykey;
        this.price = price;
        isOnline = true;
        info = infos;
        this.onlinePath = ResourceManager.getBgStickerPath(filename);
        this.localPath = ResourceManager.getShoppingStickerPath(filename);
        this.stickerNumber = sticknumber;
        this.imageType = imageType;
    }

    /**
     * The boolean after the name is stored as isad, and the paths are built from the file name as
     * in the other online constructors.
     */
    StickerCategory(String name, boolean isad, String adkey, String filename, String[] infos, int sticknumber, String imageType) {
        this.isad = isad;
        this.name = name;
        this.adkey = adkey;
        isOnline = true;
        info = infos;
        this.onlinePath = ResourceManager.getBgStickerPath(filename);
        this.localPath = ResourceManager.getShoppingStickerPath(filename);
        this.stickerNumber = sticknumber;
        this.imageType = imageType;
    }

    /**
     * Like every setter here, this changes a shared enum constant, so the change lasts for the
     * process and every user of the constant sees it.
     */
    public void setName(String name) {
        this.name = name;
    }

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

    public void setOnline(boolean online) {
        isOnline = online;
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

    public CategoryStickerProvider getStickerAssetsManager() {
        return stickerAssetsManager;
    }

    public void setStickerAssetsManager(CategoryStickerProvider stickerAssetsManager) {
        this.stickerAssetsManager = stickerAssetsManager;
    }

}
