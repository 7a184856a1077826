package grid.photocollage.piceditor.pro.collagemaker.mirror.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.imagezoom.ImageViewTouch;

/**
 * The source tile of the mirror editor: the picture, which the user pans and zooms, optionally
 * flipped on either axis. After every change of what it shows it renders itself into a new
 * bitmap and hands that to mirrorBitmapListener, which fills the mirrored tiles with it.
 * getDisplayBitmap renders the same view at any output size.
 */
public class MaskMirrorImageViewTouch extends ImageViewTouch {

    public interface OnTouchActionListener {
        /**
         * @param action the masked MotionEvent action
         */
        void onTouchAction(int action);
    }

    public interface OnMirrorBitmapListener {
        /**
         * The receiver owns the bitmap.
         */
        void onMirrorBitmap(Bitmap bitmap);
    }

    private static final float DOUBLE_TAP_ZOOM = 2f;

    public OnTouchActionListener onTouchActionListener;
    public OnMirrorBitmapListener mirrorBitmapListener;

    private boolean horizontalMirror;
    private boolean verticalMirror;
    private boolean doubleTapToZoom = true;
    private boolean mirrorUpdatePending;
    private final GestureDetector doubleTapDetector;
    private final Runnable mirrorUpdate = new Runnable() {
        @Override
        public void run() {
            mirrorUpdatePending = false;
            if (mirrorBitmapListener != null && getWidth() > 0 && getHeight() > 0 && getDrawable() != null) {
                Bitmap bitmap = getDisplayBitmap(getWidth(), getHeight());
                if (bitmap != null) {
                    mirrorBitmapListener.onMirrorBitmap(bitmap);
                }
            }
        }
    };

    public MaskMirrorImageViewTouch(Context context) {
        this(context, null);
    }

    public MaskMirrorImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        doubleTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleTapToZoom) {
                    return false;
                }
                // toggles between the resting zoom and a closer look at the tapped point
                float target = getScale() > getMinZoom() ? getMinZoom() : Math.min(DOUBLE_TAP_ZOOM, getMaxZoom());
                zoomTo(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * Shows bitmap with zoom limits 1 to maxZoom. With reset the user matrix starts from matrix
     * (null: none); without it the current zoom and pan are kept.
     */
    public void setImageBitmapWithZoom(Bitmap bitmap, boolean reset, Matrix matrix, float maxZoom) {
        setBitmapWithZoom(bitmap, reset ? matrix : getDisplayMatrix(), 1f, maxZoom);
    }

    /**
     * Swaps the picture and keeps the zoom and pan.
     */
    public void setImageBitmapWithStatKeep(Bitmap bitmap) {
        setBitmapWithZoom(bitmap, getDisplayMatrix(), getMinZoom(), getMaxZoom());
    }

    public void setIsHorizontalMirror(boolean mirror) {
        horizontalMirror = mirror;
        displayChanged();
    }

    public void setIsVerticalMirror(boolean mirror) {
        verticalMirror = mirror;
        displayChanged();
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /**
     * FIT_TO_SCREEN (the whole picture inside the tile) or, false, the tile covered.
     */
    public void setFitToScreen(boolean fit) {
        setDisplayType(fit ? DisplayType.FIT_TO_SCREEN : DisplayType.NONE);
    }

    /**
     * Drops the user's zoom and pan, keeping the fitted base.
     */
    public void resetTransform() {
        suppMatrix.reset();
        setImageMatrix(getImageViewMatrix());
        invalidate();
    }

    /**
     * Pans by (dx, dy) view pixels, as far as the picture still covers the tile.
     */
    public void moveBy(float dx, float dy) {
        super.moveTo(dx, dy);
    }

    /**
     * Multiplies the zoom by factor about the tile centre, within the zoom limits.
     */
    public void zoomBy(float factor) {
        zoomTo(getScale() * factor, getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * The user's own drags follow the finger on a flipped tile too.
     */
    @Override
    public void moveTo(double dx, double dy) {
        super.moveTo(horizontalMirror ? -dx : dx, verticalMirror ? -dy : dy);
    }

    /**
     * What the tile shows (flips included) drawn into a new width x height bitmap; null without
     * a picture or when memory runs out.
     */
    public Bitmap getDisplayBitmap(int width, int height) {
        Drawable drawable = getDrawable();
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap result;
        try {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(result);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        float viewWidth = getWidth() > 0 ? getWidth() : width;
        float viewHeight = getHeight() > 0 ? getHeight() : height;
        canvas.scale(width / viewWidth, height / viewHeight);
        drawPicture(canvas, viewWidth, viewHeight, drawable);
        return result;
    }

    private void drawPicture(Canvas canvas, float viewWidth, float viewHeight, Drawable drawable) {
        canvas.save();
        canvas.scale(horizontalMirror ? -1f : 1f, verticalMirror ? -1f : 1f, viewWidth / 2f, viewHeight / 2f);
        canvas.concat(getImageViewMatrix());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        drawPicture(canvas, getWidth(), getHeight(), drawable);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        displayChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTouchActionListener != null) {
            onTouchActionListener.onTouchAction(event.getActionMasked());
        }
        if (doubleTapDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Changes in one frame are rendered once, on the next pass of the main loop.
     */
    private void displayChanged() {
        invalidate();
        if (!mirrorUpdatePending && mirrorBitmapListener != null) {
            mirrorUpdatePending = true;
            post(mirrorUpdate);
        }
    }
}
