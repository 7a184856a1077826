/*
 * Describes one image placed in a layout (its source path, size, position index, two margins, and
 * selected and loaded flags) and decodes that image into a Bitmap. The fastjson annotations map
 * JSON keys such as w, h, postion, marginleft and margintop onto the fields, and the key isOnline
 * sets fromFile. decodeBitmap reads from a file path built by ResourceManager.getPhotoCollagePath
 * when fromFile is true, and from the app's assets otherwise.
 */
package com.ads.mediation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.IOException;

public class BitmapSource {
    /**
     * State codes from 0 to 5; no method in this class reads or sets them.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_LOADED = 4;
    public static final int STATE_ERROR = 5;

    /**
     * True means path is passed to ResourceManager.getPhotoCollagePath and decoded as a file;
     * false means path is opened as an asset.
     */
    @JSONField(name = "isOnline") private boolean fromFile;
    private String path;
    private boolean loaded = false;
    @JSONField(name = "h") private int height;
    @JSONField(name = "postion") private int index;
    @JSONField(name = "w") private int width;
    /**
     * offset is read from marginleft and limit from margintop; both default to 0 when the JSON
     * omits them.
     */
    @JSONField(name = "marginleft") private int offset = 0;
    @JSONField(name = "margintop") private int limit = 0;
    private boolean selected =false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isFromFile() {
        return fromFile;
    }

    public void setFromFile(boolean fromFile) {
        this.fromFile = fromFile;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Returns null when opening the asset throws IOException; otherwise it returns whatever
     * BitmapFactory yields, which is null for data it cannot decode.
     */
    public Bitmap decodeBitmap(Resources resources, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, and it drops
            // alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            // max size
            if (maxSize < 720) {
                options.inSampleSize = 2;
            }

            // decode image
            Bitmap bitmap = null;
            try {
                if (fromFile) {
                    bitmap = BitmapFactory
                            .decodeFile(ResourceManager
                                    .getPhotoCollagePath(path), options);
                } else {
                    bitmap = BitmapFactory
                            .decodeStream(resources.getAssets().open(path), null, options);
                }
            } catch (OutOfMemoryError e) {
                // After an OutOfMemoryError the decode is retried once at inSampleSize 2,
                // following a request for garbage collection and finalization. A second
                // OutOfMemoryError is not caught here, because the outer catch handles only
                // IOException.
                e.printStackTrace();
                System.gc();
                System.runFinalization();
                options.inSampleSize = 2;
                if (fromFile) {
                    bitmap = BitmapFactory
                            .decodeFile(ResourceManager
                                    .getPhotoCollagePath(path), options);
                } else {
                    bitmap = BitmapFactory
                            .decodeStream(resources.getAssets().open(path), null, options);
                }
            }

            return bitmap;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }



}
