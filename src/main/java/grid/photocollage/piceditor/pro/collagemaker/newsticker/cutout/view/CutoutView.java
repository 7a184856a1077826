/*
 * Lets the user cut a region out of an image either by tracing a freehand loop or by placing a
 * shape mask, then crops a source bitmap to that region. In draw mode, touch events grow trailPath
 * and a list of mapped points. Lifting the finger closes the loop, and onDraw punches the loop out
 * of a darkened background while a magnifier shows the area under the finger. In shape mode, the
 * mask bitmap is drawn through matrix; the mask can be dragged, pinched, or scaled and rotated
 * from the zoom icon drawn by drawOverlay. cropBitmap picks the freehand or SVG-shape crop
 * according to the mode; both fill the region on a layer, composite the source with SRC_IN,
 * measure the path's bounds and cut that sub-bitmap. setActivity must be called before a draw-mode
 * move, because the magnifier reads the activity window, and setDraw resets all stroke and
 * transform state when the mode changes.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.cutout.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.SvgPathParser;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CutoutView extends AppCompatImageView {

    /**
     * Set by updateOffsets: how far the mask frame pokes past the top or bottom inset; both are 0
     * when it fits.
     */
    float topOffset;
    float bottomOffset;
    /**
     * Called at the start of every touch gesture; it must be set before the first touch, since
     * onTouchEvent calls it with no null check.
     */
    private CutoutView.OnPointerListener pointerListener;
    /**
     * Selects the asset "shape/path/<index>.xml" read by cropWithShapePath; it starts at 1 and is
     * changed only by setMaskBitmapWithShape.
     */
    private int shapeIndex = 1;
    /**
     * First touch of the current stroke; the start dot is drawn here and lifting the finger curves
     * the path back to it.
     */
    private PointF startPoint;
    private PointF endPoint;
    private Paint strokePaint;
    /**
     * Distance between the first two pointers at the last pointer-down or move; it is the
     * denominator of the next pinch ratio.
     */
    protected float lastSpan;
    /**
     * Angle of the line between the first two pointers; each two-finger move rotates by the change
     * from this value.
     */
    protected float lastRotation;
    /**
     * Pivot for scaleBy and rotateBy: the mask centre on each touch-down (null without a mask),
     * replaced by the two-finger midpoint on a second pointer-down.
     */
    private PointF center;
    /**
     * lastX and lastY hold the last accepted touch position; they change only when a move passes
     * the 2 px threshold in moveStroke.
     */
    private float lastX;
    private float lastY;
    /**
     * midX and midY hold the midpoint of the last two accepted positions, which ends each
     * quadratic stroke segment.
     */
    private float midX;
    private float midY;
    /**
     * The view owns this bitmap: it is recycled when replaced, when switching to draw mode, and in
     * release.
     */
    private Bitmap maskBitmap;
    /**
     * Places the mask in view coordinates; cropWithShapePath applies the same matrix to the SVG
     * path so the crop matches what is on screen.
     */
    private Matrix matrix;
    /**
     * Becomes true when a draw-mode finger lifts; only then does drawOutlineFill cut the loop out
     * of the background.
     */
    private boolean isClosed;
    private float[] boundsPoints;
    private float lastAngle;
    /**
     * The stroke shown on screen; cropWithPath rebuilds it from points, clips it and shifts it to
     * the crop origin.
     */
    private Path trailPath;
    /**
     * Path of the last crop, shifted to start at the crop's top-left, and handed out by getPath.
     */
    private Path cutoutPath;
    /**
     * True when the touch-down in shape mode landed on the zoom icon, so that moves scale and
     * rotate instead of drag.
     */
    private boolean isHandleGrabbed;
    private boolean isDrawMode = true;
    /**
     * Last move position; while it is non-null, onDraw shows the magnifier. It is cleared on lift.
     */
    private PointF touchPoint;
    private Activity activity;
    private boolean isScaling;
    private boolean isZoomed;
    /**
     * The view's position in the window, added to view-local touch coordinates to index the decor
     * view's drawing cache.
     */
    private int[] location;
    /**
     * xCoords and yCoords get one entry per opaque pixel from collectOpaquePixels; they are
     * cleared on each touch-down and in setDraw.
     */
    private List<Integer> xCoords;
    private List<Integer> yCoords;

    /**
     * 10 dp rounded to whole pixels; half the side of the start and mid dots, and an offset for
     * the frame corners.
     */
    private int handleRadius;
    /**
     * Half the side of the zoom icon (15 dp); the +0.5 is kept because the field is a float.
     */
    private float iconRadius;
    private float strokeWidthPx;
    /**
     * 20 dp margin that pushes the frame's top-left corner out from the mask.
     */
    private float padding;
    /**
     * Distance from centre to the finger at the previous handle move; dividing the new distance by
     * it gives the step's scale.
     */
    private float lastHandleDistance;
    private float topInset;
    private float bottomInset;
    private boolean isFixed;
    private PointF currentTouch;
    /**
     * Scale ratio of the latest handle move, e.g. a distance going from 100 to 120 gives 1.2.
     */
    private float scale;
    private float distance;
    /**
     * Side of the magnifier square: a third of the screen width, e.g. 360 on a 1080-pixel-wide
     * screen.
     */
    private int iconSize;
    private RectF thumbRect;
    /**
     * canvasWidth and canvasHeight are recorded on each onDraw; updateThumbRect uses the width to
     * place the right corner square.
     */
    private int canvasWidth;
    private int canvasHeight;

    /**
     * Stroke samples mapped through the image matrix; cropWithPath builds the crop path from them
     * and appends the first point again to close the loop.
     */
    private List<PointF> points;
    private Drawable redDotDrawable;
    private Drawable greenDotDrawable;
    private Drawable zoomDrawable;


    public CutoutView(Context context) {
        this(context, null);
    }

    public CutoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each dp size is converted as density * dp + 0.5 and then truncated for int fields. For
     * example, density 3 gives a handleRadius of (int) 30.5 = 30, while iconRadius stays 45.5.
     */
    public CutoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.xCoords = new ArrayList<>();
        this.yCoords = new ArrayList<>();
        this.matrix = new Matrix();
        this.handleRadius = (int) (10.0F * this.getContext().getResources().getDisplayMetrics().density + 0.5D);
        this.iconRadius = (float) (15.0F * this.getContext().getResources().getDisplayMetrics().density + 0.5D);
        this.strokeWidthPx = (float) (1.0F * this.getContext().getResources().getDisplayMetrics().density + 0.5D);
        this.padding = (float) (20.0F * this.getContext().getResources().getDisplayMetrics().density + 0.5D);
        this.currentTouch = new PointF();
        this.scale = 1.0F;
        this.distance = DisplayUtil2.dpToPx(getContext(), 50.0F);
        this.topOffset = 0.0F;
        this.bottomOffset = 0.0F;
        this.initPaint();
        this.initPaths();
        this.points = new ArrayList<>();
        this.iconSize = DisplayUtil2.getScreenWidthPx(this.getContext()) / 3;
        this.zoomDrawable = this.getResources().getDrawable(R.drawable.pcp_sticker_zoom);
        this.redDotDrawable = this.getResources().getDrawable(R.drawable.shape_oval_red);
        this.greenDotDrawable = this.getResources().getDrawable(R.drawable.shape_oval_green);
        // Layer type 1 is a software layer, so the DST_OUT draws in onDraw erase pixels of this
        // view's own layer, background included, and let what lies beneath show through.
        this.setLayerType(1, this.strokePaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvasWidth = canvas.getWidth();
        this.canvasHeight = canvas.getHeight();
        // Flag value 3 adds anti-aliasing (1) and bitmap filtering (2) to every paint drawn on
        // this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        if (this.isDrawMode) {
            // Punches the closed loop out of the darkened background before the stroke is drawn
            // over its edge.
            this.drawOutlineFill(canvas);
            canvas.drawPath(this.trailPath, this.strokePaint);
            this.drawStartDot(canvas);
            // touchPoint is null after a lift, so the magnifier appears only while a finger is
            // moving.
            if (this.touchPoint != null && this.thumbRect != null) {
                Bitmap bitmap = this.getThumbnailsBitmap();
                // The captured square is scaled into thumbRect and then outlined with the same
                // stroke paint.
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), this.thumbRect, this.strokePaint);
                canvas.drawRect(this.thumbRect, this.strokePaint);
            }
        } else {
            // With DST_OUT, the opaque pixels of the mask erase the dark background, so the shape
            // shows the image through it. setDraw's call to initPaint is what clears this mode
            // again.
            this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            if (this.matrix != null && this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
                canvas.drawBitmap(this.maskBitmap, this.matrix, this.strokePaint);
            }

            // The frame and zoom icon are drawn after the mask so that the erase does not cut into
            // them.
            this.drawOverlay(canvas);
        }

    }

    public void setActivity(Activity activity, int[] location) {
        this.activity = activity;
        this.location = location;
    }

    // Captures a square of the window around the current touch point for the magnifier preview.
    public Bitmap getThumbnailsBitmap() {
        View v = this.activity.getWindow().getDecorView();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap b = v.getDrawingCache();
        // The captured square is 80 dp per side. The decor view must be at least that size on each
        // axis for the clamped crop below to fit.
        int size = DisplayUtil2.dpToPx(this.getContext(), 80.0F);
        // The view-local touch point plus the view's window location gives decor coordinates;
        // subtracting half the size centres the square. For example, touch x 10 with size 240
        // gives -110, which is clamped to 0.
        float b_left = this.touchPoint.x + (float) this.location[0] - (float) (size / 2);
        float b_top = this.touchPoint.y + (float) this.location[1] - (float) (size / 2);
        if (b_left < 0.0F) {
            b_left = 0.0F;
        }

        if (b_top < 0.0F) {
            b_top = 0.0F;
        }

        // Clamps against the far edge; for example, with a decor width of 1080, size 240 and a
        // left edge of 1000, the left edge becomes 840.
        if (b_left + (float) size > (float) b.getWidth()) {
            b_left = (float) b.getWidth() - (float) size;
        }

        if (b_top + (float) size > (float) b.getHeight()) {
            b_top = (float) b.getHeight() - (float) size;
        }

        Rect frame = new Rect();
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        Bitmap bm = Bitmap.createBitmap(b, (int) b_left, (int) b_top, size, size);
        v.setDrawingCacheEnabled(false);
        return bm;
    }

    /**
     * Draws a square of side 2 * handleRadius centred on the start point; onTouchEvent swaps the
     * drawable between red (open) and green (closed).
     */
    private void drawStartDot(Canvas canvas) {
        if (this.startPoint != null) {
            this.redDotDrawable.setBounds((int) (this.startPoint.x - (float) this.handleRadius), (int) (this.startPoint.y - (float) this.handleRadius), (int) (this.startPoint.x + (float) this.handleRadius), (int) (this.startPoint.y + (float) this.handleRadius));
            this.redDotDrawable.draw(canvas);
        }

    }

    private void drawMidDot(Canvas canvas) {
        // By Java precedence, the test reads: midY non-zero, or midX non-zero while the loop is
        // closed.
        if (this.midY != 0.0F || this.midX != 0.0F && this.isClosed) {
            this.greenDotDrawable.setBounds((int) (this.midX - (float) this.handleRadius), (int) (this.midY - (float) this.handleRadius), (int) (this.midX + (float) this.handleRadius), (int) (this.midY + (float) this.handleRadius));
            this.greenDotDrawable.draw(canvas);
        }

    }

    /**
     * Only alpha counts under DST_OUT, so the opaque white fill clears exactly the inside of the
     * closed trail from the layer.
     */
    private void drawOutlineFill(Canvas canvas) {
        Paint outlineFillPaint = new Paint();
        outlineFillPaint.setAntiAlias(true);
        outlineFillPaint.setDither(true);
        outlineFillPaint.setStyle(Paint.Style.FILL);
        outlineFillPaint.setColor(-1);
        outlineFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        if (this.isClosed) {
            canvas.drawPath(this.trailPath, outlineFillPaint);
        }

        outlineFillPaint.setXfermode(null);
    }

    /**
     * The view takes ownership of the new bitmap and recycles the previous one, so callers must
     * not keep using the old mask; passing the current instance again recycles it.
     */
    public void setMaskBitmap(Bitmap maskBitmap) {
        if (this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
            this.maskBitmap.recycle();
        }

        this.maskBitmap = maskBitmap;
        this.invalidate();
    }

    /**
     * Works like setMaskBitmap but also records which SVG asset cropWithShapePath will read.
     */
    public void setMaskBitmapWithShape(Bitmap maskBitmap, int mIndex) {
        if (this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
            this.maskBitmap.recycle();
        }

        this.maskBitmap = maskBitmap;
        this.shapeIndex = mIndex;
        this.invalidate();
    }

    /**
     * Rebuilding the paint discards any xfermode set in shape mode. The same paint strokes the
     * trail, outlines the magnifier and draws the mask.
     */
    private void initPaint() {
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(DisplayUtil2.dpToPx(this.getContext(), 5.0F));
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setColor(Color.parseColor("#4285f4"));
    }

    /**
     * Replaces both paths with new objects, so a Path already handed out by getPath is left as it
     * was.
     */
    private void initPaths() {
        this.trailPath = new Path();
        this.cutoutPath = new Path();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Masking with 255 drops the pointer index; the cases are down (0), up (1), move (2) and
        // second pointer down (5).
        int action = e.getAction();
        switch (action & 255) {
            case 0:
                pointerListener.onPointerMove();
                // A new touch starts a new stroke: paths, the pixel lists and the points list are
                // cleared.
                this.initPaths();
                this.xCoords.clear();
                this.yCoords.clear();
                this.beginStroke(e);
                this.isHandleGrabbed = false;
                // The centre is taken before the handle test, because the grab distance and angle
                // are measured from it.
                this.center = this.getMaskCenter();
                if (this.isDrawMode) {
                    this.redDotDrawable = this.getResources().getDrawable(R.drawable.shape_oval_red);
                    this.setBackgroundColor(Color.parseColor("#00000000"));
                    this.isClosed = false;
                } else if (this.isInsideZoomHandle((int) e.getX(), (int) e.getY())) {
                    this.currentTouch.set(e.getX(), e.getY());
                    this.lastHandleDistance = this.getDistanceBetween(this.center, this.currentTouch);
                    this.lastAngle = this.getTouchAngle(e);
                    this.isHandleGrabbed = true;
                } else {
                    this.isHandleGrabbed = false;
                }
                break;
            case 1:
                // Lifting the finger curves back to the start and closes the loop. The green dot
                // marks it done, the #bb000000 background dims everything outside, and the
                // magnifier is hidden.
                if (this.isDrawMode) {
                    this.endPoint = new PointF(e.getX(), e.getY());
                    // The try covers a lift that arrives without a recorded start point.
                    try {
                        this.trailPath.quadTo(this.endPoint.x, this.endPoint.y, this.startPoint.x, this.startPoint.y);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    this.trailPath.close();
                    this.isClosed = true;
                    this.redDotDrawable = this.getResources().getDrawable(R.drawable.shape_oval_green);
                    this.setBackgroundColor(Color.parseColor("#bb000000"));
                    this.touchPoint = null;
                }
                break;
            case 2:
                // Runs in both modes: the stroke and mapped points keep growing, and the magnifier
                // position is updated even though only draw mode shows it.
                this.moveStroke(e);
                this.touchPoint = new PointF(e.getX(), e.getY());
                this.updateThumbRect(e);
                break;
            case 5:
                // A second finger sets the baselines for the pinch. For example, fingers at
                // (100,200) and (300,200) give span 200, angle 180 and pivot (200,200).
                if (e.getPointerCount() > 1) {
                    this.lastSpan = this.getFingerDistance(e);
                    this.lastRotation = this.getTwoFingerAngle(e);
                    float x2 = (e.getX(0) + e.getX(1)) / 2.0F;
                    float y2 = (e.getY(0) + e.getY(1)) / 2.0F;
                    this.center = new PointF(x2, y2);
                }
        }

        // Redraws after every event and returns true so the view receives the rest of the gesture.
        this.invalidate();
        return true;
    }

    /**
     * Starts the path at the touch-down and records that point as the first mapped sample.
     */
    private void beginStroke(MotionEvent e) {
        this.trailPath.reset();
        this.startPoint = new PointF(e.getX(), e.getY());
        this.points.clear();
        this.lastX = e.getX();
        this.lastY = e.getY();
        this.addPoint(this.lastX, this.lastY);
        this.trailPath.moveTo(this.lastX, this.lastY);
    }

    /**
     * Maps a view point through the ImageView's image matrix before storing it, so points are not
     * in raw view coordinates; cropWithPath draws them unchanged onto the crop canvas.
     */
    private void addPoint(float x, float y) {
        float[] pts = new float[]{x, y};
        this.getImageMatrix().mapPoints(pts);
        PointF point = new PointF();
        point.set(pts[0], pts[1]);
        this.points.add(point);
    }

    /**
     * Moves of less than 2 px on both axes are ignored; for example, (100,100) to (101,101.5) is
     * skipped, while (104,100) gives the midpoint (102,100). Each segment uses the previous sample
     * as control and ends at the midpoint, which keeps joins smooth.
     */
    private void moveStroke(MotionEvent e) {
        float curX = e.getX();
        float curY = e.getY();
        float previousX = this.lastX;
        float previousY = this.lastY;
        float dx = Math.abs(curX - previousX);
        float dy = Math.abs(curY - previousY);
        if (dx >= 2.0F || dy >= 2.0F) {
            this.midX = (curX + previousX) / 2.0F;
            this.midY = (curY + previousY) / 2.0F;
            this.addPoint(this.midX, this.midY);
            if (this.isDrawMode) {
                this.isClosed = false;
            } else if (this.isHandleGrabbed) {
                float curDistance = this.getDistanceBetween(this.center, new PointF(e.getX(), e.getY()));
                // lastHandleDistance is refreshed on every step, so scale is the step ratio and
                // not the ratio since the touch-down.
                this.scale = curDistance / this.lastHandleDistance;
                if (this.maskBitmap != null) {
                    // Stop shrinking once the mask diagonal gets below the minimum size.
                    int deft = (int) (50.0F * this.getContext().getResources().getDisplayMetrics().density + 0.5D);
                    // Maps the mask corners (w,h) and (0,0); the squared distance between them is
                    // the on-screen diagonal squared. At density 2, deft is 100, so shrinking
                    // stops below a 100 px diagonal.
                    float[] pts = this.getUpdateConnerPts();
                    if ((pts[0] - pts[2]) * (pts[0] - pts[2]) + (pts[1] - pts[3]) * (pts[1] - pts[3]) < (float) (deft * deft) && this.scale <= 1.0F) {
                        // This early return also skips the lastX/lastY update, so the next move is
                        // measured from the older position.
                        return;
                    }
                }

                this.scaleBy(this.scale);
                this.lastHandleDistance = curDistance;

                float currentAngle = this.getTouchAngle(e);
                // Rotates by the change in the finger's angle around the centre; a jump from 179
                // to -179 rotates by -358, which looks the same as +2.
                this.rotateBy(currentAngle - this.lastAngle);
                this.lastAngle = currentAngle;
            } else {
                // (midX - lastX) * 2 equals curX - lastX, so the mask follows the finger by the
                // whole step; for example, last 100 and current 110 give a mid of 105 and a shift
                // of 10.
                this.matrix.postTranslate((this.midX - this.lastX) * 2.0F, (this.midY - this.lastY) * 2.0F);
                if (e.getPointerCount() >= 2) {
                    float span = this.getFingerDistance(e);
                    // A zero lastSpan skips scaling, which avoids dividing by zero before any
                    // baseline exists.
                    if (this.lastSpan != 0.0F) {
                        this.scaleBy(span / this.lastSpan);
                    }

                    this.lastSpan = span;
                    float rotation = this.getTwoFingerAngle(e);
                    this.rotateBy(rotation - this.lastRotation);
                    this.lastRotation = rotation;
                }
            }

            // The stroke grows in both modes; shape mode never draws it, but it is reset again on
            // the next touch-down.
            this.trailPath.quadTo(previousX, previousY, this.midX, this.midY);
            this.lastX = curX;
            this.lastY = curY;
        }
    }

    /**
     * Both branches recycle originBitmap, so the caller must not use it afterwards. The matrix
     * places the source on an output canvas of the given size.
     */
    public Bitmap cropBitmap(Bitmap originBitmap, Matrix matrix, int originalBitmapWidth, int originalBitmapHeight) {
        return this.isDrawMode ? this.cropWithPath(originBitmap, matrix, originalBitmapWidth, originalBitmapHeight) : this.cropWithShapePath(originBitmap, matrix, originalBitmapWidth, originalBitmapHeight);
    }

    /**
     * Returns null only if both the ARGB_8888 and the ARGB_4444 allocation run out of memory.
     */
    private Bitmap cropWithPath(Bitmap originalBitmap, Matrix matrix, int originalBitmapWidth, int originalBitmapHeight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(originalBitmapWidth, originalBitmapHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            try {
                bitmap = Bitmap.createBitmap(originalBitmapWidth, originalBitmapHeight, Bitmap.Config.ARGB_4444);
            } catch (OutOfMemoryError e1) {
                bitmap = null;
            }
        }

        if (bitmap == null) {
            return null;
        } else {
            Canvas canvas = new Canvas(bitmap);
            // Flag value 31 saves everything; drawing on this layer lets SRC_IN later keep source
            // pixels only where the path was filled.
            int saveCount = canvas.saveLayer(0.0F, 0.0F, (float) originalBitmapWidth, (float) originalBitmapHeight, null, 31);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            // With no recorded points, nothing is filled and the current trailPath is used as it
            // stands.
            if (this.points.size() > 0) {
                // Appending the first point closes the loop; the list is changed in place, so each
                // call adds one more copy.
                this.points.add(this.points.get(0));
                this.trailPath.reset();
                this.cutoutPath.reset();
                this.trailPath.moveTo(this.points.get(0).x, this.points.get(0).y);
                // leftPointX and topPointY are the smallest sample coordinates, used to shift
                // cutoutPath so its vertices start near the origin.
                float leftPointX = this.points.get(0).x;

                for (int i = 1; i < this.points.size(); ++i) {
                    if (this.points.get(i).x < leftPointX) {
                        leftPointX = this.points.get(i).x;
                    }
                }

                float topPointY = this.points.get(0).y;

                for (int i = 1; i < this.points.size(); ++i) {
                    if (this.points.get(i).y < topPointY) {
                        topPointY = this.points.get(i).y;
                    }
                }

                this.cutoutPath.moveTo(this.points.get(0).x - leftPointX, this.points.get(0).y - topPointY);

                for (int i = 1; i < this.points.size(); ++i) {
                    this.trailPath.quadTo(this.points.get(i - 1).x, this.points.get(i - 1).y, this.points.get(i).x, this.points.get(i).y);
                    this.cutoutPath.quadTo(this.points.get(i - 1).x - leftPointX, this.points.get(i - 1).y - topPointY, this.points.get(i).x - leftPointX, this.points.get(i).y - topPointY);
                }

                canvas.drawPath(this.trailPath, paint);
            }

            // Path.op needs API 19; clipping to the bitmap rectangle keeps the bounds measured
            // below inside the output. On older versions only the clamps below limit them.
            if (Build.VERSION.SDK_INT >= 19) {
                Path originPath = new Path();
                originPath.addRect(0.0F, 0.0F, (float) originalBitmapWidth, (float) originalBitmapHeight, Path.Direction.CCW);
                Path resultPath = new Path();
                resultPath.op(originPath, this.trailPath, Path.Op.INTERSECT);
                this.trailPath = resultPath;
            }

            // PathMeasure walks only the first contour, closed by force; it samples every whole
            // unit of length, e.g. a length of 500.3 gives samples 0 to 500.
            PathMeasure pathMeasure = new PathMeasure(this.trailPath, true);
            float[] coordinates = new float[2];
            pathMeasure.getPosTan(0.0F, coordinates, null);
            float minDx = coordinates[0];
            float maxDx = coordinates[0];
            float minDy = coordinates[1];
            float maxDy = coordinates[1];

            for (int i = 0; (float) i < pathMeasure.getLength(); ++i) {
                pathMeasure.getPosTan((float) i, coordinates, null);
                if (coordinates[0] < minDx) {
                    minDx = coordinates[0];
                }

                if (coordinates[0] > maxDx) {
                    maxDx = coordinates[0];
                }

                if (coordinates[1] < minDy) {
                    minDy = coordinates[1];
                }

                if (coordinates[1] > maxDy) {
                    maxDy = coordinates[1];
                }
            }

            // Clamps the bounds to the view's own width and height, not to the output bitmap's
            // size.
            if (minDx < 0.0F) {
                minDx = 0.0F;
            }

            if (maxDx > (float) this.getWidth()) {
                maxDx = (float) this.getWidth();
            }

            if (minDy < 0.0F) {
                minDy = 0.0F;
            }

            if (maxDy > (float) this.getHeight()) {
                maxDy = (float) this.getHeight();
            }

            // Moves the path so the crop's top-left is at (0,0) and stores it as cutoutPath for
            // getPath.
            Matrix matrixTranslate = new Matrix();
            matrixTranslate.postTranslate(-minDx, -minDy);
            this.trailPath.transform(matrixTranslate);
            this.setPath(this.trailPath);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(originalBitmap, matrix, paint);
            // Restoring composites the layer, which holds the source masked to the path, into
            // bitmap.
            canvas.restoreToCount(saveCount);
            // Widths and offsets are truncated to int; for example, a minDx of 10.7 with a width
            // of 200.6 crops 200 px from x 10. Zero or negative sizes return the whole bitmap.
            float width = maxDx - minDx;
            float height = maxDy - minDy;
            Bitmap temp = null;
            if (width > 0.0F && height > 0.0F) {
                temp = Bitmap.createBitmap(bitmap, (int) minDx, (int) minDy, (int) width, (int) height);
            }

            originalBitmap.recycle();
            if (temp == null) {
                temp = bitmap;
            } else if (temp != bitmap) {
                bitmap.recycle();
            }

            return temp;
        }
    }

    /**
     * Unlike cropWithPath, a second OutOfMemoryError here is not caught.
     */
    private Bitmap cropWithShapePath(Bitmap originalBitmap, Matrix matrix, int originalBitmapWidth, int originalBitmapHeight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        Bitmap bmp;
        try {
            bmp = Bitmap.createBitmap(originalBitmapWidth, originalBitmapHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bmp = Bitmap.createBitmap(originalBitmapWidth, originalBitmapHeight, Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(bmp);
        int saveCount = canvas.saveLayer(0.0F, 0.0F, (float) originalBitmapWidth, (float) originalBitmapHeight, null, 31);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        String pathString = null;
        Document doc = null;

        // Reads the "d" attribute of the first <path> in the shape's SVG asset.
        try {
            // For example, shapeIndex 3 opens "shape/path/3.xml"; any read or parse failure is
            // logged and leaves pathString null.
            InputStream stream = this.getContext().getAssets().open("shape/path/" + this.shapeIndex + ".xml");
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            doc = builder.parse(stream);
            Element svgRoot = doc.getDocumentElement();
            NodeList nodeList = svgRoot.getElementsByTagName("path");
            NamedNodeMap pathAttributesMap = nodeList.item(0).getAttributes();
            Node pathData = pathAttributesMap.getNamedItem("d");
            pathString = pathData.getNodeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SvgPathParser svgPathBuilder = new SvgPathParser();

        try {
            // If parsing fails, cutoutPath keeps the path it held before and the crop is measured
            // from that path.
            this.cutoutPath = svgPathBuilder.parse(pathString);
            this.cutoutPath.transform(this.matrix);
            // A second parse gives a separate copy for filling, so cutoutPath can be clipped and
            // shifted on its own.
            Path shapePath = svgPathBuilder.parse(pathString);
            shapePath.transform(this.matrix);
            Paint pathPaint = new Paint();
            pathPaint.setStyle(Paint.Style.FILL);
            paint.setColor(-255);
            // The default paint fills opaque black, which supplies the alpha that SRC_IN keeps.
            canvas.drawPath(shapePath, pathPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= 19) {
            Path originPath = new Path();
            originPath.addRect(0.0F, 0.0F, (float) originalBitmapWidth, (float) originalBitmapHeight, Path.Direction.CCW);
            Path resultPath = new Path();
            resultPath.op(originPath, this.cutoutPath, Path.Op.INTERSECT);
            this.cutoutPath = resultPath;
        }

        // Bounds are found as in cropWithPath: unit-step samples along the first contour, then
        // clamped to the view.
        PathMeasure pathMeasure = new PathMeasure(this.cutoutPath, true);
        float[] coordinates = new float[2];
        pathMeasure.getPosTan(0.0F, coordinates, null);
        float minX = coordinates[0];
        float maxX = coordinates[0];
        float minY = coordinates[1];
        float maxY = coordinates[1];

        float distanceAlong = 0.0F;
        for (; distanceAlong < pathMeasure.getLength(); ++distanceAlong) {
            pathMeasure.getPosTan(distanceAlong, coordinates, null);
            if (coordinates[0] < minX) {
                minX = coordinates[0];
            }

            if (coordinates[0] > maxX) {
                maxX = coordinates[0];
            }

            if (coordinates[1] < minY) {
                minY = coordinates[1];
            }

            if (coordinates[1] > maxY) {
                maxY = coordinates[1];
            }
        }

        if (minX < 0.0F) {
            minX = 0.0F;
        }

        if (maxX > (float) this.getWidth()) {
            maxX = (float) this.getWidth();
        }

        if (minY < 0.0F) {
            minY = 0.0F;
        }

        if (maxY > (float) this.getHeight()) {
            maxY = (float) this.getHeight();
        }

        Matrix matrixTranslate = new Matrix();
        matrixTranslate.postTranslate(-minX, -minY);
        this.cutoutPath.transform(matrixTranslate);
        this.setPath(this.cutoutPath);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(originalBitmap, matrix, paint);
        canvas.restoreToCount(saveCount);
        float w = maxX - minX;
        float h = maxY - minY;
        Bitmap bm = null;
        if (w > 0.0F && h > 0.0F) {
            bm = Bitmap.createBitmap(bmp, (int) minX, (int) minY, (int) w, (int) h);
        }

        originalBitmap.recycle();
        if (bm == null) {
            bm = bmp;
        } else {
            // The intermediate bitmap is recycled whenever a sub-bitmap was cut.
            bmp.recycle();
        }

        return bm;
    }

    public boolean isDrawMode() {
        return this.isDrawMode;
    }

    /**
     * Resets the paint, paths, points and matrix. Shape mode centres the mask and dims the
     * background, while draw mode discards the mask and clears the background.
     */
    public void setDraw(boolean drawMode) {
        this.isDrawMode = drawMode;
        this.initPaint();
        this.initPaths();
        this.yCoords.clear();
        this.xCoords.clear();
        this.points.clear();
        this.matrix.reset();
        this.startPoint = null;
        this.endPoint = null;
        this.midY = this.midX = 0.0F;
        if (!this.isDrawMode) {
            if (this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
                // Centring uses integer halves; for example, a 1080x1500 view with a 400x300 mask
                // translates by (340,600). getWidth is 0 before layout.
                this.matrix.postTranslate((float) (this.getWidth() / 2 - this.maskBitmap.getWidth() / 2), (float) (this.getHeight() / 2 - this.maskBitmap.getHeight() / 2));
            }
        } else if (this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }

        if (this.isDrawMode) {
            this.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            this.setBackgroundColor(Color.parseColor("#bb000000"));
        }

        this.invalidate();
    }

    /**
     * Returns the live matrix, so a caller's changes move the mask directly.
     */
    public Matrix getBaseMatrix() {
        return this.matrix;
    }

    /**
     * Appends the column and row of each pixel with non-zero alpha, scanning rows top to bottom;
     * it makes one getPixel call per pixel.
     */
    public void collectOpaquePixels(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        for (int i = 0; i < h; ++i) {
            for (int j = 0; j < w; ++j) {
                int color = bitmap.getPixel(j, i);
                if (Color.alpha(color) != 0) {
                    this.xCoords.add(j);
                    this.yCoords.add(i);
                }
            }
        }

    }

    /**
     * Sorting the two lists separately gives the bottom-right of the bounding box, not a real
     * pixel; for example, (2,9) and (7,1) give (7,9). The sort also unpairs the stored
     * coordinates.
     */
    private Point getMaxPoint() {
        if (this.yCoords.size() > 0 && this.xCoords.size() > 0) {
            Collections.sort(this.xCoords);
            Collections.sort(this.yCoords);
            return new Point(this.xCoords.get(this.xCoords.size() - 1), this.yCoords.get(this.yCoords.size() - 1));
        } else {
            return null;
        }
    }

    /**
     * Uses the same independent sort; for the pixels (2,9) and (7,1) it returns (2,1).
     */
    private Point getMinPoint() {
        if (this.yCoords.size() > 0 && this.xCoords.size() > 0) {
            Collections.sort(this.xCoords);
            Collections.sort(this.yCoords);
            return new Point(this.xCoords.get(0), this.yCoords.get(0));
        } else {
            return null;
        }
    }

    /**
     * Needs at least two pointers; it measures between pointer 0 and pointer 1.
     */
    private float getFingerDistance(MotionEvent e) {
        float x = e.getX(0) - e.getX(1);
        float y = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * rotateBy and scaleBy pivot on center, which must be set first, either by a mask at
     * touch-down or by a second finger.
     */
    public void rotateBy(float angle) {
        this.matrix.postRotate(angle, this.center.x, this.center.y);
        this.invalidate();
    }

    public void scaleBy(float scaleBy) {
        this.matrix.postScale(scaleBy, scaleBy, this.center.x, this.center.y);
        this.invalidate();
    }

    protected void translateBy(float dx, float dy) {
        if (dx != 0.0F || dy != 0.0F) {
            this.matrix.postTranslate(dx, dy);
            this.invalidate();
        }

    }

    /**
     * Angle in degrees of the touch seen from center, in the range -180 to 180, with y pointing
     * down.
     */
    private float getTouchAngle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2((double) (e.getY() - this.center.y), (double) (e.getX() - this.center.x)));
    }

    private float getTwoFingerAngle(MotionEvent e) {
        float x = e.getX(0) - e.getX(1);
        float y = e.getY(0) - e.getY(1);
        return (float) Math.toDegrees(Math.atan2((double) y, (double) x));
    }

    /**
     * Corner pairs: 0-1 top-left, 2-3 bottom-right, 4-5 bottom-left, 6-7 top-right. At density 2,
     * handleRadius is 20 and padding 40.5, so a 400x300 mask gets corners (-20.5,-20.5) and
     * (420,320) before the matrix.
     */
    public void drawOverlay(Canvas canvas) {
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#4285f4"));
        paint.setStrokeWidth(this.strokeWidthPx);
        if (this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
            float[] point = new float[]{(float) this.handleRadius - this.padding, (float) this.handleRadius - this.padding, (float) this.maskBitmap.getWidth() + (float) this.handleRadius, (float) this.maskBitmap.getHeight() + (float) this.handleRadius, (float) this.handleRadius - this.padding, (float) this.maskBitmap.getHeight() + (float) this.handleRadius, (float) this.maskBitmap.getWidth() + (float) this.handleRadius, (float) this.handleRadius - this.padding};
            this.matrix.mapPoints(point);
            canvas.drawLine(point[0], point[1], point[6], point[7], paint);
            canvas.drawLine(point[0], point[1], point[4], point[5], paint);
            canvas.drawLine(point[4], point[5], point[2], point[3], paint);
            canvas.drawLine(point[6], point[7], point[2], point[3], paint);
            // The zoom icon sits on the mapped bottom-right corner; isInsideZoomHandle later tests
            // the bounds set here.
            this.zoomDrawable.setBounds((int) (point[2] - this.iconRadius), (int) (point[3] - this.iconRadius), (int) (point[2] + this.iconRadius), (int) (point[3] + this.iconRadius));
            this.zoomDrawable.draw(canvas);
        }

    }

    /**
     * Builds the same four frame corners as drawOverlay in view coordinates; it requires a mask.
     */
    public float[] getBoundsPoints() {
        this.boundsPoints = new float[]{(float) this.handleRadius - this.padding, (float) this.handleRadius - this.padding, (float) this.maskBitmap.getWidth() + (float) this.handleRadius, (float) this.maskBitmap.getHeight() + (float) this.handleRadius, (float) this.handleRadius - this.padding, (float) this.maskBitmap.getHeight() + (float) this.handleRadius, (float) this.maskBitmap.getWidth() + (float) this.handleRadius, (float) this.handleRadius - this.padding};
        this.matrix.mapPoints(this.boundsPoints);
        return this.boundsPoints;
    }

    /**
     * Grows the icon's bounds by 4 px on each side to make the grab target easier to hit.
     */
    private boolean isInsideZoomHandle(int x, int y) {
        Rect rect = this.zoomDrawable.getBounds();
        rect.inset(-4, -4);
        return rect.contains(x, y);
    }

    private boolean isInsideGreenHandle(int x, int y) {
        Rect rect = this.greenDotDrawable.getBounds();
        rect.inset(-4, -4);
        return rect.contains(x, y);
    }

    private PointF getMaskCenter() {
        if (this.maskBitmap == null) {
            return null;
        } else {
            // (w + handleRadius) / 2 uses integer division; for example, w 400 and handleRadius 20
            // give 210, plus 20 - 40.5, which is x 189.5 before mapping.
            float[] point = new float[]{(float) this.handleRadius - this.padding + (this.maskBitmap.getWidth() + this.handleRadius) / 2, (float) this.handleRadius - this.padding + (this.maskBitmap.getHeight() + this.handleRadius) / 2};
            this.matrix.mapPoints(point);
            return new PointF(point[0], point[1]);
        }
    }

    private float getDistanceBetween(PointF a, PointF b) {
        return (float) Math.sqrt((double) ((b.x - a.x) * (b.x - a.x) + (b.y - a.y) * (b.y - a.y)));
    }

    /**
     * Angle in degrees of point a as seen from point b.
     */
    private float getAngleBetween(PointF a, PointF b) {
        return (float) Math.toDegrees(Math.atan2((double) (a.y - b.y), (double) (a.x - b.x)));
    }

    /**
     * Maps the mask corners (w,h) and (0,0) to the screen; moveStroke uses them to measure the
     * diagonal.
     */
    private float[] getUpdateConnerPts() {
        float[] lowerRight = new float[]{(float) this.maskBitmap.getWidth(), (float) this.maskBitmap.getHeight(), 0.0F, 0.0F};
        this.matrix.mapPoints(lowerRight);
        return lowerRight;
    }

    /**
     * Spans the frame from its top-left corner to past the icon. For example, a top of -30 with
     * topInset 100 and handleRadius 20 gives topOffset 110; the bottom check compares against the
     * height minus topInset.
     */
    public void updateOffsets() {
        float[] pts = new float[]{(float) this.handleRadius - this.padding, (float) this.handleRadius - this.padding, (float) this.maskBitmap.getWidth() + this.padding / 2.0F + this.iconRadius, (float) this.maskBitmap.getHeight() + this.padding / 2.0F + this.iconRadius};
        this.matrix.mapPoints(pts);
        Rect bounds = new Rect((int) pts[0], (int) pts[1], (int) pts[2], (int) pts[3]);
        if ((float) bounds.top < this.topInset) {
            this.topOffset = -((float) bounds.top) + this.topInset - (float) this.handleRadius;
        } else {
            this.topOffset = 0.0F;
        }

        if ((float) bounds.bottom > (float) this.getHeight() - this.topInset) {
            this.bottomOffset = (float) this.getHeight() - (float) bounds.bottom - this.topInset + this.iconRadius + (float) this.handleRadius;
        } else {
            this.bottomOffset = 0.0F;
        }

    }

    /**
     * Frees the mask and drops the activity; the magnifier needs setActivity again before it can
     * capture.
     */
    public void release() {
        if (this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }

        this.activity = null;

    }

    public void setOnPointerMoveListener(CutoutView.OnPointerListener pointerListener) {
        this.pointerListener = pointerListener;
    }

    /**
     * True once a mask is set or a draw-mode loop has been closed.
     */
    public boolean hasMask() {
        return this.maskBitmap != null || this.isClosed;
    }

    public float getDistance() {
        return this.distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
        this.invalidate();
    }

    /**
     * Note the argument order: bottomInset comes before topInset.
     */
    public void setEdgeInsets(boolean isFixed, float bottomInset, float topInset) {
        this.bottomInset = bottomInset;
        this.topInset = topInset;
        this.isFixed = isFixed;
    }

    /**
     * Returns the path of the last crop, shifted to the crop origin; before any crop, it is the
     * empty path from initPaths.
     */
    public Path getPath() {
        return this.cutoutPath;
    }

    public void setPath(Path path) {
        this.cutoutPath = path;
    }

    // Places the magnifier in the top corner away from the finger.
    private void updateThumbRect(MotionEvent e) {
        CutoutView.Corner cornor = CutoutView.Corner.left;
        int x = (int) e.getX();
        int y = (int) e.getY();
        Rect leftRect = new Rect(0, 0, this.iconSize, this.iconSize);
        Rect rightRect = new Rect(this.canvasWidth - this.iconSize, 0, this.canvasWidth, this.iconSize);
        if (leftRect.contains(x, y)) {
            cornor = CutoutView.Corner.left;
        } else if (rightRect.contains(x, y)) {
            cornor = CutoutView.Corner.right;
        } else {
            cornor = CutoutView.Corner.def;
        }

        switch (cornor) {
            case left:
                this.thumbRect = new RectF(rightRect);
                break;
            case right:
                this.thumbRect = new RectF(leftRect);
                break;
            case def:
                this.thumbRect = new RectF(0.0F, 0.0F, (float) this.iconSize, (float) this.iconSize);
        }

    }

    /**
     * Notified at the start of each touch gesture.
     */
    public interface OnPointerListener {
        void onPointerMove();
    }

    /**
     * Records which top corner square the finger is in; def means neither.
     */
    enum Corner {
        left,
        right,
        def;
    }
}
