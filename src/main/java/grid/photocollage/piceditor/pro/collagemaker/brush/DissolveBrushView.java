/*
 * Records finger strokes as brush objects and renders them into an off-screen bitmap, with undo
 * and redo lists of those objects. setImageSize fits the view once to the image's aspect ratio and
 * allocates the bitmap from the resulting layout size. Until it runs, released strokes are
 * dropped, because commitStroke needs a live bitmap. During a gesture, a stroke built for the
 * selected brush style is drawn live over the bitmap; on release it is baked into the bitmap and
 * appended to strokes. Undo and redo rebuild a blank bitmap and replay the remaining strokes, and
 * cropWithPadding cuts out the region spanned by all stroke points plus a margin.
 */
package grid.photocollage.piceditor.pro.collagemaker.brush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.mediation.BaseBrush;
import com.ads.mediation.StampPoint;
import com.ads.mediation.BrushStyle;
import com.ads.mediation.ActionBrush;
import com.ads.mediation.ActionSettings;
import com.ads.mediation.ColorBrush;
import com.ads.mediation.ColorSettings;
import com.ads.mediation.DefaultBrushSettings;
import com.ads.mediation.EmptyBrush;
import com.ads.mediation.IconBrush;
import com.ads.mediation.IconBrushSettings;
import com.ads.mediation.ImageBrushSettings;
import com.ads.mediation.LineBrush;
import com.ads.mediation.LineSettings;
import com.ads.mediation.Logger;
import com.ads.mediation.OuterGlowBrush;
import com.ads.mediation.ShapeBrush;
import com.ads.mediation.SolidColorSettings;
import com.ads.mediation.TextureBrush;

import java.util.ArrayList;
import java.util.List;

public class DissolveBrushView extends View {
    private static final String TAG = "DissolveBrushView";
    /**
     * strokes holds committed strokes in drawing order; redoStrokes holds strokes removed by undo,
     * with the latest at the end. release sets both to null.
     */
    public List<BaseBrush> strokes;
    public List<BaseBrush> redoStrokes;
    /**
     * Bounding box of the stroke points, filled by computeBounds and widened and clamped by
     * cropWithPadding.
     */
    public float maxX;
    public float maxY;
    public float minX;
    public float minY;
    FrameLayout.LayoutParams layoutParams;
    private int bottomEmployHeight;
    private float brushSize;
    private Bitmap brushBitmap;
    private boolean centered;
    /**
     * Makes the layout sizing happen only on the first setImageSize call.
     */
    private boolean needsInit = true;
    private BaseBrush currentStroke;
    private Paint paint = new Paint();
    private BrushStyle selectedRes;
    public float scale = 1.0f;
    /**
     * Must be set before the first touch, since it is called on every press and release without a
     * null check.
     */
    private OnBrushTouchListener clickListener;

    /**
     * Margin added around the bounds when cropping; cropWithPadding sets it and computeBounds may
     * raise it for shape brushes.
     */
    private int maxStrokeSize;

    // Size of the brush bitmap; -1 until it is first allocated.
    private int bitmapHeight = -1;
    private int bitmapWidth = -1;

    public DissolveBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        if (strokes == null) {
            strokes = new ArrayList<BaseBrush>();
        }
        if (redoStrokes == null) {
            redoStrokes = new ArrayList<BaseBrush>();
        }
        useSoftwareLayer(this);
    }

    public void setImageSize(int width, int height) {
        if (needsInit) {
            needsInit = false;
            layoutForImage(width, height);
        }
        // The bitmap is reallocated on every call, so pixels drawn earlier are gone while the
        // stroke lists are kept.
        allocateBitmap();
        invalidate();
    }

    private void layoutForImage(int width, int height) {

        int containerWidth = getWidth();
        int containerHeight = getHeight();
        // The view's current size is the container. Landscape example: a 1000x500 image in a
        // 360x600 view with bottomEmployHeight 100 gives resizeHeight min(180, 600) = 180, a
        // topMargin of (500 - 180)/2 = 160 and a 360x180 view.
        float aspectRatio = (float) width / height;

        layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams != null) {

            int availableHeight = getHeight() - bottomEmployHeight;

            int resizeHeight = getHeight();

            if (width >= height) {
                resizeHeight = Math.min(Math.round(getWidth() / aspectRatio), containerHeight);
            }

            if (availableHeight > resizeHeight) {
                layoutParams.topMargin = (availableHeight - resizeHeight) / 2;
                centered = false;
            } else {
                // When the image would fill the space above the bottom area, the view is centered
                // by gravity instead of by a top margin.
                centered = true;
                layoutParams.gravity = Gravity.CENTER;
            }

            // Portrait or square example: a 500x1000 image in a 360x600 view gives resizeWidth
            // 300, which fits, so the view becomes 300x600. Had resizeWidth exceeded 360, the
            // width would be pinned to 360 and the height derived from the ratio.
            if (width <= height) {
                int resizeWidth = Math.round(containerHeight * aspectRatio);

                if (resizeWidth > containerWidth) {
                    layoutParams.width = containerWidth;
                    layoutParams.height = Math.round(containerWidth / aspectRatio);
                } else {
                    layoutParams.width = resizeWidth;
                    layoutParams.height = containerHeight;
                }
            } else {
                layoutParams.height = resizeHeight;
                // The width shrinks below the container only when the height was capped at the
                // full container height.
                layoutParams.width = resizeHeight == containerHeight
                        ? Math.min(containerWidth, Math.round(containerHeight * aspectRatio)) : containerWidth;
            }

            setLayoutParams(layoutParams);

        }
    }

    public boolean isRedoEmpty() {
        return redoStrokes == null || redoStrokes.size() == 0;
    }

    public boolean hasStrokeList() {
        return strokes != null;
    }

    private void allocateBitmap() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (brushBitmap != null) {
            brushBitmap = null;
        }
        // Without layout params brushBitmap stays null; a zero width or height falls back to 360
        // or 600.
        if (lp != null) {
            // The size is remembered so that recreateBitmap can rebuild the bitmap at the same
            // size.
            bitmapWidth = lp.width;
            bitmapHeight = lp.height;
            if (bitmapWidth == 0) {
                bitmapWidth = 360;
            }
            if (bitmapHeight == 0) {
                bitmapHeight = 600;
            }
            brushBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        }
    }

    public BrushStyle getSelectRes() {
        return selectedRes;
    }

    public void setSelectBrushRes(BrushStyle res) {
        selectedRes = res;
        // Image brush settings load their resources with the view's context and action settings
        // are applied at once; color settings need no preparation.
        if (!(res instanceof ColorSettings)) {
            if (res instanceof ImageBrushSettings) {
                ((ImageBrushSettings) res).load(getContext());
            } else if (res instanceof ActionSettings) {
                ((ActionSettings) res).apply();
            }
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // A stroke is created only if none is in progress. Its width is stored relative to
                // the view width: a brush size of 20 in a 400 px wide view gives 0.05.
                if (currentStroke == null) {
                    currentStroke = createStroke(selectedRes);
                    currentStroke.setStrokeWidth(brushSize / getWidth());
                }
                currentStroke.onStart(x, y);

                clickListener.onTouchDown();

                this.invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    // For a shape brush, when canAddPoint returns true the point is not passed to
                    // onMove; the view is only redrawn.
                    if (currentStroke instanceof ShapeBrush) {
                        ShapeBrush shapeBrush = (ShapeBrush) currentStroke;
                        if (shapeBrush.canAddPoint(x, y, brushSize)) {
                            invalidate();
                            break;
                        }
                    }
                    currentStroke.onMove(x, y);
                    this.invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                // The finished stroke is baked in before currentStroke is cleared, so onDraw does
                // not draw it both from the bitmap and live.
                if (currentStroke != null) {
                    commitStroke(currentStroke);
                }
                currentStroke = null;
                this.invalidate();

                clickListener.onTouchUp();
                break;

        }
        return true;
    }

    private void commitStroke(BaseBrush currentStroke) {

        // With no usable bitmap the stroke is discarded and the redo list is left intact; a
        // committed stroke empties the redo list.
        if (brushBitmap != null && !brushBitmap.isRecycled()) {
            strokes.add(currentStroke);
            redoStrokes.clear();
            Canvas brushCanvas = new Canvas(brushBitmap);
            // Draws the baked stroke with anti-aliasing and bitmap filtering.
            brushCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            currentStroke.onDraw(brushCanvas);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Committed strokes come from the bitmap; the in-progress stroke is drawn straight onto
        // the view canvas on top of them.
        if (brushBitmap != null && !brushBitmap.isRecycled()) {
            canvas.drawBitmap(brushBitmap, 0, 0, paint);
            if (currentStroke != null) {
                currentStroke.onDraw(canvas);
            }
        }
    }

    public Bitmap getBrushbit() {
        return this.brushBitmap;
    }

    /**
     * Maps each settings type to its stroke class. A null style gives an EmptyBrush and any
     * unlisted type gives null; LineBrush receives the view width and ShapeBrush the brush size.
     */
    private BaseBrush createStroke(BrushStyle res) {
        if (res instanceof ColorSettings) {
            return new ColorBrush(res);
        } else if (res instanceof SolidColorSettings) {
            return new OuterGlowBrush(res);
        } else if (res instanceof LineSettings) {
            return new LineBrush(res, getWidth());
        } else if (res instanceof ImageBrushSettings) {
            return new ShapeBrush(res, brushSize);
        } else if (res instanceof ActionSettings) {
            return new ActionBrush(res);
        } else if (res instanceof IconBrushSettings) {
            return new IconBrush(res);
        } else if (res instanceof DefaultBrushSettings) {
            return new TextureBrush(res);
        } else if (res == null) {
            return new EmptyBrush();
        } else {
            return null;
        }
    }

    public void undo() {
        if (strokes.size() == 0) {
            return;
        }

        // Undo replays from a blank bitmap rather than erasing pixels. Example: strokes A, B, C
        // become A, B with C on the redo list; a later redo moves C back and replays A, B, C.
        recreateBitmap();

        BaseBrush lastStroke = strokes.remove(strokes.size() - 1);

        redoStrokes.add(lastStroke);

        Canvas brushBitmapCanvas = new Canvas(brushBitmap);

        for (BaseBrush stroke : strokes) {
            stroke.onDraw(brushBitmapCanvas);
        }

        invalidate();
    }

    private void recreateBitmap() {
        // Uses the size remembered by allocateBitmap when there is one, otherwise reads the layout
        // params again.
        if (bitmapWidth != -1 && bitmapHeight != -1) {
            brushBitmap = null;
            brushBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        } else {
            allocateBitmap();
        }
    }

    public List<BaseBrush> getBrush() {
        return strokes;
    }

    public void redo() {

        if (redoStrokes.size() == 0) {
            return;
        }

        recreateBitmap();

        BaseBrush stroke = redoStrokes.remove(redoStrokes.size() - 1);

        strokes.add(stroke);

        Canvas brushBitmapCanvas = new Canvas(brushBitmap);

        for (BaseBrush brushAction : strokes) {
            brushAction.onDraw(brushBitmapCanvas);
        }

        invalidate();
    }

    /**
     * Null lists left by release are tolerated here.
     */
    public void clearStrokes() {
        if (redoStrokes != null) {
            redoStrokes.clear();
        }

        if (strokes != null) {
            strokes.clear();
        }

        invalidate();
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    /**
     * After release the emptiness checks report true, and onDraw draws nothing because the bitmap
     * is gone.
     */
    public void release() {
        strokes = null;
        redoStrokes = null;
        brushBitmap = null;
    }

    public void setBottomEmployHeight(int height) {
        bottomEmployHeight = height;
    }

    /**
     * Switches the given view to a software layer.
     */
    public void useSoftwareLayer(View mView) {
        // setLayerType exists from API level 11 on.
        if (Build.VERSION.SDK_INT >= 11) {
            mView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public boolean isCentered() {
        return centered;
    }

    public void setClickListener(OnBrushTouchListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isStrokesEmpty() {
        return strokes == null || strokes.size() == 0;
    }

    /**
     * Compute the top left and bottom right of the strokes' bounding box
     *
     * @param visibleOnly if true, the bounds are reset and recomputed,
     *                    otherwise only the stroke padding is updated
     */
    public void computeBounds(boolean visibleOnly) {
        // Starting the minimums at the view size and the maximums at 0 lets the first point
        // replace all four.
        if (visibleOnly) {
            minX = getWidth();
            maxX = 0;
            minY = getHeight();
            maxY = 0;
        }

        for (BaseBrush stroke : strokes) {
            BaseBrush modifiedStroke = stroke.withScale(1, 0, 0);
            if (modifiedStroke instanceof ShapeBrush) {
                // Example: a step length of 31.9 is cut to 31, then 31/3*2 = 20 in integer math;
                // the largest such value across all strokes is kept.
                maxStrokeSize = Math.max((int) ((ShapeBrush) modifiedStroke).getStepLength() / 3 * 2, maxStrokeSize);
                Logger.e(maxStrokeSize);
                Logger.e(maxStrokeSize);
            }
            // Without visibleOnly only the margin is updated and the bounds keep their previous
            // values.
            if (!visibleOnly) {
                continue;
            }

            // Shape brushes keep their positions as stamp points; other strokes use their points
            // list.
            if (modifiedStroke instanceof ShapeBrush) {
                List<StampPoint> bps = ((ShapeBrush) modifiedStroke).getPoints();
                for (StampPoint p : bps) {
                    if (p.x > maxX) maxX = p.x;
                    if (p.x < minX) minX = p.x;
                    if (p.y > maxY) maxY = p.y;
                    if (p.y < minY) minY = p.y;
                }
            } else {
                for (PointF p : modifiedStroke.points) {
                    if (p.x > maxX) maxX = p.x;
                    if (p.x < minX) minX = p.x;
                    if (p.y > maxY) maxY = p.y;
                    if (p.y < minY) minY = p.y;
                }
            }
        }
    }

    public Bitmap cropWithPadding(int padding) {
        // The caller's padding is the starting margin; computeBounds may enlarge it for shape
        // brushes.
        maxStrokeSize = padding;
        if (strokes == null || strokes.size() == 0) {
            return null;
        }
        computeBounds(true);
        // Each edge is pushed out by the margin and clamped to the bitmap. Example: on a 360x600
        // bitmap with points spanning x 50 to 200 and y 100 to 300 and a margin of 20, the crop
        // covers x 30 to 220 and y 80 to 320, a 190x240 region.
        if (minX - maxStrokeSize > 0) {
            minX -= maxStrokeSize;
        } else {

            minX = 0;
        }

        if (maxX + maxStrokeSize > brushBitmap.getWidth()) {
            maxX = brushBitmap.getWidth();
        } else {
            maxX = maxX + maxStrokeSize;
        }
        if (minY - maxStrokeSize > 0) {
            minY -= maxStrokeSize;
        } else {
            minY = 0;
        }
        if (maxY + maxStrokeSize > brushBitmap.getHeight()) {
            maxY = brushBitmap.getHeight();
        } else {
            maxY = maxY + maxStrokeSize;
        }
        // When the padded box covers the whole bitmap, a mutable full copy is returned instead of
        // a sub-bitmap.
        if ((maxX - minX) >= brushBitmap.getWidth() && (maxY - minY) >= brushBitmap.getHeight()) {
            return brushBitmap.copy(brushBitmap.getConfig(), true);
        }
        return Bitmap.createBitmap(brushBitmap, (int) minX, (int) minY, (int) (maxX - minX), (int) (maxY - minY), new Matrix(), false);
    }

    public boolean isStrokesEmptyOrNull() {
        if (strokes == null) {
            return true;
        }
        return strokes.size() == 0;
    }

    public boolean isRedoStackEmpty() {
        if (redoStrokes == null) {
            return true;
        }
        return redoStrokes.size() == 0;
    }

    /**
     * Called once per gesture on press and on release, after the stroke has been started or
     * committed.
     */
    public interface OnBrushTouchListener {
        void onTouchDown();

        void onTouchUp();
    }
}
