package com.ads.mediation;

import android.graphics.Bitmap;

/**
 * A texture for text or its background (TextTextureList, BackgroundTextureList): an image that is
 * tiled behind or into the letters. The texture has no icon file of its own, so the gallery icon
 * is the texture image itself, decoded at half size.
 */
public class FontItem2 extends ImageSource {
    private static final long serialVersionUID = 1L;

    /**
     * The icon set with setIconFileName/setIconType if there is one; otherwise the image at half
     * size (a 200x200 texture gives a 100x100 icon). Null when nothing can be read.
     */
    @Override
    public Bitmap getIconBitmap() {
        if (iconType != null) {
            return super.getIconBitmap();
        }
        if (imageFileName == null || imageType == null) {
            return null;
        }
        if (imageType == ImageSourceType.ASSERT) {
            return BitmapUtils.decodeAsset(getResources(), imageFileName, 2);
        }
        return getLocalImageBitmap();
    }
}
