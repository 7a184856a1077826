/*
 * Holds one bitmap together with the Matrix and Paint used to draw it, plus flags for visibility,
 * locking, z-order and a pending recentre shift. LayerTransform computes the matrix and assigns
 * transform before calling draw. When keepOriginal is set, setBitmap only swaps the bitmap.
 * Otherwise it also recalculates maxScaleX/maxScaleY from the reference size and switches the
 * paint to unfiltered drawing at the stored alpha. Width and height come from the bitmap unless
 * fixedSize is set.
 */
package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ImageLayer {
    private int layerId;
    protected Paint paint;
    protected Bitmap bitmap;
    /**
     * Ranges 0–255; applied to the paint by setAlpha and by setBitmap.
     */
    protected int alpha = 255;
    /**
     * Size given at construction, kept separate from the bitmap size that getWidth/getHeight
     * report.
     */
    protected int baseWidth;
    protected int baseHeight;
    private int angle = 0;
    /**
     * Recycled and cleared by setAngle.
     */
    private Bitmap overlayBitmap;
    public Matrix transform;
    public boolean visible = true;
    public int zOrder;
    private boolean keepOriginal = false;
    /**
     * When true, getWidth/getHeight report fixedWidth/fixedHeight instead of the bitmap size; the
     * constructor that takes fixed sizes stores them but leaves this false.
     */
    protected boolean fixedSize = false;
    public int fixedWidth,fixedHeight;
    private boolean enabled = true;
    /**
     * LayerTransform compares this with "fordiy" to turn on scale capping and recentring.
     */
    public String type = "default";
    /**
     * Pending shift that LayerTransform.drawLayer applies once and then clears.
     */
    private boolean needsRecenter = false;
    private int shiftX,shiftY;
    public boolean locked = false;
    public float rotation,skew;
    public float translateX,translateY,depth,tilt;
    /**
     * Upper scale bounds, replaced in setBitmap when keepOriginal is false; LayerTransform
     * enforces maxScaleX.
     */
    public  float maxScaleX = 2 , maxScaleY = 0.1f;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isKeepOriginal() {
        return keepOriginal;
    }

    public void setKeepOriginal(boolean keepOriginal) {
        this.keepOriginal = keepOriginal;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Square base size. The paint dithers, filters and antialiases until setBitmap switches those
     * off.
     */
    public ImageLayer(int width) {
        this.transform = new Matrix();
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
        this.paint.setAntiAlias(true);
        this.baseWidth = width;baseHeight = width;
    }

    /**
     * baseHeight stays 0 with this constructor.
     */
    public ImageLayer(int width,int widthFixed,int heightFixed) {
        this.transform = new Matrix();
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
        this.paint.setAntiAlias(true);
        this.baseWidth = width;
        this.fixedWidth = widthFixed;
        this.fixedHeight = heightFixed;
    }

    public ImageLayer(int width,int height,boolean keepOriginal,int id) {
        this.transform = new Matrix();
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
        this.paint.setAntiAlias(true);
        this.baseWidth = width;
        this.baseHeight = height;
        this.keepOriginal = keepOriginal;
        this.enabled = true;
        this.layerId = id;
    }

    /**
     * The paint keeps its defaults here, with no dither, filtering or antialias flags set.
     */
    public ImageLayer(boolean keepOriginal,int id) {
        this.transform = new Matrix();
        this.paint = new Paint();
        this.keepOriginal = keepOriginal;
        this.enabled = true;
        this.layerId = id;
    }

    public int getLayerId() {
        return layerId;
    }

    /**
     * Null or recycled bitmaps are ignored. The previous bitmap is only dereferenced, never
     * recycled.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (bitmap.isRecycled()) {
            return;
        }
        if (keepOriginal) {
            this.bitmap = bitmap;
        } else {
            if (this.bitmap != null) {
                this.bitmap = null;
            }
            this.bitmap = bitmap;

            if (this.bitmap != null) {
                // E.g. a reference width of 720 with a 360×180 bitmap gives maxScaleX 2.
                this.maxScaleX = LayerTransform.referenceWidth / Math.max(this.bitmap.getWidth(), this.bitmap.getHeight());
                this.maxScaleY = LayerTransform.referenceHeight / Math.max(this.bitmap.getWidth(), this.bitmap.getHeight());
            }

            this.paint.setAntiAlias(false);
            this.paint.setFilterBitmap(false);
            this.paint.setColor(Color.WHITE);
            this.paint.setAlpha(alpha);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getBaseWidth() {
        return baseWidth;
    }

    public int getBaseHeight() {
        return baseHeight;
    }

    public int getWidth() {
        if (fixedSize) {
            return fixedWidth;
        }
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        if (fixedSize) {
            return fixedHeight;
        }
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, transform, paint);
        }
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Changing the angle recycles any overlay, so a bitmap passed to setOverlayBitmap must not be
     * used afterwards; exceptions during recycle are printed and ignored.
     */
    public void setAngle(int angle) {
        try {
            if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                overlayBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        overlayBitmap = null;
        this.angle = angle;

    }

    public int getAngle() {
        return angle;
    }

    /**
     * Resets the angle to 0 and replaces the overlay without recycling the old one.
     */
    public void setOverlayBitmap(Bitmap overlayBitmap) {
        this.angle = 0;
        this.overlayBitmap = overlayBitmap;
    }

    public boolean isFixedSize() {
        return fixedSize;
    }

    public void setTransform(Matrix transform) {
        this.transform = transform;
    }

    public Matrix getTransform() {
        return transform;
    }

    /**
     * Makes a filtered copy with the matrix applied, sized to the transformed bounds; setBitmap
     * then updates the scale limits.
     */
    public void transformBitmaps(Matrix matrix) {
        if (bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            setBitmap(temp);
        }
    }

    /**
     * A zero shift on both axes is ignored and leaves any earlier pending shift in place.
     */
    public void setRecenter(boolean needsRecenter,int shiftX,int shiftY){
        if(shiftX != 0 || shiftY != 0) {
            this.needsRecenter = needsRecenter;
            this.shiftX = shiftX;
            this.shiftY = shiftY;
        }
    }

    public int getShiftY() {
        return shiftY;
    }

    public int getShiftX() {
        return shiftX;
    }

    public boolean isNeedsRecenter() {
        return needsRecenter;
    }

    /**
     * Also zeroes the shift, so passing true here requests a zero-pixel recentre.
     */
    public void setNeedsRecenter(boolean needsRecenter) {
        this.needsRecenter = needsRecenter;
        this.shiftX = 0;
        this.shiftY = 0;
    }
}
