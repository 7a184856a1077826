/*
 * Loads sticker and brush images for display and decides at startup which packs still need
 * downloading. Each instance decodes from one of three places, chosen by image type and by its own
 * online flag: the app's bundled assets, absolute file paths on disk, or cached icon files. Most
 * of these paths end in decodeBitmap. The static initStickers and initBrushes scan the enum packs
 * once per process, using the static maps only as run-once markers. They set each pack's online
 * flag according to which numbered files exist. The static sampleSize is the shared default
 * downscale factor for the icon loaders.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImage;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImageBrush;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class OnlineSticker extends ImageBackground {

    /**
     * Default downscale factor for icons; the loaders lower it for some file names.
     */
    public static int sampleSize = 3;
    /**
     * Only whether these are null is read here, as a marker that the matching init method has
     * already run.
     */
    private static HashMap<String, HashMap> stickerCache;
    private static HashMap<String, HashMap> brushCache;

    private boolean loaded;
    private BitmapFactory.Options decodeOptions;
    private boolean online;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }


    /**
     * If the icon is from cache, returns it decoded at sample size 3.
     *
     * @return cached icon, or null when the image is not cached
     */
    public Bitmap decodeCacheBitmap() {
        if(getImageType()!= ImageSource.ImageSourceType.CACHE)
            return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 3;

        options.inPurgeable = true;
        options.inInputShareable = true;

        // Turning inJustDecodeBounds back off before decoding makes the call return pixels rather
        // than only dimensions. BitmapFactory rounds inSampleSize down to a power of two, so 3
        // decodes like 2: a 900×900 file comes out 450×450.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(getIconFileName(), options);
    }
    @Override
    public Bitmap getIconBitmap() {
        if (getImageType() == ImageSource.ImageSourceType.ONLINE) {
            return super.getIconBitmap();
        }else if(getImageType() == ImageSource.ImageSourceType.CACHE){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 3;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;

            return BitmapFactory.decodeFile(getIconFileName(), options);

        }
        // Any other type goes through decodeBitmap at sample 2, read from disk when this instance
        // is online and from assets otherwise.
        return decodeBitmap(getResources(), getIconFileName(), online, 2);
    }

    public Bitmap loadScaledIcon() {
        int scaledSize = sampleSize;
        // Example: "emoji/3.png" contains "moji", so it gets sample 2, and it contains "emoji", so
        // it is read from assets. A name with none of these substrings is read from disk at
        // sampleSize.
        if(getIconFileName().contains("moji")||getIconFileName().contains("fresh"))
            scaledSize = 2;
        String filenme=getIconFileName();
        if(filenme.contains("foto")||filenme.contains("emoji")||filenme.contains("emoji2"))
            return decodeBitmap(getResources(), getIconFileName(),false, scaledSize);
        return decodeBitmap(getResources(), getIconFileName(),true, scaledSize);
    }
    public Bitmap loadSampledIcon() {
        int scaledSize = sampleSize;
        if(getIconFileName().contains("moji")||getIconFileName().contains("fresh"))
            scaledSize = 2;
        // This test runs after the name test and overrides it, so a pendingIndex below 100 always
        // gives 4.
        if (StickerImage.pendingIndex<100)
            scaledSize = 4;
        return decodeBitmap(getResources(), getIconFileName(), isOnline(), scaledSize);
    }
    public Bitmap loadBitmap(String file) {
        return decodeBitmap(getResources(),file,isOnline(),2);
    }
    public Bitmap loadBitmap(String file,int scaledSize){
        return decodeBitmap(getResources(), file, isOnline(), scaledSize);
    }


    @Override
    public Bitmap getLocalImageBitmap() {
        if (imageType == null)
            return null;
        if (imageType == ImageSource.ImageSourceType.RES) {
            // iconID and the file-name and type fields come from the superclass chain.
            return BitmapUtils.decodeResourceBitmap(getResources(), iconID);
        } else if (imageType == ImageSource.ImageSourceType.ASSERT) {
            // Downloaded stickers are typed ASSERT but online, with an absolute file path.
            return online ? BitmapUtils.decodeFile(imageFileName, 1) : BitmapUtils.decodeBitmap(getResources(), imageFileName, 1);
        } else if (iconType == ImageSource.ImageSourceType.CACHE) {
            // This branch is reached when the image type is neither RES nor ASSERT and the icon
            // type is CACHE; it decodes the icon file at full size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;

            return BitmapFactory.decodeFile(getIconFileName(), options);
        }
        // All remaining type combinations are left to ImageBackground.
        return super.getLocalImageBitmap();
    }

    /**
     * True until initStickers has run in this process.
     */
    public static boolean isCacheEmpty(){
        return stickerCache==null;
    }
    // Marks each pack online while any of its sticker files is missing locally.
    public static void initStickers(Context context){
        // This is set before the run-once guard, so every call refreshes the shared context even
        // when the scan is skipped.
        StickerImage.appContext=context;
        if (stickerCache == null) {
            if (stickerCache == null)
                stickerCache = new HashMap<>();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = sampleSize;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            // Only packs currently marked online are scanned, so a pack found complete stays local
            // for the rest of the process.
            for (StickerCategory sticker : StickerCategory.values()) {
                if (sticker.isOnline()) {
                    try {
                        int stickerNumber =sticker.getStickerNumber();
                        String imageType=sticker.getImageType();
                        for (int i = 1; i <= stickerNumber; i++) {
                            String fileName;

                            // YUMMY and CARTOON file names are unpadded; the others pad to two
                            // digits: i = 7 with ".webp" gives "07.webp", and i = 12 gives
                            // "12.webp".
                            if(sticker.equals(StickerCategory.YUMMY)||sticker.equals(StickerCategory.CARTOON))
                                fileName=""+i+imageType;
                            else
                                fileName = i < 10 ? "0" + i + imageType : "" + i + imageType;

                            String name=sticker.getName();
                            String temp=ResourceManager.getStickerDir(name +"/"+fileName);
                            // The first missing file marks the pack online and stops the loop; if
                            // every file exists, the last iteration leaves the pack local.
                            if (!new File(temp).exists()) {
                                sticker.setOnline(true);
                                break;
                            }else {
                                sticker.setOnline(false);
                            }

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
            // Brush packs are checked here too, with a fixed .webp suffix rather than the pack's
            // imageType.
            for(BrushPack pack:BrushPack.values()){
                if (pack.isOnline()) {
                    int i=1;
                    while(i<=pack.getStickerNumber()) {
                        try {
                            String name=pack.getName();
                            String temp=ResourceManager.getStickerDir(name +"/"+i+".webp");
                            if (!new File(temp).exists()) {
                                pack.setOnline(true);
                                break;
                            } else {
                                pack.setOnline(false);
                            }
                            i++;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }

    }
    public static void initBrushes(Context context){
        // Runs the same scan as the brush part of initStickers, but it has its own run-once marker
        // and uses each pack's imageType. Whichever method runs first sets the flags, and the
        // later one skips packs already found complete.
        StickerImageBrush.appContext=context;
        if (brushCache == null) {
            if (brushCache == null)
                brushCache = new HashMap<>();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = sampleSize;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;

            for(BrushPack pack:BrushPack.values()){
                if (pack.isOnline()) {
                    int i=1;
                    while(i<=pack.getStickerNumber()) {
                        try {
                            String name=pack.getName();
                            String type=pack.getImageType();
                            String temp=ResourceManager.getStickerDir(name +"/"+i+type);
                            if (!new File(temp).exists()) {
                                pack.setOnline(true);
                                break;
                            } else {
                                pack.setOnline(false);
                            }
                            i++;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }

    }

    /**
     * Returns null when the asset cannot be opened, the file does not exist, or decoding runs out
     * of memory. RGB_565 uses two bytes per pixel and drops alpha, so a 400×400 image decoded at
     * sample 2 takes 200×200×2 = 80,000 bytes.
     */
    public  Bitmap decodeBitmap(Resources res,String filename, boolean isOnline, int scaledSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = scaledSize;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;

        // isOnline chooses the source: false reads filename as a path inside the assets, and true
        // reads it as an absolute file path.
        if (!isOnline) {
            InputStream is;

            try {
                is = res.getAssets().open(filename);
                bitmap = BitmapFactory.decodeStream(is, null, options);

            } catch (IOException e) {
                e.printStackTrace();
                return bitmap;
            }
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if(new File(filename).exists()){
            try {
                bitmap = BitmapFactory.decodeFile(filename, options);

            } catch (Exception etp) {
                etp.printStackTrace();

            }catch (OutOfMemoryError err){
                err.printStackTrace();
            }
        }


        return bitmap;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public void setOnline(boolean online) {
        this.online = online;
    }

    public BitmapFactory.Options getDecodeOptions() {
        return decodeOptions;
    }

    public void setDecodeOptions(BitmapFactory.Options decodeOptions) {
        this.decodeOptions = decodeOptions;
    }

}
