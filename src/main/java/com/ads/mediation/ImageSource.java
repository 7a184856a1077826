package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * A picker item that also has a full-size image, read like the icon: from a resource id, an
 * asset path (or an absolute file path for downloaded content) or a local file.
 */
public class ImageSource extends PickerItem {
    private static final long serialVersionUID = 1L;

    /**
     * Receives the image of getImageBitmap, or onLoadFailed when it could not be loaded.
     */
    public interface BitmapLoadCallback {
        void onBitmapLoaded(Bitmap bitmap);

        void onLoadFailed();
    }

    protected String imageFileName;
    protected ImageSourceType imageType;
    protected int imageID;

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public ImageSourceType getImageType() {
        return imageType;
    }

    public void setImageType(ImageSourceType imageType) {
        this.imageType = imageType;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    /**
     * Loads the full-size image by its type (see decodeBy). Null when the type is unset or
     * nothing is found.
     */
    public Bitmap getLocalImageBitmap() {
        return decodeBy(imageType, imageID, imageFileName);
    }

    /**
     * Loads the image from a file that stands in for it (for example a downloaded copy). Falls
     * back to getLocalImageBitmap when the file is missing or cannot be decoded.
     */
    public Bitmap getLocalImageBitmapFile(File file) {
        Bitmap bitmap = null;
        if (file != null && file.exists()) {
            bitmap = BitmapUtils.decodeFile(file.getAbsolutePath(), 1);
        }
        return bitmap != null ? bitmap : getLocalImageBitmap();
    }

    /**
     * Whether the image can be read without downloading: an ONLINE image only once its file
     * (imageFileName, an absolute path) exists; every other type is packaged with the app.
     */
    public boolean isImageResInLocal(Context context) {
        if (imageType != ImageSourceType.ONLINE) {
            return true;
        }
        return imageFileName != null && new File(imageFileName).exists();
    }

    /**
     * Loads the image, using the given context if none is set yet, and hands it to the callback
     * on the calling thread.
     */
    public void getImageBitmap(Context context, BitmapLoadCallback callback) {
        if (this.context == null && context != null) {
            this.context = context;
        }
        Bitmap bitmap = getLocalImageBitmap();
        if (callback == null) {
            return;
        }
        if (bitmap == null) {
            callback.onLoadFailed();
        } else {
            callback.onBitmapLoaded(bitmap);
        }
    }
}
