/*
 * Builds, once per process, one catalogue of background items: a blur image entry, two home
 * entries, 52 solid colours from a fixed palette, and numbered .jpg assets for every other loaded
 * BackgroundType. All of them are appended to allItems in load order. The private constructor does
 * all the work: loadItems fills allItems one type at a time, then a single pass files each item
 * into the list that matches its BackgroundType. Callers go through getInstance, then read either
 * the flat list (getCount, getItem, getItemByName) or one type's list (getCountByType,
 * getItemByType). The lists are filled only in the constructor, and nothing here removes from
 * them.
 */
package com.ads.mediation;

import android.content.Context;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Create the material warehouse object
 */
public class BackgroundRepository2 implements ItemProvider {

    /**
     * Instance
     */
    private static BackgroundRepository2 instance;

    /**
     * Application context
     */
    private Context context;

    /**
     * Material warehouse
     */
    private List<PickerItem> allItems = new ArrayList<PickerItem>();

    /**
     * Home Material List
     */
    private List<BackgroundImageRes> homeItems = new ArrayList<BackgroundImageRes>();
    /**
     * Image Material List
     */
    private List<PickerItem> imageItems = new ArrayList<PickerItem>();
    /**
     * Color material list
     */
    private List<PickerItem> colorItems = new ArrayList<PickerItem>();
    /**
     * The per-type lists hold the same objects as allItems, not copies, so a change made to an
     * item through one list is seen through the other.
     */
    private List<BackgroundImageRes> colorfulItems = new ArrayList<BackgroundImageRes>();
    /**
     * Gradient material list
     */
    private List<PickerItem> gradientItems = new ArrayList<PickerItem>();
    /**
     * Filled with the 14 DARK items from newbackgroud/dark/1.jpg to newbackgroud/dark/14.jpg, in
     * that order.
     */
    private List<BackgroundImageRes> darkItems = new ArrayList<BackgroundImageRes>();
    /**
     * RIPPLE is an online type with the bare folder "ripple" and 12 images, so this list ends up
     * holding ripple/1.jpg to ripple/12.jpg.
     */
    private List<PickerItem> rippleItems = new ArrayList<PickerItem>();
    /**
     * Scrubs
     */
    private List<BackgroundImageRes> scrubItems = new ArrayList<BackgroundImageRes>();
    /**
     * Halloween
     */
    private List<BackgroundImageRes> halloweenItems = new ArrayList<BackgroundImageRes>();
    /**
     * Like every per-type list, this holds only the items whose getBgType matches, in the order
     * loadItems created them, so index i is image i+1 of that type's folder; autumnItems.get(0) is
     * autumn/1.jpg.
     */
    private List<BackgroundImageRes> autumnItems = new ArrayList<BackgroundImageRes>();
    private List<BackgroundImageRes> xmasItems = new ArrayList<BackgroundImageRes>();
    private List<BackgroundImageRes> lightItems = new ArrayList<BackgroundImageRes>();
    private List<PickerItem> loveredItems = new ArrayList<PickerItem>();
    private List<PickerItem> mouthItems = new ArrayList<PickerItem>();
    private List<PickerItem> lovegreenItems = new ArrayList<PickerItem>();
    private List<PickerItem>  emojiItems = new ArrayList<PickerItem>();
    private List<PickerItem> triangleItems = new ArrayList<PickerItem>();
    /**
     * GOLDEN2 is loaded from newbackgroud/golden2 with 9 images, so this list holds 9 items after
     * construction.
     */
    private List<BackgroundImageRes> golden2Items = new ArrayList<BackgroundImageRes>();
    private List<BackgroundImageRes> yellow2Items = new ArrayList<BackgroundImageRes>();
    private List<BackgroundImageRes> dessertItems = new ArrayList<BackgroundImageRes>();
    /**
     * KIMO is online with the folder "kimo" and 15 images, so its entries run from kimo/1.jpg to
     * kimo/15.jpg.
     */
    private List<PickerItem> kimoItems = new ArrayList<PickerItem>();
    private List<PickerItem> toyItems = new ArrayList<PickerItem>();
    private List<PickerItem> valentine2Items = new ArrayList<PickerItem>();
    private List<PickerItem> valentineItems = new ArrayList<PickerItem>();
    private List<BackgroundImageRes> goldenItems = new ArrayList<BackgroundImageRes>();
    private List<BackgroundImageRes> makeupsItems = new ArrayList<BackgroundImageRes>();
    private List<BackgroundImageRes> yellowItems = new ArrayList<BackgroundImageRes>();
    private List<BackgroundImageRes> lineItems = new ArrayList<BackgroundImageRes>();
    /**
     * Holds 10 items, autumn2/1.jpg to autumn2/10.jpg, when the AUTUMN2 load succeeds.
     */
    private List<BackgroundImageRes> autumn2Items = new ArrayList<BackgroundImageRes>();

    /**
     * Returns the BackgroundRepository2 instance, creating it with the given context on first use.
     *
     * @param context application context.
     * @return BackgroundRepository2 instance.
     */
    public static BackgroundRepository2 getInstance(Context context) {
        // The instance is created lazily, so the context from the first caller is kept for the
        // life of the process and the context passed on any later call is ignored.
        if (instance == null) {
            instance = new BackgroundRepository2(context);
        }

        return instance;
    }

    /**
     * Private constructor
     *
     * @param context application context.
     */
    private BackgroundRepository2(Context context) {
        // Set before any item is built, because buildItem and buildOnlineItem hand this context to
        // each item they create.
        this.context = context;

        // Index 0 of allItems is an IMAGE-typed entry named bg_blur, which the sorting pass puts
        // into imageItems.
        allItems.add(createItem("bg_blur", "", "", BackgroundType.IMAGE));


        // Home entries use the localized string as both name and showName and take indices 1 and
        // 2; the blur entry previews the home blur asset but keeps newbackgroud/color/01.jpg as
        // its image file.
        allItems.add(buildItem(context.getString(R.string.white), context.getString(R.string.white), "newbackgroud/color/01.jpg", "newbackgroud/color/01.jpg", BackgroundType.home));
        allItems.add(buildItem(context.getString(R.string.blur), context.getString(R.string.blur), "newbackgroud/home/img_bg_blur.jpg", "newbackgroud/color/01.jpg", BackgroundType.home));

        // Load order fixes each item's index in allItems and so what getItem returns; if no load
        // throws, COLOR adds 52 entries at indices 3 to 54 and the other 26 calls add 400, for 455
        // items in all.
        loadItems(BackgroundType.COLOR);
        loadItems(BackgroundType.GRADIENT);
        loadItems(BackgroundType.VALENTINE);
        loadItems(BackgroundType.VALENTINE2);
        loadItems(BackgroundType.SCRUB);
        loadItems(BackgroundType.GOLDEN);
        loadItems(BackgroundType.GOLDEN2);
        loadItems(BackgroundType.MOUTH);
        loadItems(BackgroundType.LOVERED);
        loadItems(BackgroundType.LIGHT);
        loadItems(BackgroundType.DARK);
        loadItems(BackgroundType.COLORFUL);
        loadItems(BackgroundType.LINE);
        loadItems(BackgroundType.MAKEUPS);
        loadItems(BackgroundType.RIPPLE);
        loadItems(BackgroundType.TOY);
        loadItems(BackgroundType.XMAS);
        loadItems(BackgroundType.LOVEGREEN);
        loadItems(BackgroundType.YELLOW);
        loadItems(BackgroundType.YELLOW2);
        loadItems(BackgroundType.HALLOWEEN);
        loadItems(BackgroundType.AUTUMN);
        loadItems(BackgroundType.AUTUMN2);
        loadItems(BackgroundType.EMOJI);
        loadItems(BackgroundType.TRIANGLE);
        loadItems(BackgroundType.KIMO);
        loadItems(BackgroundType.DESSERT);


        // Sort the items into the per-type lists
        for (PickerItem item : allItems) {
            // Items that are not BackgroundImageRes are left out of every per-type list but stay in
            // allItems.
            if (!(item instanceof BackgroundImageRes)) {
                continue;
            }
            BackgroundImageRes tempItem = (BackgroundImageRes) item;


            // The checks run one after another and each match skips to the next item, so an item
            // lands in exactly one list; a type with no check here, such as Collage, stays only in
            // allItems.
            if (tempItem.getBgType() == BackgroundType.home) {
                // home is checked first; its two entries go here in the order they were added.
                homeItems.add(tempItem);
                continue;
            }

            if (tempItem.getBgType() == BackgroundType.COLOR) {
                colorItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.GRADIENT) {
                gradientItems.add(tempItem);
                continue;
            }
            // Only the bg_blur entry is typed IMAGE, so imageItems ends up with one item.
            if (tempItem.getBgType() == BackgroundType.IMAGE) {
                imageItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.RIPPLE) {
                rippleItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.HALLOWEEN) {
                halloweenItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.AUTUMN) {
                autumnItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.MOUTH) {
                mouthItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.LOVERED) {
                loveredItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.LOVEGREEN) {
                lovegreenItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.EMOJI) {
                emojiItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.TRIANGLE) {
                triangleItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.KIMO) {
                kimoItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.TOY) {
                toyItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.VALENTINE) {
                valentineItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.DESSERT) {
                dessertItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.MAKEUPS) {
                makeupsItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.YELLOW) {
                yellowItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.GOLDEN) {
                goldenItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.GOLDEN2) {
                golden2Items.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.XMAS) {
                xmasItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.LIGHT) {
                lightItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.SCRUB) {
                scrubItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.DARK) {
                darkItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.VALENTINE2) {
                valentine2Items.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.COLORFUL) {
                colorfulItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.LINE) {
                lineItems.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.YELLOW2) {
                yellow2Items.add(tempItem);
                continue;
            }
            if (tempItem.getBgType() == BackgroundType.AUTUMN2) {
                autumn2Items.add(tempItem);
                continue;
            }

        }
    }

    /**
     * Load materials
     *
     * @param backgroundType
     */
    private void loadItems(BackgroundType backgroundType) {
        // Any exception while building one type is printed and swallowed, so that type keeps only
        // the items added before the failure and the constructor goes on with the next type.
        try {
            String folder = backgroundType.getName();
            // COLOR ignores getNumber, which is 0 for it, and takes its items from the palette
            // instead.
            if (backgroundType == BackgroundType.COLOR) {
                int count = 0;
                String[] rainbowPalette = getColorPalette();
                for (String c : rainbowPalette) {
                    // count starts at 1, so the palette entry at array index 0 gets the name "1",
                    // and the colour string serves as both the icon and the image file name.
                    count++;
                    String color = c;
                    allItems.add(createItem(String.valueOf(count), color, color, backgroundType));
                }
            } else if (backgroundType.isOnline()) {
                //Online resources
                int number = backgroundType.getNumber();
                // Online types carry a bare folder name, so EMOJI with 16 images yields
                // "emoji/1.jpg" through "emoji/16.jpg", each used as icon, image and online
                // resource name and flagged online.
                for (int j = 1; j <= number; j++) {
                    String iconFileName = folder + "/" + j + ".jpg";
                    String onlineResName = folder + "/" + j + ".jpg";
                    String name = String.valueOf(j);
                    allItems.add(createOnlineItem(name, iconFileName, onlineResName, backgroundType, true));
                }
            } else {
                // Local types carry a full asset folder, so GRADIENT with 27 images yields
                // "newbackgroud/gradient/1.jpg" to "newbackgroud/gradient/27.jpg"; the names "1"
                // to "27" repeat across types.
                for (int j = 1; j <= backgroundType.getNumber(); j++) {
                    String iconFileName = folder + "/" + j + ".jpg";
                    String onlineResName = folder + "/" + j + ".jpg";
                    String name = String.valueOf(j);
                    allItems.add(createItem(name, iconFileName, onlineResName, backgroundType));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the solid color palette
     *
     * @return color strings
     */
    private String[] getColorPalette() {
        // Fifty-two colour strings in a fixed order; position plus one becomes the item name, so
        // reordering them changes which colour each name and each COLOR index points to.
        String[] colorPalette = {"#", "#ffffff", "#bbbbbb", "#4e4e4e",
                "#212121", "#000000", "#fed8cd", "#f8aa9d", "#ed5c61",
                "#cb3244", "#cd181f", "#fe0000", "#fef0c9", "#fde372",
                "#f1af59", "#fb803d", "#ee3f10", "#fff1f1", "#fee1e5",
                "#fda4b8", "#ff68a3", "#fa2c77", "#e7d4e7", "#d2a6d7",
                "#b966ae", "#a43b8f", "#65228c", "#98d2f8", "#81adea",
                "#2861a8", "#0f2e89", "#161982", "#a5e7f7", "#7be3fe",
                "#00b1cf", "#058bc0", "#08457e", "#deefe9", "#b2d0c4",
                "#4db09e", "#20897b", "#0e664e", "#d2e4a6", "#aace88",
                "#a4af39", "#6e822b", "#366231", "#e4d8c0", "#d5c391",
                "#a3815b", "#73472c", "#3e3129"};
        // The array literal is rebuilt on each call, so a caller can alter the returned array
        // without affecting later calls.
        return colorPalette;
    }

    /**
     * Create a material
     *
     * @param name         material name
     * @param previewIconPath preview icon path
     * @param filePath     file path
     * @param backgroundType  background type
     * @return material
     */
    protected BackgroundImageRes createItem(String name, String previewIconPath, String filePath, BackgroundType backgroundType) {
        // Passes a null showName, so of the items built here only the two home entries, made
        // directly through buildItem, carry a display name.
        return buildItem(name, null, previewIconPath, filePath, backgroundType);
    }

    /**
     * Create an online material
     *
     * @param name             material name
     * @param previewIconPath     preview icon path
     * @param filePath         file path
     * @param backgroundType      background type
     * @param isOnlineResources Whether it is an online material
     * @return material
     */
    protected BackgroundImageRes createOnlineItem(String name, String previewIconPath, String filePath, BackgroundType backgroundType, boolean isOnlineResources) {
        // Delegates with a null showName and passes the online flag through unchanged.
        return buildOnlineItem(name, null, previewIconPath, filePath, backgroundType, isOnlineResources);
    }

    /**
     * Create a material
     *
     * @param name      material name
     * @param showName  showName
     * @param colorName colorName
     * @param backgroundType  background type
     * @return material
     */
    protected BackgroundImageRes createResItem(String name, String showName,
                                         int colorName, BackgroundType backgroundType) {
        // createNumberedItem leaves the background type unset, so this wrapper sets it before
        // returning.
        BackgroundImageRes item = createNumberedItem(name, showName, colorName);
        item.setBgType(backgroundType);
        return item;
    }

    /**
     * Create a material
     *
     * @param name         material name
     * @param showName     showName
     * @param previewIconPath preview icon path
     * @param filePath     file path
     * @param backgroundType  background type
     * @return material
     */
    protected BackgroundImageRes buildItem(String name, String showName, String previewIconPath, String filePath, BackgroundType backgroundType) {
        // Every item is an ImageBackgroundItem whose icon and image are both marked as assets;
        // filePath is an asset path, or a colour string for COLOR items.
        BackgroundImageRes item = new ImageBackgroundItem();
        // Items keep the repository's context, which is the one captured by the first getInstance
        // call.
        item.setContext(context);
        item.setName(name);
        item.setIconFileName(previewIconPath);
        item.setIconType(PickerItem.ImageSourceType.ASSERT);
        item.setImageFileName(filePath);
        item.setImageType(PickerItem.ImageSourceType.ASSERT);
        item.setBgType(backgroundType);
        item.setShowName(showName);

        return item;
    }

    /**
     * Create a material
     *
     * @param name         material name
     * @param showName     Display name
     * @param previewIconPath preview icon path
     * @param filePath     file path
     * @param backgroundType  background type
     * @param online       Whether it is an online material
     * @return material
     */
    private BackgroundImageRes buildOnlineItem(String name, String showName, String previewIconPath, String filePath, BackgroundType backgroundType, boolean online) {
        // Same setup as buildItem, plus the online flag, with filePath reused as the online
        // resource name.
        BackgroundImageRes item = new ImageBackgroundItem();
        item.setContext(context);
        item.setName(name);
        item.setIconFileName(previewIconPath);
        item.setIconType(PickerItem.ImageSourceType.ASSERT);
        item.setImageFileName(filePath);
        item.setImageType(PickerItem.ImageSourceType.ASSERT);
        item.setBgType(backgroundType);
        item.setShowName(showName);
        // Only this builder calls setOnline and setOnlineResName; items from buildItem leave those
        // at whatever BackgroundImageRes holds by default.
        item.setOnline(online);
        item.setOnlineResName(filePath);

        return item;
    }

    /**
     * Create a solid color material
     *
     * @param name         material name
     * @param showName     display name
     * @param color        material color value
     * @return material
     */
    protected BackgroundImageRes createNumberedItem(String name, String showName, int color) {
        // Builds a SolidColorItem that holds an int colour value instead of file names; the
        // background type is left for the caller to set.
        SolidColorItem item = new SolidColorItem();
        item.setContext(context);
        item.setName(name);
        item.setColorValue(color);
        item.setIconType(PickerItem.ImageSourceType.ASSERT);
        item.setImageType(PickerItem.ImageSourceType.ASSERT);
        item.setShowName(showName);
        return item;
    }

    /**
     * @see ItemProvider
     */
    @Override
    public int getCount() {
        // Counts allItems, so the result includes the blur and home entries and every type, 455
        // when all loads succeed.
        return allItems.size();
    }

    /**
     * Get the data length by type
     *
     * @return
     */
    public int getCountByType(BackgroundType type) {
        int count = 0;
        // Switching on a null type throws NullPointerException. Each case reads the size of the
        // list filled by the constructor's sorting pass, and Collage and IMAGE leave count at 0.
        switch (type) {
            case COLOR:
                count = colorItems.size();
                break;
            case GRADIENT:
                count = gradientItems.size();
                break;
            case HALLOWEEN:
                count = halloweenItems.size();
                break;
            case RIPPLE:
                count = rippleItems.size();
                break;
            case MOUTH:
                count = mouthItems.size();
                break;
            case LOVERED:
                count = loveredItems.size();
                break;
            case LOVEGREEN:
                count = lovegreenItems.size();
                break;
            case EMOJI:
                count = emojiItems.size();
                break;
            case TRIANGLE:
                count = triangleItems.size();
                break;
            case KIMO:
                count = kimoItems.size();
                break;
            case TOY:
                count = toyItems.size();
                break;
            case VALENTINE:
                count = valentineItems.size();
                break;
            case VALENTINE2:
                count = valentine2Items.size();
                break;
            case home:
                count = homeItems.size();
                break;
            case DESSERT:
                count = dessertItems.size();
                break;
            case YELLOW:
                count = yellowItems.size();
                break;
            case YELLOW2:
                count = yellow2Items.size();
                break;
            case MAKEUPS:
                count = makeupsItems.size();
                break;
            case XMAS:
                count = xmasItems.size();
                break;
            case GOLDEN:
                count = goldenItems.size();
                break;
            case GOLDEN2:
                count = golden2Items.size();
                break;
            case LIGHT:
                count = lightItems.size();
                break;
            case SCRUB:
                count = scrubItems.size();
                break;
            case DARK:
                count = darkItems.size();
                break;
            case COLORFUL:
                count = colorfulItems.size();
                break;
            case LINE:
                count = lineItems.size();
                break;
            case AUTUMN2:
                count = autumn2Items.size();
                break;
            case AUTUMN:
                count = autumnItems.size();
                break;
            case Collage:
                break;
            case IMAGE:
                break;
        }

        // Types with an empty list, and Collage and IMAGE, return 0.
        return count;
    }

    /**
     * @see ItemProvider
     */
    @Override
    public PickerItem getItem(int index) {
        // Indexes allItems in load order, so getItem(0) is bg_blur and getItem(3) is the first
        // palette colour; an index at or beyond getCount throws IndexOutOfBoundsException.
        return allItems.get(index);
    }

    /**
     * Get the data of the specified position
     *
     * @return
     */
    public PickerItem getItemByType(int index, BackgroundType type) {
        // A bad index behaves in two ways: the types with a size check return null when index >=
        // size, while the rest call List.get directly and throw IndexOutOfBoundsException. A
        // negative index throws in every case, and Collage and IMAGE return null.
        switch (type) {
            case COLOR:
                return colorItems.get(index);
            case GRADIENT:
                return gradientItems.get(index);
            case HALLOWEEN:
                if (index < halloweenItems.size())
                    return halloweenItems.get(index);
                break;
            case RIPPLE:
                return rippleItems.get(index);
            case MOUTH:
                return mouthItems.get(index);
            case LOVERED:
                return loveredItems.get(index);
            case LOVEGREEN:
                return lovegreenItems.get(index);
            case EMOJI:
                return emojiItems.get(index);
            case TRIANGLE:
                return triangleItems.get(index);
            case KIMO:
                return kimoItems.get(index);
            case TOY:
                return toyItems.get(index);
            case VALENTINE:
                return valentineItems.get(index);
            case VALENTINE2:
                return valentine2Items.get(index);
            case home:
                return homeItems.get(index);
            case DESSERT:
                if (index < dessertItems.size())
                    return dessertItems.get(index);
                break;
            case YELLOW:
                if (index < yellowItems.size())
                    return yellowItems.get(index);
                break;
            case YELLOW2:
                if (index < yellow2Items.size())
                    return yellow2Items.get(index);
                break;
            case MAKEUPS:
                if (index < makeupsItems.size())
                    return makeupsItems.get(index);
                break;
            case XMAS:
                if (index < xmasItems.size())
                    return xmasItems.get(index);
                break;
            case GOLDEN:
                if (index < goldenItems.size())
                    return goldenItems.get(index);
                break;
            case GOLDEN2:
                if (index < golden2Items.size())
                    return golden2Items.get(index);
                break;
            case LIGHT:
                if (index < lightItems.size())
                    return lightItems.get(index);
                break;
            case SCRUB:
                if (index < scrubItems.size())
                    return scrubItems.get(index);
                break;
            case DARK:
                if (index < darkItems.size())
                    return darkItems.get(index);
                break;
            case COLORFUL:
                if (index < colorfulItems.size())
                    return colorfulItems.get(index);
                break;
            case LINE:
                if (index < lineItems.size())
                    return lineItems.get(index);
                break;
            case AUTUMN2:
                if (index < autumn2Items.size())
                    return autumn2Items.get(index);
                break;
            case AUTUMN:
                if (index < autumnItems.size())
                    return autumnItems.get(index);
                break;
            case Collage:
                break;
            case IMAGE:
                break;
            default:
                break;
        }

        // Reached after a failed size check or on Collage, IMAGE or the default branch, so callers
        // must handle null.
        return null;
    }

    @Override
    public boolean hasItem(String name) {
        return false;
    }

    @Override
    public PickerItem getItemByName(String name) {
        // Scans allItems linearly in load order and returns the first exact match; since every
        // type names its items "1", "2" and so on, getItemByName("1") returns the first COLOR item
        // at index 3, never one from a later type.
        PickerItem target = null;
        for (int i = 0; i < allItems.size(); i++) {
            PickerItem item = allItems.get(i);
            if (item.getName().compareTo(name) == 0) {
                target = item;
                break;
            }
        }
        // Null when no item matches or allItems is empty.
        return target;
    }

}
