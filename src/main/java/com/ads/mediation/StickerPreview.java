/*
 * Holds one category's preview: a banner resource, its bitmap decoded on first request, and index
 * and position numbers for the caller to set. getBitmap decodes the resource once at sample 2 and
 * caches it until recycle drops the reference.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class StickerPreview {

    private StickerCategory sticker;

    private int resId;
    private Bitmap bitmap;
    private int index;
    private int position;
    private Bitmap[] frames;
    public StickerCategory getSticker() {
        return sticker;
    }

    public void attach(StickerCategory category, Context context) {

    }

    public Bitmap getFrame(int index) {
        if (frames == null) return null;
        // Returns null while no frames are set; an index outside the array throws.
        return frames[index];
    }

    public String[] getKeywords() {
        // Always returns null, so callers must handle a missing keyword list.
        return null;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The category's place in StickerConfig's lists, the number a saved order is made of.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getResId() {
        return resId;
    }

    public Bitmap getBitmap(Context context) {
        // The cached bitmap is kept even if setResId later changes the resource, so set resId
        // before the first call.
        if (bitmap == null) {
            BitmapFactory.Options options;
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 2;
            options.inPurgeable = true;
            options.inInputShareable = true;

            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        }
        return bitmap;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void recycle() {
        bitmap = null;
        if (frames != null) {
            for (Bitmap map : frames) {
            }
        }
    }
}
