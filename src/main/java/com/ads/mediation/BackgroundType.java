/*
 * Lists the background categories with, for each, how many numbered images it has and where they
 * live. Local categories carry a full asset folder, while online ones carry a bare folder name, a
 * download size label and a logo path under newbackgroud/online. Some online categories also carry
 * a purchase key and a price label. BackgroundRepository2 reads getNumber, getName and isOnline to
 * build its items, and getBgRes gives a fixed ordering over the 27 categories that hold images.
 */
package com.ads.mediation;

/**
 * @Description: Define the background type
 */
public enum BackgroundType {
    Collage(0, "collage"),
    home(0, "home"),
    IMAGE(0, "image"),
    COLOR(0, "newbackgroud/color"),
    GRADIENT(27, "newbackgroud/gradient"),
    VALENTINE(17, "newbackgroud/valentine"),
    VALENTINE2(10, "newbackgroud/valentine2"),
    SCRUB(15, "newbackgroud/scrub"),
    DARK(14, "newbackgroud/dark"),
    LIGHT(14, "newbackgroud/light"),
    GOLDEN(11, "newbackgroud/golden"),
    GOLDEN2(9, "newbackgroud/golden2"),
    LOVERED(18, "newbackgroud/lovered"),
    MOUTH(15, "newbackgroud/mouth"),

    /**
     * The online constructor takes number, size label, bare folder name, then the isad and online
     * flags; every constant from here to the end passes online as true.
     */
    EMOJI(16,"197KB", "emoji",false,true),
    RIPPLE(12, "1.3M", "ripple", false, true),
    LOVEGREEN(15, "253KB", "lovegreen", false, true),
    COLORFUL(18,"161KB","colorful",  true, true),
    LINE(14,"243KB","line",  true, true),
    TOY(20, "534KB", "toy", true, true),
    YELLOW2(10, "147KB", "yellow2", true, true),
    AUTUMN2(10, "256KB", "autumn2", true, true),

    TRIANGLE(15,"257KB", "triangle", true, true),
    /**
     * The seven-argument form adds a buy key from BuyPrefs and a price label, and sets isBuy to
     * true.
     */
    AUTUMN(10, "312KB", "autumn", BuyPrefs.buyAutumnBackground,"$ 1.29", false, true),
    YELLOW(16, "406KB", "yellow", BuyPrefs.buyYellowBackground,"$ 0.99", false, true),
    MAKEUPS(16, "586KB", "makeups", BuyPrefs.buyKouhongBackground,"$ 1.29", false, true),

    KIMO(15,"437KB", "kimo",   BuyPrefs.buyJapanBackground,"$ 1.29", false, true),
    DESSERT(21, "540KB", "dessert", BuyPrefs.buyFoodBackground,"$ 1.29", false, true),
    HALLOWEEN(20, "683KB", "halloween", BuyPrefs.buyHalloweenBackground,"$ 0.99", false, true),
    XMAS(22, "814KB", "xmas", BuyPrefs.buyChristmasBackground,"$ 0.99", false, true);

    private String size;
    private int number;
    private String name;
    private String logoPath;

    private boolean isad = false;
    private boolean online = false;
    private boolean isBuy = false;
    private String price;
    private String buyKey;

    /**
     * Built on the first getBgRes call and reused afterwards.
     */
    private static BackgroundType[] bgResources;

    public String getSize() {
        return size;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public static BackgroundType getBgRes(int index) {
        // Filled lazily. Index 0 is COLOR and 26 is KIMO, and Collage, home and IMAGE have no
        // index; any index outside 0 to 26 throws ArrayIndexOutOfBoundsException.
        if (bgResources == null) {
            bgResources = new BackgroundType[]{
                    COLOR,
                    GRADIENT,
                    VALENTINE,
                    VALENTINE2,
                    SCRUB,
                    DARK,
                    LIGHT,
                    GOLDEN,
                    GOLDEN2,
                    LOVERED,
                    MOUTH,
                    COLORFUL,
                    LINE,
                    MAKEUPS,
                    RIPPLE,
                    TOY,
                    XMAS,
                    HALLOWEEN,
                    LOVEGREEN,
                    YELLOW,
                    YELLOW2,
                    DESSERT,
                    AUTUMN,
                    AUTUMN2,
                    EMOJI,
                    TRIANGLE,
                    KIMO
            };
        }
        return bgResources[index];
    }

    /**
     * Constructors with parameters
     *
     * @param number
     * @param name
     */
    private BackgroundType(int number, String name) {
        this.number = number;
        this.name = name;
    }

    /**
     * Constructor for online backgrounds
     */
    private BackgroundType(int number, String size, String name, boolean isad, boolean online) {
        this.number = number;
        this.name = name;
        this.isad = isad;
        this.online = online;
        this.size = size;

        // For example EMOJI gets newbackgroud/online/emoji.png; constants made with the
        // two-argument constructor keep logoPath and size null.
        logoPath = "newbackgroud/online/"+name+".png";
    }

    /**
     * Constructor for purchasable online backgrounds
     */
    private BackgroundType(int number, String size, String name, String buyKey, String price, boolean isad, boolean online) {
        this.number = number;
        this.name = name;
        this.isad = isad;
        this.online = online;
        this.size = size;
        this.buyKey = buyKey;
        this.price = price;

        logoPath = "newbackgroud/online/"+name+".png";
        this.isBuy = true;
    }


    /**
     * For COLOR this is 0, and its items come from the palette in BackgroundRepository2 instead.
     */
    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Enum constants are shared, so setOnline, setBuy, setBuyKey and setPrice change the value for
     * every user of that constant for the rest of the process.
     */
    public void setOnline(boolean isOnlineResources) {
        this.online = isOnlineResources;
    }

    public boolean isBuy() {
        return false;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public String getBuyKey() {
        return buyKey;
    }

    public void setBuyKey(String buyKey) {
        this.buyKey = buyKey;
    }

    public boolean isIsad() {
        return false;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


}
