package grid.photocollage.piceditor.pro.collagemaker.newsticker.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ads.mediation.BitmapWrapperDrawable;

/**
 * Image view that shows one bitmap through two matrices: a base matrix that makes the bitmap cover
 * the view (centre crop) and a user matrix (the display matrix) that holds the user's zoom, pan
 * and flips on top of it. The drawable is always a BitmapWrapperDrawable.
 */
public class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        /** The bitmap covers the view and the user matrix starts as given (or at identity). */
        NONE,
        /** The bitmap fits inside the view. */
        FIT_TO_SCREEN
    }

    protected Matrix baseMatrix = new Matrix();
    protected Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    protected RectF bitmapRect = new RectF();
    protected RectF scrollRect = new RectF();
    private DisplayType displayType = DisplayType.NONE;
    private float minZoom = 1f;
    private float maxZoom = 4f;
    private int lastWidth = -1;
    private int lastHeight = -1;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        if (type != null && type != displayType) {
            displayType = type;
            lastWidth = -1;
            requestLayout();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setBitmapWithZoom(bitmap, null, 1f, 4f);
    }

    /**
     * Shows the bitmap with the given user matrix (null for none) and zoom limits. A null bitmap
     * empties the view.
     */
    public void setBitmapWithZoom(Bitmap bitmap, Matrix initialMatrix, float minZoom, float maxZoom) {
        this.minZoom = minZoom > 0 ? minZoom : 1f;
        this.maxZoom = Math.max(this.minZoom, maxZoom);
        if (bitmap == null) {
            super.setImageDrawable(null);
        } else {
            super.setImageDrawable(new BitmapWrapperDrawable(bitmap));
        }
        suppMatrix.reset();
        if (initialMatrix != null) {
            suppMatrix.set(initialMatrix);
        }
        if (getWidth() > 0 && getHeight() > 0) {
            updateBaseMatrix(getWidth(), getHeight());
            center(true, true);
        } else {
            applyMatrix();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        if (w != lastWidth || h != lastHeight) {
            lastWidth = w;
            lastHeight = h;
            updateBaseMatrix(w, h);
            center(true, true);
        }
    }

    private void updateBaseMatrix(int viewWidth, int viewHeight) {
        baseMatrix.reset();
        Drawable d = getDrawable();
        if (d != null && viewWidth > 0 && viewHeight > 0) {
            float w = d.getIntrinsicWidth();
            float h = d.getIntrinsicHeight();
            if (w > 0 && h > 0) {
                float scale = displayType == DisplayType.FIT_TO_SCREEN
                        ? Math.min(viewWidth / w, viewHeight / h)
                        : Math.max(viewWidth / w, viewHeight / h);
                baseMatrix.setScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
            }
        }
        applyMatrix();
    }

    private void applyMatrix() {
        setImageMatrix(getImageViewMatrix());
        invalidate();
    }

    /** The combined base and user matrix that maps bitmap pixels to view pixels. */
    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return new Matrix(displayMatrix);
    }

    /** A copy of the user matrix (zoom, pan and flips). */
    public Matrix getDisplayMatrix() {
        return new Matrix(suppMatrix);
    }

    /** The bitmap's bounds in view coordinates, or null without a bitmap. */
    public RectF getBitmapRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        bitmapRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageViewMatrix().mapRect(bitmapRect);
        return new RectF(bitmapRect);
    }

    /** The user zoom; flips do not change it. */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    /** Zooms about the view centre. The duration is accepted for callers; the change is immediate. */
    public void zoomTo(float scale, float durationMs) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        scale = Math.max(minZoom, Math.min(maxZoom, scale));
        float current = getScale();
        if (current == 0) {
            return;
        }
        float delta = scale / current;
        suppMatrix.postScale(delta, delta, centerX, centerY);
        applyMatrix();
        center(true, true);
    }

    /** Sets the zoom to the given value at once and re-centres the bitmap. */
    public void applyScale(float scale) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    /** Scales the user matrix about the view centre; (-1, 1) mirrors, (1, -1) flips. */
    public void scaleBy(float sx, float sy) {
        suppMatrix.postScale(sx, sy, getWidth() / 2f, getHeight() / 2f);
        applyMatrix();
    }

    /** Moves the bitmap by the given distance in view pixels, without limits. */
    public void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /** Moves the bitmap as far as the view stays covered, then re-centres it. */
    public void moveTo(double dx, double dy) {
        RectF rect = getBitmapRect();
        scrollRect.set((float) dx, (float) dy, 0, 0);
        if (rect != null) {
            limitScroll(rect, scrollRect);
        }
        panBy(scrollRect.left, scrollRect.top);
        center(true, true);
    }

    private void limitScroll(RectF rect, RectF scroll) {
        float w = getWidth();
        float h = getHeight();
        if (rect.top >= 0 && rect.bottom <= h) {
            scroll.top = 0;
        }
        if (rect.left >= 0 && rect.right <= w) {
            scroll.left = 0;
        }
        if (rect.top + scroll.top >= 0 && rect.bottom > h) {
            scroll.top = (int) (0 - rect.top);
        }
        if (rect.bottom + scroll.top <= h && rect.top < 0) {
            scroll.top = (int) (h - rect.bottom);
        }
        if (rect.left + scroll.left >= 0) {
            scroll.left = (int) (0 - rect.left);
        }
        if (rect.right + scroll.left <= w) {
            scroll.left = (int) (w - rect.right);
        }
    }

    /** Clears the user matrix, so the bitmap covers the view again at zoom 1. */
    public void resetDisplay() {
        suppMatrix.reset();
        updateBaseMatrix(getWidth(), getHeight());
    }

    /**
     * Centres an axis on which the bitmap is smaller than the view, and otherwise closes any gap
     * between a bitmap edge and the view edge.
     */
    protected void center(boolean horizontal, boolean vertical) {
        RectF rect = getBitmapRect();
        if (rect == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        float dx = 0;
        float dy = 0;
        if (vertical) {
            if (rect.height() < h) {
                dy = (h - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < h) {
                dy = h - rect.bottom;
            }
        }
        if (horizontal) {
            if (rect.width() < w) {
                dx = (w - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < w) {
                dx = w - rect.right;
            }
        }
        if (dx != 0 || dy != 0) {
            panBy(dx, dy);
        }
    }
}
