/*
 * A catalogue entry for one sticker category or one brush pack, whichever field its creator sets,
 * that loads its own images. It overrides how ImageBackground decodes the icon and the asset-typed
 * full image, and leaves other types to the superclass.
 */
package com.ads.mediation;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class StickerItem2 extends ImageBackground {
    private StickerCategory type;
    private BrushPack pack;
    public StickerCategory getType() {
        return type;
    }

    public void setType(StickerCategory type) {
        this.type = type;
    }

    public BrushPack getPack() {
        return pack;
    }

    public void setPack(BrushPack pack) {
        this.pack = pack;
    }

    @Override
    public Bitmap getIconBitmap() {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        int inSampleSize = 1;
        // Evaluate the value of the system call for a memory class
        int memoryClass = am.getMemoryClass();
        // Devices with a memory class of 64 MB or less get sample 2, and others get full size: 48
        // gives 2, and 256 gives 1. This is read before the type checks, so it also runs for
        // ONLINE and CACHE icons.
        Integer maxScale = memoryClass <= 64 ? 1 : null;
        if (getImageType() == ImageSource.ImageSourceType.ONLINE) {
            return super.getIconBitmap();
        }
        if (getImageType() == ImageSource.ImageSourceType.CACHE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 3;

            options.inPurgeable = true;
            options.inInputShareable = true;

            options.inJustDecodeBounds = false;

            return BitmapFactory.decodeFile(getIconFileName(), options);
        }
        return BitmapUtils.decodeBitmap(getResources(), getIconFileName(), maxScale == null ? inSampleSize : 2);
    }

    @Override
    public Bitmap getLocalImageBitmap() {
        if (imageType == ImageSource.ImageSourceType.ASSERT) {

            return BitmapUtils.loadAssetBitmap(getResources(), imageFileName);
        }
        return super.getLocalImageBitmap();
    }
}
