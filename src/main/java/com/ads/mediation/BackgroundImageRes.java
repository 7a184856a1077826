/*
 * A background entry that loads either through its parent's path or, when its type is ASSERT,
 * straight from the app's assets. Each bitmap getter checks the type first. For assets, it picks a
 * BitmapUtils.decodeAsset variant from the application-wide lowMemory and midMemory flags. bgType
 * defaults to COLOR and is only stored here for callers.
 */
package com.ads.mediation;

import android.graphics.Bitmap;

import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

import java.io.File;

public class BackgroundImageRes extends ImageBackground {
    private String showName;
    private BackgroundType bgType = BackgroundType.COLOR;

    @Override
    public Bitmap getLocalImageBitmap() {
        // A null image type yields no bitmap rather than falling through to the parent.
        if (imageType == null) {
            return null;
        } else if (imageType != ImageSource.ImageSourceType.ASSERT) {
            return super.getLocalImageBitmap();
        } else {
            // With lowMemory set the decode receives an extra argument of 2; otherwise the
            // two-argument overload is used.
            return FotoCollageApplication.lowMemory ? BitmapUtils.decodeAsset(getResources(), imageFileName, 2)
                    : BitmapUtils.decodeAsset(getResources(), imageFileName);
        }
    }

    @Override
    public Bitmap getLocalImageBitmapFile(File file) {
        if (imageType == null) {
            return null;
        } else if (imageType != ImageSource.ImageSourceType.ASSERT) {
            return super.getLocalImageBitmapFile(file);
        } else {
            // For asset images the file argument is ignored and the asset named by imageFileName
            // is decoded, exactly as in getLocalImageBitmap.
            return FotoCollageApplication.lowMemory ? BitmapUtils.decodeAsset(getResources(), imageFileName, 2)
                    : BitmapUtils.decodeAsset(getResources(), imageFileName);
        }
    }

    @Override
    public Bitmap getIconBitmap() {
        ImageSource.ImageSourceType iconType = getIconType();
        // Unlike the image getters there is no null check, so a null icon type also goes to the
        // parent.
        if (iconType != ImageSource.ImageSourceType.ASSERT) {
            return super.getIconBitmap();
        } else {
            // lowMemory is tested first and wins when both flags are set, passing 4; midMemory
            // alone passes 2.
            return FotoCollageApplication.lowMemory ? BitmapUtils.decodeAsset(getResources(), getIconFileName(), 4)
                    : FotoCollageApplication.midMemory ? BitmapUtils.decodeAsset(getResources(), getIconFileName(), 2)
                    : BitmapUtils.decodeAsset(getResources(), getIconFileName());
        }
    }

    public BackgroundType getBgType() {
        return bgType;
    }

    public void setBgType(BackgroundType bgType) {
        this.bgType = bgType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    @Override
    public String toString() {
        return "BgImageRes{" +
                "bgType=" + bgType +
                ", showName='" + showName + '\'' +
                ", imageFileName='" + imageFileName + '\'' +
                ", imageType=" + imageType +
                ", iconFileName='" + iconFileName + '\'' +
                ", iconID=" + iconID +
                ", iconType=" + iconType +
                ", context=" + context +
                ", asyncIcon=" + asyncIcon +
                '}';
    }
}
