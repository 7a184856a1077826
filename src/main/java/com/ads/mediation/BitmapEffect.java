package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Applies one effect, or an EffectParams group, to an image: setImage, setFilter, then
 * getFilteredBitmap, which returns a new bitmap and leaves the image as it was.
 */
public class BitmapEffect {

    private final Context context;
    private Bitmap image;
    private FilterNode filter = new FilterNode();

    public BitmapEffect(Context context) {
        this.context = context;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setFilter(FilterNode filter) {
        this.filter = filter != null ? filter : new FilterNode();
    }

    /**
     * Null when no usable image was set.
     */
    public Bitmap getFilteredBitmap() {
        return FilterProcessor.process(image, filter);
    }
}
