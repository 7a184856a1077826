/*
 * Image list entry that picks a bitmap loader according to its image and icon source types. Asset,
 * resource and file-cache entries are decoded directly, while online icons are handed to the
 * parent class. Asset names containing "key" go through a static per-folder cache, whose entries
 * are decoded by loadXorAsset from byte-transformed assets; clearmap discards that cache. Items
 * sort by image file name.
 */
package com.ads.mediation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageItem extends ImageBackground implements Serializable,Comparable<ImageItem> {
    private boolean isSelected;
    /**
     * Maps a folder path (the filename up to its last slash) to a map from full filename to
     * decoded Bitmap.
     */
    private static HashMap<String, Map> bitmapCache;

    public ImageItem(){

    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Decodes the icon file from disk for CACHE items only; other types get null.
     * inJustDecodeBounds is reset to false before decoding, so a full bitmap is returned.
     */
    public Bitmap getNativeBitmap() {
        if (getImageType() != ImageSource.ImageSourceType.CACHE) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        // inPurgeable and inInputShareable are deprecated flags that newer Android versions
        // ignore.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(getIconFileName(), options);
    }
    public  String getIconFileNameTest() {
        return getIconFileName();
    }
    /**
     * ONLINE icons use the parent loader and CACHE icons are decoded from the file path. Every
     * other type is read from assets at sample size 2, which halves the width and height.
     */
    @Override
    public Bitmap getIconBitmap() {
        if( getImageType() == ImageSource.ImageSourceType.ONLINE) {
            return super.getIconBitmap();
        }
        else if (getImageType() != ImageSource.ImageSourceType.CACHE) {
            return getImageFromAssetsFile(getResources(), getIconFileName(), 2);
        }
        else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(getIconFileName(), options);
        }
    }

    /**
     * Null type yields null. RES and ASSERT images load through BitmapUtils, the CACHE branch
     * checks iconType and decodes the icon file path, and anything else falls back to the parent.
     */
    @Override
    public Bitmap getLocalImageBitmap() {
        if (imageType == null) {
            return null;
        }
        if (imageType == ImageSource.ImageSourceType.RES) {
            return BitmapUtils.loadResourceBitmap(getResources(), iconID);
        }
        else if (imageType == ImageSource.ImageSourceType.ASSERT) {
            return BitmapUtils.loadAssetBitmap(getResources(), imageFileName, 1);
        }
        else if (iconType == ImageSource.ImageSourceType.CACHE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(getIconFileName(), options);
        }
        else
            return super.getLocalImageBitmap();
    }
    /**
     * Empties and drops the static cache; the cached bitmaps are not recycled.
     */
    public static void clearmap(){
        if(bitmapCache != null){
            bitmapCache.clear();
            bitmapCache = null;
        }
    }
    // reads an asset whose bytes are XOR-ed with 0x63 and decodes it
    private static Bitmap loadXorAsset(Resources r, String filename, BitmapFactory.Options options) {
        // Collects the stream one byte at a time as boxed Bytes, copies them into an array at end
        // of stream and decodes that. Any exception while opening, reading or decoding is printed
        // and null is returned; errors on close are ignored.
        Bitmap b = null;
        try {
            InputStream is = r.getAssets().open(filename);
            ArrayList tempArray = new ArrayList();
            int readByte;
            while (true) {
                readByte = is.read();
                // read returns -1 at end of stream; only then is the collected data decoded.
                if (readByte <= -1) {
                    byte[] data = new byte[tempArray.size()];
                    Iterator it = tempArray.iterator();
                    int i = 0;
                    while (it.hasNext()) {
                        data[i] = ((Byte) it.next()).byteValue();
                        i++;
                    }
                    b = BitmapFactory.decodeByteArray(data, 0, tempArray.size(), options);
                    break;
                }
                else {
                    tempArray.add(Byte.valueOf((byte) (readByte ^ 99)));
                }
            }
            try {
                is.close();
                tempArray.clear();
            } catch (Exception e) {

            }
            return b;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }
    /**
     * type becomes inSampleSize: 1 decodes at full size, 2 at half width and height. Names without
     * "key" are decoded straight from the asset stream, and an IOException on open is printed and
     * yields null.
     */
    public Bitmap getImageFromAssetsFile(Resources r, String filename, int type) {
        InputStream is = null;
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = type;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;
        if(!filename.contains("key")) {
            try {
                is = r.getAssets().open(filename);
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
        }
        else{
            if(bitmapCache != null) {
                // The folder key is the path before the last slash, e.g. "a/b/c.png" gives "a/b".
                String key = filename.substring(0, filename.lastIndexOf("/"));
                Map cache = bitmapCache.get(key);
                Bitmap cached = (Bitmap) cache.get(filename);
                // A missing or recycled entry is reloaded and stored back, so a recycled bitmap is
                // replaced on the next request.
                if(cached == null || cached.isRecycled()){
                    bitmap = loadXorAsset(r, filename, options);
                    cache.put(filename,bitmap);
                }
                else{
                    bitmap = cached;
                }
            }
        }
        return bitmap;
    }

    /**
     * Orders items by image file name, as used when sorting lists of them.
     */
    @Override
    public int compareTo(@NonNull ImageItem imageItem) {
        return this.getImageFileName().compareTo(imageItem.getImageFileName());
    }
}
