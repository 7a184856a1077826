/*
 * Builds two catalogs of photo frames, a seasonal one and a holiday one, and keeps them on a
 * lazily created singleton; each catalog entry is itself a FramerPack that carries its sticker
 * list and display settings. The private constructor runs both loaders. Each loader reads the same
 * bundled JSON asset, which maps frame ids (as strings) to sticker lists, and then appends entries
 * in a fixed order with frame 0 first. Entries flagged for download are then checked against files
 * on storage, and the flag is cleared when every listed image is present. The list getters load
 * again while a list is still null.
 */
package com.ads.mediation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.util.IOUtils;

import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One class acts both as the catalog holder and as a single catalog entry; the public constructors
 * leave the two list fields null, so only the singleton built by getInstance has them filled at
 * creation.
 */
public class FramerPack {
    /**
     * Keys into the asset map as a string and names the image file; for example, 52 gives the map
     * key "52" and the image name "52.png".
     */
    private int frameId;
    private String imageName;
    /**
     * Sticker sources taken from the asset map; null for frame 0 and for any id the map has no key
     * for.
     */
    private ArrayList<BitmapSource> stickers;
    /**
     * Starts as the constructor argument; the loaders' file check later clears it only when every
     * image named in the frame's listing exists on storage.
     */
    private boolean needsDownload;
    /**
     * True for entries built by the constructors that take a download flag, false for the others.
     */
    private boolean configured;
    private boolean titled;
    private String folder;
    /**
     * Set only by the ten-argument constructor, which leaves folder null.
     */
    private String altFolder;
    private boolean isNew;
    private String colorHex;
    private String altColor;
    private String title;
    private String layoutType;
    /**
     * Created on the first getInstance call and then reused; holds the two catalog lists.
     */
    private static FramerPack instance;
    private List<FramerPack> seasonalFramers;
    private List<FramerPack> holidayFramers;
    /**
     * Loads both lists at once, so the asset is read and parsed twice; a list whose load fails
     * stays null and its getter retries later.
     */
    private FramerPack(){
        loadSeasonalFramers();
        loadHolidayFramers();
    }
    public FramerPack(int frameId, ArrayList<BitmapSource> stickers) {
        this.frameId = frameId;
        // Frame 0 is the no-frame entry and gets a fixed image name; the constructors that take a
        // download flag skip this check and would produce "0.png" instead.
        if (frameId == 0){
            this.imageName = "noframer.png";
        } else {
            this.imageName = this.frameId+".png";
        }

        this.stickers = stickers;
        this.needsDownload = false;
        this.configured = false;
    }


    /**
     * Sets configured to true and takes needsDownload from the caller; the title-related fields
     * stay unset.
     */
    public FramerPack(int frameId, ArrayList<BitmapSource> stickers, boolean needsDownload) {
        this.frameId = frameId;
        this.imageName = this.frameId + ".png";
        this.stickers =  stickers;
        this.needsDownload = needsDownload;
        this.configured = true;
    }
    /**
     * Titled entry that is never downloadable: needsDownload and configured are both false. Like
     * the two-argument form, it maps id 0 to noframer.png.
     */
    public FramerPack(int frameId, ArrayList<BitmapSource> stickers, boolean titled, String folder, String colorHex, String title, String layoutType) {
        this.frameId = frameId;
        if (frameId == 0){
            this.imageName = "noframer.png";
        } else {
            this.imageName = this.frameId+".png";
        }
        this.stickers = stickers;
        this.needsDownload = false;
        this.configured = false;
        this.titled = titled;
        this.folder = folder;
        this.title = title;
        this.layoutType = layoutType;
        this.colorHex = colorHex;
    }

    public FramerPack(int frameId, ArrayList<BitmapSource> stickers, boolean needsDownload, boolean titled, String folder) {
        this.frameId = frameId;
        this.imageName = this.frameId + ".png";
        this.stickers =  stickers;
        this.needsDownload = needsDownload;
        this.configured = true;
        this.titled = titled;
        this.folder = folder;
    }
    /**
     * Form used by the loaders for titled downloadable frames; the argument order is
     * needsDownload, titled, isNew, folder, colorHex, title, layoutType.
     */
    public FramerPack(int frameId, ArrayList<BitmapSource> stickers, boolean needsDownload, boolean titled, boolean isNew, String folder, String colorHex, String title, String layoutType) {
        this.frameId = frameId;
        this.imageName = this.frameId + ".png";
        this.stickers =  stickers;
        this.needsDownload = needsDownload;
        this.configured = true;
        this.titled = titled;
        this.folder = folder;
        this.isNew = isNew;
        this.colorHex = colorHex;
        this.title = title;
        this.layoutType = layoutType;
    }

    /**
     * Same as the nine-argument form, but it stores its folder in altFolder and an extra color in
     * altColor, leaving folder null.
     */
    public FramerPack(int frameId, ArrayList<BitmapSource> stickers, boolean needsDownload, boolean titled, boolean isNew, String altFolder, String altColor, String colorHex, String title, String layoutType) {
        this.frameId = frameId;
        this.imageName = this.frameId + ".png";
        this.stickers =  stickers;
        this.needsDownload = needsDownload;
        this.configured = true;
        this.titled = titled;
        this.altFolder = altFolder;
        this.isNew = isNew;
        this.colorHex = colorHex;
        this.title = title;
        this.layoutType = layoutType;
        this.altColor = altColor;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the constructor's
     * asset reading and file checks run while the lock is held.
     */
    public static synchronized FramerPack getInstance(){
        if (instance == null){
            instance = new FramerPack();
        }
        return  instance;
    }


    private void loadSeasonalFramers() {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Reads through the application-wide static context; if that is not set yet, the
            // exception is caught at the bottom and seasonalFramers stays null.
            InputStreamReader is = new InputStreamReader( FotoCollageApplication.appContext.getAssets().open("json/framer/framerRefresh.json"));
            BufferedReader reader = new BufferedReader(is);
            String line;
            // Lines are joined with no separator; this leaves the JSON intact because line breaks
            // between tokens carry no meaning to the parser.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            String jsonString = stringBuilder.toString();
            is.close();
            reader.close();
            // Parses the whole asset into a map from frame id string to sticker list; every entry
            // below takes its stickers from this one map.
            Map<String,ArrayList<BitmapSource>> maps = FramerPack.fromJson(
                    jsonString,
                    new TypeReference<Map<String, ArrayList<BitmapSource>>>() {
                    }.getType());

            // An empty map returns before the list is created, and a parse failure ends up in the
            // outer catch; either way the field stays null and getSeasonalFramers tries again on
            // its next call.
            if (maps == null || maps.size() == 0){
                return;
            } else {
                seasonalFramers = new ArrayList<>();
                // The no-frame entry comes first and has no stickers.
                seasonalFramers.add(new FramerPack(0, null));
                // Entries are appended in this order, which is the order callers get back;
                // maps.get returns null for an id missing from the asset, giving an entry with
                // null stickers.
                seasonalFramers.add(new FramerPack(52, maps.get("52")));


                // Nine-argument form: downloadable, titled and not new, with the three frames of
                // this group sharing one folder, color, title and layout type.
                seasonalFramers.add(new FramerPack(56, maps.get("56"), true, true,  false, "framer_easter", "#FDB373", "Good morning", "3"));
                seasonalFramers.add(new FramerPack(55, maps.get("55"), true, true,  false, "framer_easter", "#FDB373", "Good morning", "3"));
                seasonalFramers.add(new FramerPack(53, maps.get("53"), true, true,  false, "framer_easter", "#FDB373", "Good morning", "3"));
                // Downloadable but untitled, so folder, color, title and layout type stay null.
                seasonalFramers.add(new FramerPack(59, maps.get("59"), true));
                seasonalFramers.add(new FramerPack(58, maps.get("58"), true));
                seasonalFramers.add(new FramerPack(60, maps.get("60"), true));
                seasonalFramers.add(new FramerPack(54, maps.get("54"), true));
                seasonalFramers.add(new FramerPack(57, maps.get("57"), true, true,  false, "framer_freshDay", "#D17EF2", "Fresh Day", "3"));
                seasonalFramers.add(new FramerPack(51, maps.get("51"), true, true,  false, "framer_freshDay", "#D17EF2", "Fresh Day", "3"));
                seasonalFramers.add(new FramerPack(50, maps.get("50"), true, true,  false, "framer_freshDay", "#D17EF2", "Fresh Day", "3"));




                // Built-in frames: not downloadable and not configured.
                seasonalFramers.add(new FramerPack(15, maps.get("15")));
                seasonalFramers.add(new FramerPack(32, maps.get("32")));
                seasonalFramers.add(new FramerPack(18, maps.get("18")));
                seasonalFramers.add(new FramerPack(16, maps.get("16")));
                seasonalFramers.add(new FramerPack(9, maps.get("9")));
                seasonalFramers.add(new FramerPack(10, maps.get("10")));
                seasonalFramers.add(new FramerPack(39, maps.get("39")));
                seasonalFramers.add(new FramerPack(40, maps.get("40")));
                seasonalFramers.add(new FramerPack(34, maps.get("34")));
                seasonalFramers.add(new FramerPack(11, maps.get("11")));
                seasonalFramers.add(new FramerPack(12, maps.get("12")));

                // Seven-argument form: a titled group that needs no download and is left
                // unconfigured.
                seasonalFramers.add(new FramerPack(17, maps.get("17"), true, "framer_youMe", "#F180BC", "You & Me", "4"));
                seasonalFramers.add(new FramerPack(42, maps.get("42"), true, "framer_youMe", "#F180BC", "You & Me", "4"));
                seasonalFramers.add(new FramerPack(19, maps.get("19"), true, "framer_youMe", "#F180BC", "You & Me", "4"));
                seasonalFramers.add(new FramerPack(24, maps.get("24"), true, "framer_youMe", "#F180BC", "You & Me", "4"));





                // Downloadable untitled frames; each of these goes through the file check below.
                seasonalFramers.add(new FramerPack(25, maps.get("25"), true));
                seasonalFramers.add(new FramerPack(41, maps.get("41"), true));
                seasonalFramers.add(new FramerPack(7, maps.get("7"), true));
                seasonalFramers.add(new FramerPack(31, maps.get("31"), true));
                seasonalFramers.add(new FramerPack(20, maps.get("20"), true));
                seasonalFramers.add(new FramerPack(21, maps.get("21"), true));
                seasonalFramers.add(new FramerPack(23, maps.get("23"), true));
                seasonalFramers.add(new FramerPack(14, maps.get("14"), true));
                seasonalFramers.add(new FramerPack(22, maps.get("22"), true));
                seasonalFramers.add(new FramerPack(36, maps.get("36"), true));
                seasonalFramers.add(new FramerPack(8, maps.get("8"), true));
                seasonalFramers.add(new FramerPack(26, maps.get("26"), true));




                // A downloadable framer stays marked for download while any of its listed images is missing locally
                try{
                    FramerPack framerInfo;
                    // Only entries created with needsDownload true are checked; the others keep
                    // the flags their constructor set.
                    for(Iterator localIterator = seasonalFramers.iterator(); localIterator.hasNext();){
                        framerInfo = (FramerPack)localIterator.next();
                        if (framerInfo.needsDownload) {
                            try{
                                int id = framerInfo.getFrameId();
                                // The per-frame listing names the image files this framer
                                // requires. If it can't be read, the exception below leaves the
                                // framer marked for download.
                                String jsonFramerQuery;
                                // Try-with-resources closes the listing reader even when the read
                                // throws.
                                try (FileReader listing = new FileReader(ResourceManager.getFramerJsonPath(String.valueOf(id)))) {
                                    jsonFramerQuery = IOUtils.readAll(listing);
                                }
                                List<String> jsonArray = null;
                                if (jsonFramerQuery != null){
                                    // The listing is a JSON array of image file names, each
                                    // relative to the frame's own directory under .framer.
                                    jsonArray = (List<String>)JSON.parseObject(
                                            jsonFramerQuery,
                                            new TypeReference<List<String>>() {
                                            }.getType());
                                    // Each image that exists clears the flag, and the first
                                    // missing one sets it back and stops the loop. For example,
                                    // with a.png present and b.png absent the flag goes false,
                                    // then true; with both present it ends false.
                                    for (String imageName : jsonArray) {
                                        boolean isFramerFileExist = new File(
                                                ResourceManager.getPhotoCollagePath(
                                                        "/.framer/"+id+"/"+imageName)).exists();

                                        if (!isFramerFileExist) {
                                            framerInfo.setNeedsDownload(true);
                                            break;
                                        }
                                        framerInfo.setNeedsDownload(false);
                                    }
                                } else {
                                    // A null read result also leaves the frame marked for
                                    // download.
                                    framerInfo.setNeedsDownload(true);
                                }

                            } catch (Exception ex2) {
                                // A failure for one frame is printed and the loop moves on to the
                                // next frame, leaving this frame's flag as it was.
                                ex2.printStackTrace();
                            }
                        }

                    }
                } catch (Exception ex3) {
                    // Guards the iteration as a whole; the list built so far is kept.
                    ex3.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Reads and parses the same asset as loadSeasonalFramers and applies the same file check, but
     * fills holidayFramers from a different set of frame ids.
     */
    private void loadHolidayFramers() {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            InputStreamReader is = new InputStreamReader( FotoCollageApplication.appContext.getAssets().open("json/framer/framerRefresh.json"));
            BufferedReader reader = new BufferedReader(is);
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            String jsonString = stringBuilder.toString();
            is.close();
            reader.close();
            Map<String,ArrayList<BitmapSource>> maps = FramerPack.fromJson(
                    jsonString,
                    new TypeReference<Map<String, ArrayList<BitmapSource>>>() {
                    }.getType());

            // As in the seasonal loader, an empty map leaves holidayFramers null so that
            // getHolidayFramers retries.
            if (maps == null || maps.size() == 0){
                return;
            } else {
                holidayFramers = new ArrayList<>();
                // This list also starts with the no-frame entry.
                holidayFramers.add(new FramerPack(0, null));



                holidayFramers.add(new FramerPack(13, maps.get("13"), true, true,  false, "framer_birthday", "#F98282", "Happy Birthday", "3"));
                holidayFramers.add(new FramerPack(43, maps.get("43"), true, true,  false, "framer_birthday", "#F98282", "Happy Birthday", "3"));
                holidayFramers.add(new FramerPack(45, maps.get("45"), true, true,  false, "framer_birthday", "#F98282", "Happy Birthday", "3"));




                holidayFramers.add(new FramerPack(61, maps.get("61"), true, true,  false, "framer_mothersday", "#D17EF2", "Mother's Day", "3"));
                holidayFramers.add(new FramerPack(62, maps.get("62"), true, true,  false, "framer_mothersday", "#D17EF2", "Mother's Day", "3"));
                holidayFramers.add(new FramerPack(63, maps.get("63"), true, true,  false, "framer_mothersday", "#D17EF2", "Mother's Day", "3"));






                holidayFramers.add(new FramerPack(44, maps.get("44"), true));
                holidayFramers.add(new FramerPack(46, maps.get("46"), true));


                holidayFramers.add(new FramerPack(47, maps.get("47"), true, true,  false, "framer_easter", "#75C4B8", "Happy Easter", "3"));
                holidayFramers.add(new FramerPack(49, maps.get("49"), true, true,  false, "framer_easter", "#75C4B8", "Happy Easter", "3"));
                holidayFramers.add(new FramerPack(48, maps.get("48"), true, true,  false, "framer_easter", "#75C4B8", "Happy Easter", "3"));


                // Uses the same folder value as the other titled groups in this list; only the
                // color, title and layout type set this group apart.
                holidayFramers.add(new FramerPack(1, maps.get("1"), true, true,  false, "framer_easter", "#5ABD85", "Merry Christmas", "4"));
                holidayFramers.add(new FramerPack(6, maps.get("6"), true, true,  false, "framer_easter", "#5ABD85", "Merry Christmas", "4"));
                holidayFramers.add(new FramerPack(2, maps.get("2"), true, true,  false, "framer_easter", "#5ABD85", "Merry Christmas", "4"));
                holidayFramers.add(new FramerPack(4, maps.get("4"), true, true,  false, "framer_easter", "#5ABD85", "Merry Christmas", "4"));
                holidayFramers.add(new FramerPack(5, maps.get("5"), true));


                holidayFramers.add(new FramerPack(3, maps.get("3"), true));
                holidayFramers.add(new FramerPack(29, maps.get("29"), true));
                holidayFramers.add(new FramerPack(27, maps.get("27"), true,  true,  false, "framer_easter", "#8EAECC", "Happy New Year", "3"));
                holidayFramers.add(new FramerPack(28, maps.get("28"), true,  true,  false, "framer_easter", "#8EAECC", "Happy New Year", "3"));
                holidayFramers.add(new FramerPack(38, maps.get("38"), true,  true,  false, "framer_easter", "#8EAECC", "Happy New Year", "3"));
                holidayFramers.add(new FramerPack(30, maps.get("30"), true,  true,  false, "framer_easter", "#8EAECC", "Happy New Year", "3"));
                holidayFramers.add(new FramerPack(33, maps.get("33"), true));
                holidayFramers.add(new FramerPack(35, maps.get("35"), true));
                holidayFramers.add(new FramerPack(37, maps.get("37"), true));






                // A downloadable framer stays marked for download while any of its listed images is missing locally
                try{
                    FramerPack framerInfo;
                    // The file check runs only after every entry has been added, so all
                    // downloadable ids in this list are covered.
                    for(Iterator localIterator = holidayFramers.iterator(); localIterator.hasNext();){
                        framerInfo = (FramerPack)localIterator.next();
                        // Same file check as in loadSeasonalFramers. An empty listing, an
                        // unreadable one or an exception all leave the flag true.
                        if (framerInfo.needsDownload) {
                            try{
                                int id = framerInfo.getFrameId();
                                String jsonFramerQuery;
                                try (FileReader listing = new FileReader(ResourceManager.getFramerJsonPath(String.valueOf(id)))) {
                                    jsonFramerQuery = IOUtils.readAll(listing);
                                }
                                List<String> jsonArray = null;
                                if (jsonFramerQuery != null){
                                    jsonArray = (List<String>)JSON.parseObject(
                                            jsonFramerQuery,
                                            new TypeReference<List<String>>() {
                                            }.getType());
                                    for (String imageName : jsonArray) {
                                        boolean isFramerFileExist = new File(
                                                ResourceManager.getPhotoCollagePath(
                                                        "/.framer/"+id+"/"+imageName)).exists();

                                        if (!isFramerFileExist) {
                                            framerInfo.setNeedsDownload(true);
                                            break;
                                        }
                                        framerInfo.setNeedsDownload(false);
                                    }
                                } else {
                                    framerInfo.setNeedsDownload(true);
                                }

                            } catch (Exception ex2) {
                                ex2.printStackTrace();
                            }
                        }

                    }
                } catch (Exception ex3) {
                    ex3.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the list owned by this instance and loads it again if an earlier load left it null.
     * Callers receive the shared list itself, so changes they make are seen by every later caller.
     * On an entry built by a public constructor the field starts null, so calling this there loads
     * a separate copy into that entry.
     */
    public List<FramerPack> getSeasonalFramers() {
        if (this.seasonalFramers == null){
            loadSeasonalFramers();
        }
        return seasonalFramers;
    }

    /**
     * Same lazy retry and sharing as getSeasonalFramers, for the holiday list.
     */
    public List<FramerPack> getHolidayFramers() {
        if (this.holidayFramers == null){
            loadHolidayFramers();
        }
        return holidayFramers;
    }

    public int getFrameId() {
        return frameId;
    }

    /**
     * Changes only the id; imageName keeps the value derived in the constructor, so the two can
     * disagree after this call.
     */
    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    /**
     * Derived once in the constructor from frameId, for example "52.png" or "noframer.png"; later
     * changes come only through setImageName.
     */
    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public ArrayList<BitmapSource> getStickers() {
        return stickers;
    }

    public void setStickers(ArrayList<BitmapSource> stickers) {
        this.stickers = stickers;
    }

    public boolean isNeedsDownload() {
        return needsDownload;
    }

    /**
     * Also written by the loaders' file check after construction, so the value read later can
     * differ from the constructor argument.
     */
    public void setNeedsDownload(boolean needsDownload) {
        this.needsDownload = needsDownload;
    }

    public boolean isConfigured() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    public boolean isTitled() {
        return titled;
    }

    public void setTitled(boolean titled) {
        this.titled = titled;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getColorHex() {
        return colorHex;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public String getAltFolder() {
        return altFolder;
    }

    public void setAltFolder(String altFolder) {
        this.altFolder = altFolder;
    }

    public String getAltColor() {
        return altColor;
    }

    public void setAltColor(String altColor) {
        this.altColor = altColor;
    }

    /**
     * Sticker placement data as a JSON array: each object has a position code under the key
     * spelled postion, an image path under framer/61, a size w by h, left and top margins, and top
     * and bottom centering flags.
     */
    private String framerJson61 = "[{\"postion\":1,\"isOnline\":false,\"path\":\"framer/61/2.png\",\"w\":66,\"h\":96,\"marginleft\":2,\"margintop\":2,\"bottomcenter\":false,\"topcenter\":false},{\"postion\":2,\"isOnline\":false,\"path\":\"framer/61/3.png\",\"w\":64,\"h\":96,\"marginleft\":0,\"margintop\":2,\"bottomcenter\":false,\"topcenter\":false},{\"postion\":0,\"isOnline\":false,\"path\":\"framer/61/1.png\",\"w\":227,\"h\":80,\"marginleft\":0,\"margintop\":0,\"bottomcenter\":false,\"topcenter\":true},{\"postion\":0,\"isOnline\":false,\"path\":\"framer/61/4.png\",\"w\":270,\"h\":77,\"marginleft\":0,\"margintop\":0,\"bottomcenter\":true,\"topcenter\":false}]";
    /**
     * Same structure for frame 62: four placements with both centering flags false.
     */
    private String framerJson62 = "[{\"postion\":1,\"isOnline\":false,\"path\":\"framer/62/1.png\",\"w\":48,\"h\":116,\"marginleft\":0,\"margintop\":0,\"bottomcenter\":false,\"topcenter\":false},{\"postion\":2,\"isOnline\":false,\"path\":\"framer/62/2.png\",\"w\":85,\"h\":156,\"marginleft\":0,\"margintop\":0,\"bottomcenter\":false,\"topcenter\":false},{\"postion\":4,\"isOnline\":false,\"path\":\"framer/62/3.png\",\"w\":70,\"h\":132,\"marginleft\":0,\"margintop\":0,\"bottomcenter\":false,\"topcenter\":false},{\"postion\":3,\"isOnline\":false,\"path\":\"framer/62/4.png\",\"w\":150,\"h\":108,\"marginleft\":0,\"margintop\":0,\"bottomcenter\":false,\"topcenter\":false}]";
    /**
     * Same structure for frame 63: two placements.
     */
    private String framerJson63 = "[{\"postion\":2,\"isOnline\":false,\"path\":\"framer/63/2.png\",\"w\":150,\"h\":152,\"marginleft\":0,\"margintop\":0,\"bottomcenter\":false,\"topcenter\":false},{\"postion\":4,\"isOnline\":false,\"path\":\"framer/63/1.png\",\"w\":167,\"h\":181,\"marginleft\":4,\"margintop\":0,\"bottomcenter\":false,\"topcenter\":false}]";


    /**
     * T comes from the caller's target type and is not checked against typeOfObjects, so callers
     * must keep the two in step; the loaders pair a Map target with a matching TypeReference.
     */
    public  static <T> T fromJson(String jsonString, Type typeOfObjects){
        T objects = JSON.parseObject(jsonString,
                typeOfObjects);
        return objects;
    }

    public static String showKey = "frameradshow";

}
