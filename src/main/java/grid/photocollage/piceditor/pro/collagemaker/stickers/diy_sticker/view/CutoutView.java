/*
 * Provides an Android image-view overlay with two modes, switched by setDraw. In draw mode the
 * user traces a free-hand outline over the picture. In shape mode the user drags, pinches and
 * rotates a mask bitmap with a corner handle. onTouchEvent sends each event to the drawing
 * handlers (startDrawing, handleDrawMove, handleSingleTouchUp) or to the mask handlers
 * (handleDownTouch, handleMoveTouch). The traced point lists and baseMatrix are shared by touch
 * handling, onDraw and cropping. onDraw rebuilds the outline from pathPoints and controlPoints on
 * every frame. cropCutoutBitmapOrShape then cuts the caller's bitmap with the outline or with the
 * shape's SVG path, recycles the source, and stores the final clip path for getPath.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ads.mediation.BitmapUtils;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.SvgPathParser;

import grid.photocollage.piceditor.pro.collagemaker.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Most state is mutable fields read by both touch handling and drawing, so every touch handler
 * ends in an invalidate and onDraw reflects whatever the last event left behind.
 */
public class CutoutView extends AppCompatImageView {
    /**
     * Result codes of getTouchType, stored in touchType at each drawing down touch: EMPTY means
     * nothing traced yet, START means the down touch is near the end of an open outline, PATH
     * means the outline is closed, and OTHER covers everything else.
     */
    public static final int TOUCH_TYPE_OTHER = 4;
    public static final int TOUCH_TYPE_START = 2;
    public static final int TOUCH_TYPE_EMPTY = 1;
    public static final int TOUCH_TYPE_PATH = 3;
    private static final String TAG = "CutoutView";
    /**
     * Assigned after every event passed through onTouchWithMatrix.
     */
    public BaseMatrixImageView matrixImageView;
    /**
     * Zeroed together with the pinch and pan baselines in resetTouchState.
     */
    protected float pageOffsetY;
    float topOffset;
    float bottomOffset;
    PathMeasure tangentMeasure;
    Canvas maskCanvas;
    /**
     * Scratch pair reused by mapPointToBase and mapPointWithMatrix, so those helpers must not be
     * nested.
     */
    float[] tmpPoints;
    Matrix handleMatrix;
    /**
     * Becomes true inside updateCutoutPath once the outline closes, and only clearAll sets it back
     * to false.
     */
    private Boolean isClosed = false;
    private int shapeId = 1;
    private OnPointerMoveListener pointerMoveListener;
    private PointF startPoint;
    private PointF endPoint;
    private PointF currentTouch;
    private PointF lastTouch = new PointF();
    private PointF midPoint = new PointF();
    private Path cutoutPath;
    private Path clipPath;
    private Paint strokePaint;
    /**
     * Parallel lists: controlPoints.get(i) is the quadratic control point of the segment that ends
     * at pathPoints.get(i). updateCutoutPath indexes both with the same i, so controlPoints needs
     * at least as many entries as pathPoints.
     */
    private List<PointF> pathPoints = new ArrayList<>();
    private List<PointF> controlPoints = new ArrayList<>();
    Path touchPath;
    private List<PointF> rawPoints = new ArrayList<>();
    private List<Float> tangentAngles = new ArrayList<>();
    /**
     * In shape mode this maps mask-bitmap coordinates to the view. In draw mode
     * handleTwoFingerMove rebuilds it for each gesture step and applies it directly to the stored
     * points.
     */
    private Matrix baseMatrix = new Matrix();
    private boolean isDrawMode = true;
    private Bitmap maskBitmap;
    /**
     * Filled by recordOpaquePixels with the column and row of each non-transparent pixel.
     * getMinPoint and getMaxPoint sort the two lists independently.
     */
    private List<Integer> touchXs = new ArrayList<>();
    private List<Integer> touchYs = new ArrayList<>();
    private int canvasWidth;
    private int canvasHeight;
    private RectF cornerRect;
    private float[] boundsPoints;
    private Boolean showStartHandle;
    private Boolean showEndHandle;
    private Boolean showCurrentHandle;
    private int[] screenLocation;
    private Activity activity;
    private boolean isMirrored;
    private float offsetX;
    private float offsetY;
    private boolean isTouchingMask;
    private PointF maskCenter;
    private float initialTouchDistance;
    private float lastAngle;
    private float maskScale;
    protected float lastPinchDistance;
    private float distance;
    private PointF lastMovePoint;
    private Boolean isTouchInsidePath;
    private PointF touchPoint;
    private int padding;
    private float handleRadius;
    private float borderWidth;
    private float boundsInset;
    private PointF lastPoint;
    /**
     * Holds the mapped frame corners in the order top-left, bottom-right, bottom-left, top-right,
     * as laid out by drawMaskFrame.
     */
    float[] maskCorners;
    private Path maskBoundsPath;
    private final double nearThreshold;
    /**
     * lastTapTime is stamped on every pointer-up. For the next longPressTimeout milliseconds (60)
     * single-finger events are not treated as drawing, so lifting one finger of a pinch does not
     * start a stroke.
     */
    private long lastTapTime;
    private long longPressTimeout;
    /**
     * Radius in pixels within which a down touch counts as hitting the outline's end point or one
     * of its points. The tests use a strict less-than, so a touch exactly 50 px away misses.
     */
    private final int closeDistance;
    private float rotation;
    private Bitmap clipperBitmap;
    private Bitmap clipperBitmapFlipped;
    private int clipperWidth;
    private int clipperHeight;
    /**
     * nearestIndex and nearestDistance are written only by getTouchType while the outline is
     * closed, and read by rebuildPathAroundPoint.
     */
    private int nearestIndex;
    private Drawable roundHandle;
    private boolean isShapeClosed;
    private Drawable zoomHandle;
    private int minDistance;
    private PathMeasure pathMeasurer;
    private Boolean isTouchMoved;
    private boolean hasPendingMove;
    private int edgeSize;
    private int touchType;
    private PointF downPoint;
    private boolean hasPendingTouch;
    private Paint eraserPaint;

    public CutoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutoutView(Context context) {
        this(context, null);
    }

    public CutoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts dp to pixels, adding 0.5 so the int cast rounds. With density 2, padding
        // becomes (int) 20.5 = 20. handleRadius keeps its float value of 30.5 because it is never
        // truncated.
        padding = (int) (10 * getContext().getResources().getDisplayMetrics().density + 0.5);
        handleRadius = (float) (15 * getContext().getResources().getDisplayMetrics().density + 0.5);
        borderWidth = (float) (1 * getContext().getResources().getDisplayMetrics().density + 0.5);
        boundsInset = (float) (20 * getContext().getResources().getDisplayMetrics().density + 0.5);
        showStartHandle = false;
        showEndHandle = false;
        showCurrentHandle = false;
        isTouchInsidePath = false;
        touchPath = new Path();
        touchPoint = new PointF();
        maskScale = 1;
        lastPinchDistance = 0;
        // Default magnifier distance of 50 dp, exposed through getDistance and setDistance.
        distance = DisplayUtil2.dpToPx(getContext(), 50);
        topOffset = 0;
        bottomOffset = 0;
        nearThreshold = 50;
        lastTapTime = 0;
        longPressTimeout = 60;
        closeDistance = 50;
        rotation = 0;
        clipperWidth = 80;
        clipperHeight = 80;
        nearestIndex = 0;
        minDistance = 50;
        pathMeasurer = new PathMeasure();
        isTouchMoved = false;
        touchType = 0;
        tmpPoints = new float[2];
        handleMatrix = new Matrix();
        nearestDistance = 0;
        // Flat list of interleaved x, y values for each traced point. handleSingleTouchUp copies
        // it into pathCoordsArray.
        pathCoords = new ArrayList<Float>() {
        };
        pathCoordsArray = new float[]{};
        lastMidPoint = null;
        maskCorners = new float[]{};
        initStrokePaint();
        initPaths();
        // Side of the square corner regions that updateEdgeRect tests against: one third of the
        // screen width, for example 360 px on a 1080 px screen.
        edgeSize = DisplayUtil2.getScreenWidthPx(getContext()) / 3;
        zoomHandle = getResources().getDrawable(R.drawable.pcp_sticker_zoom);
        roundHandle = getResources().getDrawable(R.drawable.pcp_diy_round);
        // Scales the clipper icon by 80 divided by its longer side, so a 160x120 source is scaled
        // by 0.5. drawEndHandle draws this copy.
        clipperBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pcp_diy_clipper);
        if (clipperBitmap.getWidth() > clipperBitmap.getHeight()) {
            clipperBitmap = BitmapUtils.scaleBitmap(clipperBitmap, ((float) clipperWidth / clipperBitmap.getWidth()));
        } else {
            clipperBitmap = BitmapUtils.scaleBitmap(clipperBitmap, ((float) clipperHeight / clipperBitmap.getHeight()));
        }
        // Second copy decoded and scaled the same way; drawCurrentHandle draws this one.
        clipperBitmapFlipped = BitmapFactory.decodeResource(getResources(), R.drawable.pcp_diy_clipper);
        if (clipperBitmapFlipped.getWidth() > clipperBitmapFlipped.getHeight()) {
            clipperBitmapFlipped = BitmapUtils.scaleBitmap(clipperBitmapFlipped, ((float) clipperWidth / clipperBitmapFlipped.getWidth()));
        } else {
            clipperBitmapFlipped = BitmapUtils.scaleBitmap(clipperBitmapFlipped, ((float) clipperHeight / clipperBitmapFlipped.getHeight()));
        }
        // Renders the view into a software layer so that the DST_OUT drawing in drawEraser and in
        // shape mode clears pixels of this view's own layer, including its dimmed background.
        if (Build.VERSION.SDK_INT >= 11) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, strokePaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw mode styles the stroke by state. A closed outline gets a 15 px white line on a
        // dimmed background. An open outline gets a 4 px dashed green line on a transparent
        // background, plus whichever handles are enabled.
        if (isDrawMode) {
            canvasWidth = canvas.getWidth();
            canvasHeight = canvas.getHeight();
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            if (isClosed) {
                strokePaint.setStrokeWidth(15f);
                strokePaint.setColor(Color.parseColor("#ffffff"));
                // The zero-length gaps in the interval array mean the closed outline draws as a
                // continuous line.
                strokePaint.setPathEffect(new DashPathEffect(new float[]{20, 0, 20, 0}, 0f));
                setBackgroundColor(Color.parseColor("#bb000000"));

            } else {
                setBackgroundColor(Color.parseColor("#00000000"));
                strokePaint.setStrokeWidth(4f);
                strokePaint.setColor(Color.parseColor("#00FFB5"));
                strokePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0f));
                if (showStartHandle) {
                    drawStartHandle(canvas);
                }
                if (showEndHandle) {
                    drawEndHandle(canvas);
                }
                if (showCurrentHandle) {
                    drawCurrentHandle(canvas);
                }
            }
            // The path is rebuilt from the point lists before it is used, so drawEraser and the
            // stroke both see the current outline. Rebuilding can also close it.
            updateCutoutPath();
            drawEraser(canvas);
            canvas.drawPath(cutoutPath, strokePaint);
            strokePaint.setStrokeWidth(19f);
        } else {
            // This DST_OUT mode stays on strokePaint until setDraw replaces the paint through
            // initStrokePaint. Drawing the mask with it clears the dimmed background wherever the
            // mask is opaque.
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            if (baseMatrix != null) {
                if (maskBitmap != null) {
                    if (!maskBitmap.isRecycled()) {
                        canvas.drawBitmap(maskBitmap, baseMatrix, strokePaint);
                    }
                }
            }

            // The frame must be drawn on every frame because it also rebuilds maskBoundsPath and
            // the zoom-handle bounds that the next down touch hit-tests.
            drawMaskFrame(canvas);
            canvas.setMatrix(baseMatrix);
            canvas.drawPath(touchPath, new Paint());
        }
        canvas.concat(baseMatrix);
        canvas.save();
    }

    private void updateCutoutPath() {
        // Rebuilds from scratch: a line from startPoint to the first point, then one quad per
        // point. A closed path is never kept as drawn; it is reproduced from isClosed on each
        // call.
        cutoutPath.reset();
        if (startPoint != null && pathPoints.size() > 0 && controlPoints.size() > 0) {
            cutoutPath.moveTo(startPoint.x, startPoint.y);
            cutoutPath.lineTo(pathPoints.get(0).x, pathPoints.get(0).y);
            for (int i = 0; i < pathPoints.size(); i++) {
                cutoutPath.quadTo(controlPoints.get(i).x, controlPoints.get(i).y, pathPoints.get(i).x, pathPoints.get(i).y);
            }

            // The outline stays open while its last point is more than 50 px from the start. It
            // closes when it has more than five points and ends within 50 px, or when it was
            // already closed. With six points ending 30 px away it closes; with four points ending
            // 30 px away it stays open.
            if (!isClosed && distanceBetween(startPoint, pathPoints.get(pathPoints.size() - 1)) > 50) {
                endPoint = endPoint;
            } else if ((pathPoints.size() > 5 && distanceBetween(startPoint, pathPoints.get(pathPoints.size() - 1)) < 50) || isClosed) {
                // Closes back to startPoint using the last control point. Both flags are set here,
                // during drawing, and setBackgroundColor schedules another frame.
                cutoutPath.quadTo(controlPoints.get(controlPoints.size() - 1).x, controlPoints.get(controlPoints.size() - 1).y, startPoint.x, startPoint.y);
                cutoutPath.close();
                setBackgroundColor(Color.parseColor("#bb000000"));
                isClosed = true;
                isShapeClosed = true;
            }
        }
    }

    /**
     * Maps the point in place through baseMatrix, so every holder of the same PointF object sees
     * the moved value.
     */
    private void mapPointToBase(PointF point) {
        tmpPoints[0] = point.x;
        tmpPoints[1] = point.y;
        baseMatrix.mapPoints(tmpPoints);
        point.x = tmpPoints[0];
        point.y = tmpPoints[1];
    }

    private void mapPointWithMatrix(Matrix matrix, PointF point) {
        tmpPoints[0] = point.x;
        tmpPoints[1] = point.y;
        matrix.mapPoints(tmpPoints);
        point.x = tmpPoints[0];
        point.y = tmpPoints[1];
    }

    /**
     * Must be called before getThumbnailsBitmap. screenLocation is the view's offset in the
     * window, used to turn a view-relative touch into window coordinates.
     */
    public void setActivityAndLocation(Activity activity, int[] screenLocation) {
        this.activity = activity;
        this.screenLocation = screenLocation;
    }

    /**
     * Crops an 80 dp square centred on currentTouch out of the window's drawing cache, clamped to
     * the cache edges. With size 160, a touch at (30, 500) and location (0, 200): x = 30 − 80 =
     * −50, clamped to 0; y = 700 − 80 = 620. Needs currentTouch, which is set on every down touch.
     */
    public Bitmap getThumbnailsBitmap() {


        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap1 = view.getDrawingCache();

        int size = DisplayUtil2.dpToPx(getContext(), 80);

        float x = screenLocation[0] + currentTouch.x - size / 2;
        float y = screenLocation[1] + currentTouch.y - size / 2;
        if (x < 0)
            x = 0;
        if (y < 0)
            y = 0;
        if (x + size > bitmap1.getWidth())
            x = bitmap1.getWidth() - size;
        if (y + size > bitmap1.getHeight())
            y = bitmap1.getHeight() - size;

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        Bitmap bitmap2 = Bitmap.createBitmap(
                bitmap1, (int) x, (int) y, size, size);
        view.setDrawingCacheEnabled(false);
        return bitmap2;
    }

    private void drawStartHandle(Canvas canvas) {
        if (startPoint != null) {
            // Draws the round drawable in a square of side 2 × padding centred on the outline's
            // start.
            roundHandle.setBounds((int) (startPoint.x - padding), (int) (startPoint.y - padding),
                    (int) (startPoint.x + padding), (int) (startPoint.y + padding));
            roundHandle.draw(canvas);
        }
    }

    private void drawEndHandle(Canvas canvas) {
        if (endPoint != null) {
            handleMatrix.reset();
            handleMatrix = new Matrix();
            // Translating by half of clipperWidth and clipperHeight and then rotating about
            // endPoint centres an 80x80 icon on the end point. The icon turns with the stroke's
            // last tangent.
            handleMatrix.postTranslate(endPoint.x - clipperWidth / 2, endPoint.y - clipperHeight / 2);
            handleMatrix.postRotate(rotation, endPoint.x, endPoint.y);
            canvas.drawBitmap(clipperBitmap, handleMatrix, null);
        }
    }

    private void drawCurrentHandle(Canvas canvas) {
        if (currentTouch != null) {
            handleMatrix.reset();
            handleMatrix = new Matrix();
            // Unlike drawEndHandle, the rotation comes before the translation, and its pivot is
            // currentTouch minus half the clipper size.
            handleMatrix.postRotate(rotation, currentTouch.x - clipperWidth / 2, currentTouch.y - clipperHeight / 2);
            handleMatrix.postTranslate(currentTouch.x, currentTouch.y);
            canvas.drawBitmap(clipperBitmapFlipped, handleMatrix, null);
        }
    }

    private void drawEraser(Canvas canvas) {
        // Fills the closed outline with DST_OUT, so the dimmed background is cut away inside it.
        // The mode is cleared after use.
        eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        eraserPaint.setStyle(Paint.Style.FILL);
        eraserPaint.setColor(Color.WHITE);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        if (isShapeClosed) {
            canvas.drawPath(cutoutPath, eraserPaint);
        }
        eraserPaint.setXfermode(null);
    }

    /**
     * Recycles the previously held mask before keeping the new one. Passing the bitmap already
     * held would therefore recycle it.
     */
    public void setMaskBitmap(Bitmap bitmap) {
        // recycle the old mask bitmap if needed
        if (maskBitmap != null) {
            if (!maskBitmap.isRecycled()) {
                maskBitmap.recycle();
            }
        }
        maskBitmap = bitmap;
        invalidate();
    }

    /**
     * Same as setMaskBitmap, and also sets shapeId, which chooses the XML path asset that
     * cropCutoutFromShape reads.
     */
    public void setMaskAndShape(Bitmap bitmap, int shapeId) {
        // recycle the old mask bitmap if needed
        if (maskBitmap != null) {
            if (!maskBitmap.isRecycled()) {
                maskBitmap.recycle();
            }
        }
        maskBitmap = bitmap;
        this.shapeId = shapeId;
        invalidate();
    }

    /**
     * Only when isShape is true does pos replace shapeId; otherwise the current id is reloaded.
     * The id is zero-padded to two digits, so 7 loads "shape/res/07.png", while
     * cropCutoutFromShape uses the unpadded "shape/path/7.xml". The previous mask is not recycled
     * here.
     */
    public void loadShapeMask(int pos, Boolean isShape) {
        if (isShape) {
            this.shapeId = pos;
        }
        maskBitmap = BitmapUtils.decodeAssetBitmap(getResources(), "shape/res/" + String.format("%02d", shapeId) + ".png", 1);
        invalidate();
    }

    /**
     * Recreating the paint is also what drops the DST_OUT mode set by shape-mode drawing.
     */
    private void initStrokePaint() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DisplayUtil2.dpToPx(getContext(), 5));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Creates paths only when missing, so existing outlines keep their contents.
     */
    private void initPaths() {
        if (cutoutPath == null) {
            cutoutPath = new Path();
        }
        if (clipPath == null) {
            clipPath = new Path();
        }
    }

    /**
     * Returns draw mode to the empty state, so the next down touch classifies as TOUCH_TYPE_EMPTY
     * and starts a new outline. baseMatrix and the mask bitmap are left as they are.
     */
    public void clearAll() {
        cutoutPath = new Path();
        clipPath = new Path();
        pathCoordsArray = new float[]{};
        isClosed = false;
        pathCoords.clear();
        setBackgroundColor(Color.parseColor("#00000000"));
        startPoint = null;
        endPoint = null;
        currentTouch = null;
        touchXs.clear();
        touchYs.clear();
        pathPoints.clear();
        controlPoints.clear();
        showStartHandle = false;
        showEndHandle = false;
        showCurrentHandle = false;
        postInvalidate();
    }

    public void onTouchWithMatrix(MotionEvent event, BaseMatrixImageView imageView) {
        onTouchEvent(event);
        matrixImageView = imageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // for any finger.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // downPoint has to be set before startDrawing, because getTouchType measures from
                // it.
                downPoint = new PointF(event.getX(), event.getY());
                currentTouch = new PointF(event.getX(), event.getY());
                // A stroke can start or resume only with a single pointer and more than 60 ms
                // after the last pointer-up. Otherwise the touch goes to the mask hit tests.
                if (isDrawMode && event.getPointerCount() == 1 && System.currentTimeMillis() > lastTapTime + longPressTimeout) {
                    startDrawing(event);
                } else {
                    handleDownTouch(event);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Clearing the pinch and pan baselines means the next gesture cannot inherit the
                // previous one's midpoint or distance.
                resetTouchState();
                if (isDrawMode && event.getPointerCount() == 1) {
                    handleSingleTouchUp(event);
                    break;
                }
                // otherwise the up event is handled like a move
            case MotionEvent.ACTION_MOVE:
                isTouchMoved = true;
                if (isDrawMode) {
                    // The condition reduces to "not exactly one pointer, or still inside the 60 ms
                    // window after a pointer-up". Neither case extends the drawing; with two or more
                    // pointers it is panned and zoomed.
                    if (event.getPointerCount() == 2 || event.getPointerCount() != 1 || System.currentTimeMillis() <= lastTapTime + longPressTimeout) {
                        updatePivot(event);
                        if (event.getPointerCount() >= 2) {
                            handleTwoFingerMove(event);
                        }
                    } else {
                        handleDrawMove(event);
                    }
                } else {
                    handleMoveTouch(event);
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                int pointerCount = event.getPointerCount();
                break;

            // When ACTION_POINTER_UP arrives the pointer count still includes the lifting finger.
            // Lifting one of two fingers therefore sets the pivot to their midpoint, and the 60 ms
            // guard starts.
            case MotionEvent.ACTION_POINTER_UP:
                resetTouchState();
                lastTapTime = System.currentTimeMillis();
                updatePivot(event);
                break;
        }
        // Every event is consumed and causes a redraw.
        invalidate();
        return true;
    }

    /**
     * After this, the first move only records new baselines: a zero distance skips scaling and a
     * null midpoint skips translating.
     */
    private void resetTouchState() {
        lastMidPoint = null;
        lastMovePoint = null;
        lastPinchDistance = 0;
        pageOffsetY = 0;
    }

    /**
     * Draw-mode pan and zoom. baseMatrix is reset each call, so it holds only this step's change,
     * which is then applied in place to every stored point. For example, a midpoint moving from
     * (100,100) to (110,95) with a finger distance going from 200 to 220 translates by (10,−5) and
     * scales by 1.1 about the pivot.
     */
    private void handleTwoFingerMove(MotionEvent event) {
        PointF currentMidPoint = pointerMidpoint(event);
        baseMatrix.reset();
        if (lastMidPoint != null) {
            float deltaX = currentMidPoint.x - lastMidPoint.x;
            float deltaY = currentMidPoint.y - lastMidPoint.y;
            translateMask(deltaX, deltaY);
        }
        lastMidPoint = currentMidPoint;

        float distance = pointerDistance(event);
        if (lastPinchDistance != 0) {
            float scale = distance / lastPinchDistance;
            // scaleMask only scales when maskCenter is set, and updatePivot sets it only for
            // exactly two pointers. With three fingers this step therefore translates but does not
            // scale.
            scaleMask(scale);
        }
        lastPinchDistance = distance;

        if (startPoint != null)
            mapPointToBase(startPoint);
        if (endPoint != null)
            mapPointToBase(endPoint);
        if (currentTouch != null)
            mapPointToBase(currentTouch);
        // lastTouch moves too, so the next drawn segment continues from the shifted finger
        // position. lastPoint is the same object as a pathPoints entry and moves with the list.
        if (lastTouch != null)
            mapPointToBase(lastTouch);
        if (midPoint != null)
            mapPointToBase(midPoint);
        if (pathPoints.size() != 0 && controlPoints.size() != 0) {
            for (int i = 0; i < pathPoints.size(); i++) {
                mapPointToBase(pathPoints.get(i));
                mapPointToBase(controlPoints.get(i));
            }
        }
        invalidate();
    }

    private void handleSingleTouchUp(MotionEvent event) {
        // Ends a stroke that started a new outline or resumed an open one. The end handle appears
        // only once at least five points exist. endPoint is the lift position that later START
        // classification measures against.
        if ((!isClosed && touchType == TOUCH_TYPE_START) || touchType == TOUCH_TYPE_EMPTY) {
            if (!isClosed) {
                showCurrentHandle = false;
                showEndHandle = true;
                if (pathPoints.size() < 5) {
                    showEndHandle = false;
                }
                endPoint = new PointF(event.getX(), event.getY());
            }

            // Snapshots the flat coordinate list into an array at finger-up.
            pathCoordsArray = new float[pathCoords.size()];
            for (int i = 0; i < pathCoords.size(); i++) {
                pathCoordsArray[i] = pathCoords.get(i);
            }
        } else if (touchType == TOUCH_TYPE_OTHER && !isClosed) {
            pathPoints.size();
        }
    }


    /**
     * Resamples the given path every 50 px of its length, treating the path as closed. A 180 px
     * path yields samples at 0, 50, 100 and 150, four points. The tangent angle of each sample is
     * appended to tangentAngles.
     */
    private void resamplePath(Path path) {
        rawPoints.clear();
        pathPoints.clear();
        controlPoints.clear();
        pathCoords.clear();
        pathMeasurer.setPath(path, true);
        for (int i = 0; i < pathMeasurer.getLength(); i += 50) {
            float[] pos = new float[2];
            float[] tan = new float[2];
            pathMeasurer.getPosTan(i, pos, tan);
            rawPoints.add(new PointF(pos[0], pos[1]));
            pathPoints.add(new PointF(pos[0], pos[1]));
            pathCoords.add(pos[0]);
            pathCoords.add(pos[1]);
            float angle = (float) (Math.atan2(tan[1], tan[0]) * 180 / Math.PI);
            tangentAngles.add(angle);
        }
    }

    /**
     * Plain Euclidean distance: (0,0) to (30,40) gives 50.
     */
    public double distanceBetween(PointF a, PointF b) {
        float dx = Math.abs(a.x - b.x);
        float dy = Math.abs(a.y - b.y);
        return (Math.sqrt(dx * dx + dy * dy));
    }

    private ArrayList<Float> pathCoords;
    private float[] pathCoordsArray;

    /**
     * The tests run in a fixed order: no points means EMPTY; an open outline whose endPoint lies
     * within closeDistance of downPoint means START; a closed outline means PATH, whether or not a
     * point was hit. The closed branch stores the closeness (closeDistance minus distance) of
     * in-range points. The first hit sets only nearestDistance, and later in-range points replace
     * both values when their closeness is smaller than the stored one. nearestDistance is not
     * reset between touches.
     */
    public int getTouchType() {
        if (pathPoints.size() == 0) {
            return TOUCH_TYPE_EMPTY;
        }
        if (!isClosed && (endPoint != null && pathPoints.size() != 0 && distanceBetween(downPoint, endPoint) < closeDistance)) {
            return TOUCH_TYPE_START;
        }
        if (isClosed && pathPoints.size() != 0) {
            for (int i = 0; i < pathPoints.size(); i++) {
                if (distanceBetween(downPoint, pathPoints.get(i)) < closeDistance) {
                    if (nearestDistance == 0) {
                        nearestDistance = (closeDistance - distanceBetween(downPoint, pathPoints.get(i)));
                    } else if (closeDistance - distanceBetween(downPoint, pathPoints.get(i)) < nearestDistance) {
                        nearestDistance = closeDistance - distanceBetween(downPoint, pathPoints.get(i));
                        nearestIndex = i;
                    }
                }
            }
            return TOUCH_TYPE_PATH;
        }
        return TOUCH_TYPE_OTHER;
    }

    PointF lastMidPoint;
    double nearestDistance;

    /**
     * Maps the point through the ImageView's image matrix before storing it. handleDrawMove
     * appends the matching control point unmapped, so the two lists share coordinates only while
     * the image matrix is the identity.
     */
    private void addImagePoint(float x, float y) {

        float[] cornerPoint = new float[2];
        cornerPoint[0] = x;
        cornerPoint[1] = y;
        getImageMatrix().mapPoints(cornerPoint);
        lastPoint = new PointF();
        lastPoint.set(cornerPoint[0], cornerPoint[1]);
        pathPoints.add(lastPoint);
        pathCoords.add(cornerPoint[0]);
        pathCoords.add(cornerPoint[1]);
    }

    private void rebuildPathAroundPoint(MotionEvent event) {
        // The bridged window spans dist/50 points on each side of nearestIndex. A touch 120 px
        // from that point bridges indices nearestIndex−2 through nearestIndex+2 with a cubic curve
        // through currentTouch.
        double dist = distanceBetween(pathPoints.get(nearestIndex), currentTouch);
        int barrierLeftPtn = (int) dist / 50;
        int start = nearestIndex - barrierLeftPtn;
        int barrierRightPtn = (int) dist / 50;
        int end = nearestIndex + barrierRightPtn;
        cutoutPath.reset();
        cutoutPath.moveTo(pathPoints.get(0).x, pathPoints.get(0).y);
        for (int i = 0; i < pathPoints.size() - 1; i++) {
            if (i >= start && i <= end) {
                // Window bounds that fall outside the list make get throw. The exception is caught
                // and printed, and the loop continues.
                try {
                    cutoutPath.moveTo(pathPoints.get(start).x, pathPoints.get(start).y);
                    cutoutPath.cubicTo(pathPoints.get(start).x, pathPoints.get(start).y, currentTouch.x, currentTouch.y, pathPoints.get(end).x, pathPoints.get(end).y);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                cutoutPath.quadTo(pathPoints.get(i).x, pathPoints.get(i).y, pathPoints.get(i + 1).x, pathPoints.get(i + 1).y);
            }
        }
        postInvalidate();
    }

    private void handleDrawMove(MotionEvent event) {
        // Two-pointer moves and moves after a touch on a closed outline leave the outline
        // unchanged.
        if (event.getPointerCount() == 2 || (isClosed && touchType == TOUCH_TYPE_PATH)) {
            return;
        }
        if (touchType == TOUCH_TYPE_EMPTY) {
            currentTouch = new PointF(event.getX(), event.getY());
            if (startPoint != null) {
                if (distanceBetween(currentTouch, startPoint) > 50) {
                    showStartHandle = true;
                    showEndHandle = false;
                }
            }
            float x = event.getX();
            float y = event.getY();
            float dx = Math.abs(x - lastTouch.x);
            float dy = Math.abs(y - lastTouch.y);
            // Points are added only after the finger moves at least 20 px on either axis from
            // lastTouch; smaller moves add nothing. Each segment is a quad whose control point is
            // the previous raw touch and whose end is the midpoint. From lastTouch (100,100) to
            // (130,110): mid (115,105), a quad through control (100,100), then lastTouch becomes
            // (130,110).
            if (dx >= 20 || dy >= 20) {
                midPoint.x = (x + lastTouch.x) / 2;
                midPoint.y = (y + lastTouch.y) / 2;
                addImagePoint(midPoint.x, midPoint.y);
                isShapeClosed = false;
                // The segment is appended here so updateRotationFromPath sees the newest end
                // tangent. The next onDraw rebuilds the path from the lists anyway.
                cutoutPath.quadTo(lastTouch.x, lastTouch.y, midPoint.x, midPoint.y);
                controlPoints.add(new PointF(lastTouch.x, lastTouch.y));
                updateRotationFromPath(cutoutPath);
                lastTouch.x = x;
                lastTouch.y = y;
            }
        } else if (!isClosed && touchType == TOUCH_TYPE_START) {
            currentTouch = new PointF(event.getX(), event.getY());
            float x = event.getX();
            float y = event.getY();
            float dx = Math.abs(x - lastTouch.x);
            float dy = Math.abs(y - lastTouch.y);
            if (dx >= 20 || dy >= 20) {
                midPoint.x = (x + lastTouch.x) / 2;
                midPoint.y = (y + lastTouch.y) / 2;
                addImagePoint(midPoint.x, midPoint.y);
                isShapeClosed = false;
                cutoutPath.quadTo(lastTouch.x, lastTouch.y, midPoint.x, midPoint.y);
                controlPoints.add(new PointF(lastTouch.x, lastTouch.y));
                updateRotationFromPath(cutoutPath);
                lastTouch.x = x;
                lastTouch.y = y;
            }
        } else if (event.getPointerCount() == 2) {
            float distance = pointerDistance(event);
            if (lastPinchDistance != 0) {
                float scale = distance / lastPinchDistance;
                scaleMask(scale);
            }
            lastPinchDistance = distance;
            PointF currentMidPoint = pointerMidpoint(event);
            if (lastMidPoint != null) {
                float deltaX = currentMidPoint.x - lastMidPoint.x;
                float deltaY = currentMidPoint.y - lastMidPoint.y;
                translateMask(deltaX, deltaY);
            }
            lastMidPoint = currentMidPoint;
        } else if (isTouchInsidePath) {
            if (lastMovePoint != null) {
                translateMask(currentTouch.x - lastMovePoint.x, currentTouch.y - lastMovePoint.y);
            }
            lastMovePoint = currentTouch;
        }
    }

    /**
     * Reads the tangent 1 px before the path's end and adds 90 degrees. A stroke heading right
     * (tangent (1,0)) gives 90; one heading down gives 180. PathMeasure clamps the distance when
     * the length is below 1.
     */
    private void updateRotationFromPath(Path path) {
        tangentMeasure = new PathMeasure(path, false);
        float length = tangentMeasure.getLength();
        float[] pos = new float[4];
        float[] tangent = new float[4];
        tangentMeasure.getPosTan(length - 1, pos, tangent);
        double angle = Math.atan2(tangent[1], tangent[0]) * 180 / Math.PI;
        rotation = (float) angle + 90;
    }

    private void startDrawing(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            return;
        }

        isTouchMoved = true;
        touchType = getTouchType();
        // Only two cases change state. EMPTY starts a fresh outline at the down point. START on an
        // open outline hides the end handle so moves can extend it. PATH and OTHER change nothing.
        if (isClosed || touchType != TOUCH_TYPE_START) {
            if (isClosed && touchType == TOUCH_TYPE_PATH) {

            } else if (touchType == TOUCH_TYPE_EMPTY) {
                showStartHandle = false;
                showCurrentHandle = false;
                startPoint = new PointF(event.getX(), event.getY());
                // The listener must be set before the first empty-state down touch; it is called
                // without a null check.
                pointerMoveListener.onPointerMove();
                initPaths();
                touchXs.clear();
                touchYs.clear();
                cutoutPath.lineTo(0, 0);
                // The reset discards the line just added, so the new outline starts at the down
                // point.
                cutoutPath.reset();
                pathPoints.clear();
                controlPoints.clear();
                lastTouch.x = event.getX();
                lastTouch.y = event.getY();
                cutoutPath.moveTo(lastTouch.x, lastTouch.y);
                isShapeClosed = false;
                pathCoordsArray = new float[]{};
                pathCoords.clear();
            }
        } else {
            showEndHandle = false;
        }
    }


    private void handleDownTouch(MotionEvent event) {
        // maskCenter is null without a mask. The zoom-handle hit test uses the bounds
        // drawMaskFrame set on the last frame, grown by 4 px per side.
        maskCenter = getMaskCenter();
        if (isInsideZoomHandle((int) event.getX(), (int) event.getY())) {
            touchPoint.set(event.getX(), event.getY());
            // Records the starting radius and angle from the mask centre, so each move can scale
            // by the ratio of radii and rotate by the change in angle.
            initialTouchDistance = distance(maskCenter, touchPoint);
            lastAngle = pointerAngleToMask(event);
            isTouchingMask = true;
        } else {
            isTouchingMask = false;
            buildTouchPath(event);
        }
    }

    private void handleMoveTouch(MotionEvent event) {
        if (isTouchingMask) {
            float currentDistance = distance(maskCenter, new PointF(event.getX(), event.getY()));
            // Each step scales by current radius over previous radius: going from 100 to 110 px
            // scales by 1.1.
            maskScale = currentDistance / initialTouchDistance;

            if (maskBitmap != null) {
                // Minimum size: when the mapped mask diagonal is shorter than 50 dp, only
                // enlarging steps are allowed. At density 2 the limit is 100 px, so with a 90 px
                // diagonal a 0.95 step is ignored and 1.05 goes through. An ignored step leaves
                // initialTouchDistance unchanged, so the next ratio is measured from the last
                // accepted radius.
                int minDaya = (int) (50 * getContext().getResources().getDisplayMetrics().density + 0.5);
                float[] pts = getUpdateConnerPts();
                float deltaX = pts[0] - pts[2];
                float deltaY = pts[1] - pts[3];
                float length = deltaX * deltaX + deltaY * deltaY;
                if (length < minDaya * minDaya) {
                    if (maskScale <= 1) {
                        return;
                    }
                }
            }
            scaleMask(maskScale);
            initialTouchDistance = currentDistance;

            float currentAngle = pointerAngleToMask(event);
            // A step that crosses the ±180° line produces a delta near 360°, which as a rotation
            // equals the small real turn.
            rotateMask(currentAngle - lastAngle);
            lastAngle = currentAngle;

        } else if (event.getPointerCount() >= 2) {
            // multi-touch control
            float distance = pointerDistance(event);
            if (lastPinchDistance != 0) {
                float scale = distance / lastPinchDistance;
                // The pinch pivots on maskCenter as captured at the down touch.
                scaleMask(scale);
            }
            lastPinchDistance = distance;

            PointF currentMidPoint = pointerMidpoint(event);
            if (lastMidPoint != null) {
                float deltaX = currentMidPoint.x - lastMidPoint.x;
                float deltaY = currentMidPoint.y - lastMidPoint.y;
                translateMask(deltaX, deltaY);
            }
            lastMidPoint = currentMidPoint;
        } else if (isTouchInsidePath) {
            // single touch dragging
            if (lastMovePoint != null) {
                // isTouchInsidePath comes from buildTouchPath at the down touch.
                translateMask(event.getX() - lastMovePoint.x, event.getY() - lastMovePoint.y);
                lastMovePoint.x = event.getX();
                lastMovePoint.y = event.getY();
            } else {
                lastMovePoint = new PointF(event.getX(), event.getY());
            }
        }
    }

    private void markPointsForOrigin(PointF from, PointF to) {
    }

    public Bitmap cropCutoutBitmapOrShape(Bitmap bitmap, Matrix mCmatrix, float[] maskBoundsPoints, int cropBoxWidth, int cropBoxHeight) {
        // Picks the cropper for the current mode and logs at error level which one runs.
        if (isDrawMode) {
            Log.e(TAG, "drawCutoutCanvas: 1");
            return cropCutoutBitmap(bitmap, mCmatrix, maskBoundsPoints, cropBoxWidth, cropBoxHeight);
        } else {
            Log.e(TAG, "drawCutoutCanvas: 2");
            return cropCutoutFromShape(bitmap, mCmatrix, maskBoundsPoints, cropBoxWidth, cropBoxHeight);
        }
    }

    private Bitmap cropCutoutBitmap(Bitmap bitmap, Matrix cropTransformation, float[] mCCornerPoints, int cropBoxWidth, int cropBoxHeight) {
        Bitmap cropedBitmapFinal;
        Paint maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setStyle(Paint.Style.FILL);
        int layerId = 0;
        // On OutOfMemoryError allocation retries at 80% and then 60% of the requested size. A
        // third failure propagates. The layer is still opened at the full requested size.
        try {
            cropedBitmapFinal = Bitmap.createBitmap(cropBoxWidth, cropBoxHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            try {
                int reducedWidth = cropBoxWidth * 8 / 10;
                int reducedHeight = cropBoxHeight * 8 / 10;
                cropedBitmapFinal = Bitmap.createBitmap(reducedWidth, reducedHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError error1) {
                int reducedWidth = cropBoxWidth * 6 / 10;
                int reducedHeight = cropBoxHeight * 6 / 10;
                cropedBitmapFinal = Bitmap.createBitmap(reducedWidth, reducedHeight, Bitmap.Config.ARGB_8888);
            }

        }

        maskCanvas = new Canvas(cropedBitmapFinal);
        layerId = maskCanvas.saveLayer(0, 0, cropBoxWidth, cropBoxHeight, null, Canvas.ALL_SAVE_FLAG);
        maskCanvas.setDrawFilter(
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                        | Paint.FILTER_BITMAP_FLAG));
        // Intersects the outline in place with the rectangle read from indices 0–3 as left, top,
        // right, bottom. Path.op exists only from API 19, so on older devices the outline stays
        // unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Path boundsPath = new Path();
            boundsPath.moveTo(mCCornerPoints[0], mCCornerPoints[1]);
            boundsPath.addRect(mCCornerPoints[0], mCCornerPoints[1], mCCornerPoints[2], mCCornerPoints[3], Path.Direction.CCW);
            cutoutPath.op(boundsPath, Path.Op.INTERSECT);
        }
        if (pathPoints.size() > 0)
            maskCanvas.drawPath(cutoutPath, maskPaint);
        // Walks the outline in 1 px steps to find its bounding box. An empty outline has length
        // zero, leaves xy at (0,0) and produces an empty box, so the uncropped bitmap is returned.
        PathMeasure measure = new PathMeasure(cutoutPath, true);
        float[] xy = new float[2];
        measure.getPosTan(0, xy, null);
        float minX = xy[0];
        float minY = xy[1];
        float maxY = xy[1];

        float maxX = xy[0];

        for (int d = 0; d < measure.getLength(); d++) {
            measure.getPosTan(d, xy, null);
            if (xy[0] < minX) {
                minX = xy[0];
            }
            if (xy[0] > maxX) {
                maxX = xy[0];
            }
            if (xy[1] < minY) {
                minY = xy[1];
            }
            if (xy[1] > maxY) {
                maxY = xy[1];
            }

        }
        // The box is clamped to the view's size. For example, points spanning x 40–300 and y
        // 60–500 in a 720x1280 view give a crop of 260x440 at (40,60).
        if (minX < 0) {
            minX = 0;
        }
        if (maxX > getWidth()) {
            maxX = getWidth();
        }
        if (minY < 0) {
            minY = 0;
        }
        if (maxY > getHeight()) {
            maxY = getHeight();
        }
        // Stores the intersected outline, in view coordinates, for getPath.
        setPath(cutoutPath);

        maskCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        strokePaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskCanvas.drawBitmap(bitmap, cropTransformation, maskPaint);
        maskCanvas.restoreToCount(layerId);
        Bitmap retBitmap = null;

        // The crop only happens when the box is non-empty and lies inside the allocated bitmap,
        // which a reduced fallback size can prevent.
        if ((maxX - minX) > 0 && (maxY - minY) > 0 && cropedBitmapFinal.getWidth() >= maxX && cropedBitmapFinal.getHeight() >= maxY) {

            retBitmap = Bitmap.createBitmap(cropedBitmapFinal, (int) minX, (int) minY,
                    (int) (maxX - minX), (int) (maxY - minY));
        }

        // recycle the source and the uncropped bitmap
        bitmap.recycle();
        if (retBitmap != null) {
            if (cropedBitmapFinal != retBitmap) {
                cropedBitmapFinal.recycle();
            }
            cropedBitmapFinal = retBitmap;
        }
        return cropedBitmapFinal;
    }

    /**
     * Needs at least one point. The extreme points are the list's own objects, so mapping them
     * changes those entries of pathPoints. The caller's cropMatrix receives the same scale and
     * shift.
     */
    private void fitCutoutToView(Matrix cropMatrix) {
        PointF yMin = pathPoints.get(0);
        PointF yMax = pathPoints.get(0);
        PointF xMin = pathPoints.get(0);
        PointF xMax = pathPoints.get(0);
        for (int i = 0; i < pathPoints.size(); i++) {
            if (pathPoints.get(i).y < yMin.y) {
                yMin = pathPoints.get(i);
            }
            if (pathPoints.get(i).y > yMax.y) {
                yMax = pathPoints.get(i);
            }
            if (pathPoints.get(i).x < xMin.x) {
                xMin = pathPoints.get(i);
            }
            if (pathPoints.get(i).x > xMax.x) {
                xMax = pathPoints.get(i);
            }
        }
        float deltaXScale = 1;
        float deltaYScale = 1;
        if (yMax.y - yMin.y > getHeight()) {
            deltaYScale = getHeight() / (yMax.y - yMin.y);
        }
        if (xMax.x - xMin.x > getWidth()) {
            deltaXScale = getWidth() / (xMax.x - xMin.x);
        }
        Matrix matrix = new Matrix();
        // Both axis factors are multiplied and then reduced by 10%. A height span of 2000 px in a
        // 1000 px view gives 0.5, a fitting width gives 1, and the scale is 0.45.
        float scale = deltaXScale * deltaYScale * 0.9f;
        matrix.postScale(scale, scale);
        cropMatrix.postScale(scale, scale);
        mapPointWithMatrix(matrix, yMin);
        mapPointWithMatrix(matrix, yMax);
        mapPointWithMatrix(matrix, xMin);
        mapPointWithMatrix(matrix, xMax);
        float deltaX = 0;
        float deltaY = 0;
        // The shift pulls whichever extremes fall outside the view back to its edges, after
        // scaling.
        if (yMin.y < 0) {
            deltaY += 0;
            deltaY += 0 - yMin.y;
        }
        if (yMax.y > getHeight()) {
            deltaY += getHeight() - yMax.y;
        }
        if (xMin.x < 0) {
            deltaX += 0;
            deltaX += 0 - xMin.x;
        }
        if (xMax.x > getWidth()) {
            deltaX += getWidth() - xMax.x;
        }

        matrix.postTranslate(deltaX, deltaY);
        cropMatrix.postTranslate(deltaX, deltaY);
        cutoutPath.transform(matrix);


    }

    private Bitmap cropCutoutFromShape(Bitmap bitmap, Matrix matrix, float[] corners, int cropBoxWidth, int cropBoxHeight) {
        Bitmap cropedBitmapFinal;
        Paint mask = new Paint();
        mask.setAntiAlias(true);
        mask.setDither(true);
        mask.setStyle(Paint.Style.FILL);
        int layerId = 0;
        // The fallbacks are ARGB_4444 at full size, then half, then a quarter of each side. A
        // fourth failure propagates.
        try {
            cropedBitmapFinal = Bitmap.createBitmap(cropBoxWidth, cropBoxHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            try {
                cropedBitmapFinal = Bitmap.createBitmap(cropBoxWidth, cropBoxHeight, Bitmap.Config.ARGB_4444);
            } catch (OutOfMemoryError error1) {
                try {
                    cropedBitmapFinal = Bitmap.createBitmap(cropBoxWidth / 2, cropBoxHeight / 2, Bitmap.Config.ARGB_4444);
                } catch (OutOfMemoryError error2) {
                    cropedBitmapFinal = Bitmap.createBitmap(cropBoxWidth / 4, cropBoxHeight / 4, Bitmap.Config.ARGB_4444);
                }
            }
        }

        Canvas canvas = new Canvas(cropedBitmapFinal);
        layerId = canvas.saveLayer(0, 0, cropBoxWidth, cropBoxHeight, null, Canvas.ALL_SAVE_FLAG);
        canvas.setDrawFilter(
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                        | Paint.FILTER_BITMAP_FLAG));

        String value = null;
        try {
            // Reads the d attribute of the first path element in the shape's XML asset. Entity
            // expansion is turned off. Any failure, including a missing file or element, leaves
            // value null, and clipPath keeps its previous contents.
            InputStream stream = getContext().getAssets().open("shape/path/" + shapeId + ".xml");
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            builderFactory.setExpandEntityReferences(false);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();

            Document document = builder.parse(stream);
            Element root = document.getDocumentElement();

            NodeList strokes = root.getElementsByTagName("path");
            Node node = strokes.item(0);

            NamedNodeMap attributes = node.getAttributes();
            Node d = attributes.getNamedItem("d");

            value = d.getNodeValue();

        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        if (value != null)
            try {
                Path path = new SvgPathParser().parse(value);
                // The asset path is in mask-bitmap coordinates. Mapping it through baseMatrix
                // lines it up with the mask as shown on screen before it is clipped to the corner
                // rectangle.
                path.transform(baseMatrix);
                Paint maskpaint = new Paint();
                maskpaint.setStyle(Paint.Style.FILL);
                maskpaint.setColor(0xFFFFFF01);
                mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                Path boundsPath = new Path();
                boundsPath.moveTo(corners[0], corners[1]);
                boundsPath.addRect(corners[0], corners[1], corners[2], corners[3], Path.Direction.CCW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    path.op(boundsPath, Path.Op.INTERSECT);
                }
                clipPath = path;
                canvas.drawPath(clipPath, maskpaint);
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Same 1 px bounding-box walk as the free-hand cropper, here over the shape path.
        PathMeasure measure = new PathMeasure(clipPath, true);
        float[] xy = new float[2];
        measure.getPosTan(0, xy, null);
        float minX = xy[0];
        float minY = xy[1];
        float maxY = xy[1];

        float maxX = xy[0];

        for (int d = 0; d < measure.getLength(); d++) {
            measure.getPosTan(d, xy, null);
            if (xy[0] < minX) {
                minX = xy[0];
            }
            if (xy[0] > maxX) {
                maxX = xy[0];
            }
            if (xy[1] < minY) {
                minY = xy[1];
            }
            if (xy[1] > maxY) {
                maxY = xy[1];
            }

        }
        if (minX < 0) {
            minX = 0;
        }
        if (maxX > getWidth()) {
            maxX = getWidth();
        }
        if (minY < 0) {
            minY = 0;
        }
        if (maxY > getHeight()) {
            maxY = getHeight();
        }
        Matrix matrix2 = new Matrix();
        // Unlike the free-hand cropper, the stored path is moved so that its box's top-left corner
        // is the origin, matching the cropped bitmap's top-left.
        matrix2.postTranslate(-minX, -minY);
        clipPath.transform(matrix2);
        setPath(clipPath);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        mask.setAntiAlias(true);
        canvas.drawBitmap(bitmap, matrix, mask);
        canvas.restoreToCount(layerId);
        Bitmap retBitmap = null;

        // Clamping to the allocated size keeps the crop inside the bitmap when a smaller fallback
        // was allocated.
        maxX = Math.min(maxX, cropedBitmapFinal.getWidth());
        maxY = Math.min(maxY, cropedBitmapFinal.getHeight());
        if ((maxX - minX) > 0 && (maxY - minY) > 0) {

            retBitmap = Bitmap.createBitmap(cropedBitmapFinal, (int) minX, (int) minY,
                    (int) (maxX - minX), (int) (maxY - minY));
        }

        // recycle the source and the uncropped bitmap
        bitmap.recycle();
        if (retBitmap != null) {
            if (retBitmap != cropedBitmapFinal) {
                cropedBitmapFinal.recycle();
            }
            cropedBitmapFinal = retBitmap;
        }
        return cropedBitmapFinal;
    }

    public boolean isDrawMode() {
        return isDrawMode;
    }

    /**
     * True while nothing has been traced.
     */
    public Boolean isEmpty() {
        if (pathPoints.size() == 0) {
            return true;
        }
        return false;
    }

    // true: free-hand drawing mode, false: shape mask mode
    public void setDraw(boolean _draw) {
        // Switching mode always resets baseMatrix. Entering draw mode recycles and drops the mask.
        // Entering shape mode centres the current mask with integer halves: a 400x300 mask in a
        // 1080x1200 view is translated by (340,450). A mask set later starts at the identity.
        this.isDrawMode = _draw;
        initStrokePaint();
        initPaths();
        touchYs.clear();
        touchXs.clear();
        baseMatrix.reset();
        midPoint.x = 0;
        midPoint.y = 0;
        if (isDrawMode) {
            if (maskBitmap != null) {
                if (!maskBitmap.isRecycled()) {
                    maskBitmap.recycle();
                    maskBitmap = null;
                }
            }
        } else {
            if (maskBitmap != null) {
                if (!maskBitmap.isRecycled()) {
                    baseMatrix.postTranslate(getWidth() / 2 - maskBitmap.getWidth() / 2, getHeight() / 2 - maskBitmap.getHeight() / 2);
                }
            }
        }
        if (isDrawMode) {
            setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            setBackgroundColor(Color.parseColor("#bb000000"));
        }
        invalidate();
    }

    /**
     * Returns the live matrix, so any change the caller makes moves the mask and its frame.
     */
    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    /**
     * Appends without clearing, and calls getPixel once per pixel. The outer loop walks rows and
     * the inner loop walks columns, so touchXs receives column indices and touchYs row indices.
     */
    public void recordOpaquePixels(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixel;
        for (int w = 0; w < height; w++) {
            for (int h = 0; h < width; h++) {
                pixel = bitmap.getPixel(h, w);
                int alpha = Color.alpha(pixel);
                if (alpha != 0) {
                    touchXs.add(h);
                    touchYs.add(w);
                }
            }
        }
    }

    /**
     * Because the lists are sorted independently, the result is a corner of the bounding box
     * rather than a real pixel. Pixels (2,9) and (7,3) give max (7,9) and min (2,3). After
     * sorting, the entries at one index no longer belong to the same pixel.
     */
    private Point getMaxPoint() {
        if (touchYs.size() > 0 && touchXs.size() > 0) {
            Collections.sort(touchXs);
            Collections.sort(touchYs);
            return new Point(touchXs.get(touchXs.size() - 1), touchYs.get(touchYs.size() - 1));
        }
        return null;
    }

    private Point getMinPoint() {
        if (touchYs.size() > 0 && touchXs.size() > 0) {
            Collections.sort(touchXs);
            Collections.sort(touchYs);
            return new Point(touchXs.get(0), touchYs.get(0));
        }
        return null;
    }


    // Calculate the distance between two points for multi-touch scaling
    private float pointerDistance(MotionEvent event) {
        // Needs at least two pointers, since index 1 is read.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // Calculate the angle between two fingers
    private float pointerAngle(MotionEvent event) {
        // Degrees in −180..180 of the vector from pointer 1 to pointer 0.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    // Calculate the center point between two fingers
    private PointF pointerMidpoint(MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(x, y);
    }

    public void rotateMask(float angle) {
        // The pivot is in view coordinates and the rotation is post-applied. With no pivot the
        // matrix is unchanged but a redraw is still requested.
        if (maskCenter != null) {
            baseMatrix.postRotate(angle, maskCenter.x, maskCenter.y);
        }
        invalidate();
    }

    public void scaleMask(float scale) {
        if (maskCenter != null) {
            baseMatrix.postScale(scale, scale, maskCenter.x, maskCenter.y);
        }
        invalidate();
    }

    public void translateMask(float deltaX, float deltaY) {
        // A zero move skips both the matrix change and the redraw.
        if (deltaX != 0 || deltaY != 0) {
            baseMatrix.postTranslate(deltaX, deltaY);
            invalidate();
        }
    }

    private float pointerAngleToMask(MotionEvent event) {
        // Angle in degrees of the touch around maskCenter, which handleMoveTouch differences
        // between moves.
        double delta_x = (event.getX() - maskCenter.x);
        double delta_y = (event.getY() - maskCenter.y);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public void drawMaskFrame(Canvas canvas) {
        Paint borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.parseColor("#fb5065"));
        borderPaint.setStrokeWidth(borderWidth);

        if (maskBitmap == null || maskBitmap.isRecycled()) {
            return;
        }

        // The frame extends boundsInset − padding beyond the mask's top-left corner and padding
        // beyond its bottom-right corner, in bitmap space. At density 2: left = 20 − 40.5 = −20.5,
        // and a 400 px wide mask gives right = 420.
        float left = padding - boundsInset;
        float top = padding - boundsInset;
        float right = maskBitmap.getWidth() + padding;
        float bottom = maskBitmap.getHeight() + padding;
        maskCorners = new float[]{
                left, top,          // top-left
                right, bottom,      // bottom-right
                left, bottom,       // bottom-left
                right, top          // top-right
        };

        baseMatrix.mapPoints(maskCorners);

        // Kept for buildTouchPath. It traces top-left, top-right, bottom-right, bottom-left, while
        // the array stores top-left, bottom-right, bottom-left, top-right.
        maskBoundsPath = new Path();
        maskBoundsPath.moveTo(maskCorners[0], maskCorners[1]); // TL
        maskBoundsPath.lineTo(maskCorners[6], maskCorners[7]); // TR
        maskBoundsPath.lineTo(maskCorners[2], maskCorners[3]); // BR
        maskBoundsPath.lineTo(maskCorners[4], maskCorners[5]); // BL
        maskBoundsPath.lineTo(maskCorners[0], maskCorners[1]); // TL

        canvas.drawLine(maskCorners[0], maskCorners[1], maskCorners[6], maskCorners[7], borderPaint);
        canvas.drawLine(maskCorners[6], maskCorners[7], maskCorners[2], maskCorners[3], borderPaint);
        canvas.drawLine(maskCorners[2], maskCorners[3], maskCorners[4], maskCorners[5], borderPaint);
        canvas.drawLine(maskCorners[4], maskCorners[5], maskCorners[0], maskCorners[1], borderPaint);

        // The zoom handle is centred on the mapped bottom-right corner, indices 2 and 3.
        zoomHandle.setBounds(
                (int) (maskCorners[2] - handleRadius),
                (int) (maskCorners[3] - handleRadius),
                (int) (maskCorners[2] + handleRadius),
                (int) (maskCorners[3] + handleRadius)
        );
        zoomHandle.draw(canvas);
    }

    /**
     * Same rectangle as drawMaskFrame and needs a mask. Indices 0–3 are the top-left and
     * bottom-right corners, which the croppers read as left, top, right, bottom.
     */
    public float[] getBoundsPoints() {
        float left = padding - boundsInset;
        float top = padding - boundsInset;
        float right = maskBitmap.getWidth() + padding;
        float bottom = maskBitmap.getHeight() + padding;
        boundsPoints = new float[]{
                left, top,                     // top-left
                right, bottom,                 // bottom-right
                left, bottom,                  // bottom-left
                right, top                     // top-right
        };

        baseMatrix.mapPoints(boundsPoints);
        return boundsPoints;
    }

    private boolean isInsideZoomHandle(int x, int y) {
        Rect initialBounds = zoomHandle.getBounds();
        initialBounds.inset(-4, -4);
        return initialBounds.contains(x, y);
    }

    private void buildTouchPath(MotionEvent event) {

        // A 2x2 px square around the touch.
        touchPath = new Path();
        touchPath.moveTo(event.getX() - 1, event.getY() - 1);
        touchPath.lineTo(event.getX() - 1, event.getY() - 1);
        touchPath.lineTo(event.getX() + 1, event.getY() - 1);
        touchPath.lineTo(event.getX() + 1, event.getY() + 1);
        touchPath.lineTo(event.getX() - 1, event.getY() + 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (maskBoundsPath != null) {
                // Only the emptiness of the frame path decides the flag. The intersection
                // overwrites maskBoundsPath until the next drawMaskFrame rebuilds it. A null frame
                // path leaves the flag as it was, and before API 19 the flag is always true.
                if (maskBoundsPath.isEmpty()) {
                    isTouchInsidePath = false;
                } else {
                    maskBoundsPath.op(touchPath, Path.Op.INTERSECT);
                    isTouchInsidePath = true;
                }
            }
        } else {
            isTouchInsidePath = true;
        }
    }

    private PointF getMaskCenter() {
        if (maskBitmap == null) {
            return null;
        }

        // Integer division halves (size + padding) in bitmap space. At density 2 with a 400 px
        // mask: −20.5 + 420/2 = 189.5, before mapping.
        float[] center = new float[]{
                padding - boundsInset + (maskBitmap.getWidth() + padding) / 2,
                padding - boundsInset + (maskBitmap.getHeight() + padding) / 2
        };

        baseMatrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }


    public void updatePivot(MotionEvent event) {
        // Exactly two pointers give their midpoint. Any other count clears the pivot, which
        // disables scaleMask and rotateMask.
        if (event.getPointerCount() == 2) {
            float x = (event.getX(0) + event.getX(1)) / 2;
            float y = (event.getY(0) + event.getY(1)) / 2;
            maskCenter = new PointF(x, y);
        } else {
            maskCenter = null;
        }
    }

    private float distance(PointF p1, PointF p2) {
        return (float) Math.sqrt(
                (p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y)
        );
    }

    /**
     * Degrees of the vector from b to a.
     */
    private float angleBetween(PointF a, PointF b) {
        return (float) Math.toDegrees(
                Math.atan2(a.y - b.y, a.x - b.x)
        );
    }

    private float[] getUpdateConnerPts() {
        // Maps the mask's far corner and its origin. Their distance is the on-screen diagonal used
        // for the minimum-size test.
        float[] points = new float[]{maskBitmap.getWidth(), maskBitmap.getHeight(), 0, 0};
        baseMatrix.mapPoints(points);
        return points;
    }


    /**
     * Needs a mask. Only the top-left and an enlarged bottom-right corner are mapped. topOffset is
     * how far the box rises above offsetY, less padding: top 30, offsetY 100 and padding 20 give
     * 50. bottomOffset handles overflow below getHeight() − offsetY: height 1000, offsetY 100 and
     * bottom 950 give −50 + 30.5 + 20 = 0.5.
     */
    public void updateOffsets() {

        float[] offsets = new float[]{
                (float) (padding - boundsInset),
                (float) (padding - boundsInset),
                (float) (maskBitmap.getWidth() + boundsInset / 2 + handleRadius),
                (float) (maskBitmap.getHeight() + boundsInset / 2 + handleRadius)
        };

        baseMatrix.mapPoints(offsets);
        Rect updatedBounds = new Rect(
                (int) offsets[0],
                (int) offsets[1],
                (int) offsets[2],
                (int) offsets[3]
        );
        if (updatedBounds.top < offsetY) {
            topOffset = -updatedBounds.top + offsetY - padding;
        } else {
            topOffset = 0;
        }

        if (updatedBounds.bottom > getHeight() - offsetY) {
            bottomOffset = getHeight() - updatedBounds.bottom - offsetY + handleRadius + padding;
        } else {
            bottomOffset = 0;
        }
    }

    /**
     * After this, getThumbnailsBitmap cannot run until setActivityAndLocation is called again.
     */
    public void release() {
        if (maskBitmap != null) {
            if (!maskBitmap.isRecycled()) {
                maskBitmap.recycle();
                maskBitmap = null;
            }
        }
        activity = null;
    }


    public void setOnPointerMoveListener(OnPointerMoveListener pointerMoveListener) {
        this.pointerMoveListener = pointerMoveListener;
    }

    /**
     * True when a mask is loaded or a traced outline has closed.
     */
    public boolean hasContent() {
        if (maskBitmap != null || isShapeClosed) {
            return true;
        }
        return false;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
        invalidate();
    }

    /**
     * Only offsetY is read in the code shown, by updateOffsets.
     */
    public void setOffsets(boolean isMirrored, float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.isMirrored = isMirrored;
    }

    /**
     * The path stored by the last crop: in view coordinates after a free-hand crop, shifted to the
     * crop origin after a shape crop.
     */
    public Path getPath() {
        return clipPath;
    }

    public void setPath(Path cutoutPath) {
        this.clipPath = cutoutPath;
    }


    private void updateEdgeRect(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Places the magnifier in the top corner opposite the finger. On a 1080 px canvas with
        // edgeSize 360, a touch at (100,100) picks the right square from x 720 to 1080. Touches
        // elsewhere use the left square. canvasWidth comes from the last draw-mode onDraw.
        Rect leftEdge = new Rect(0, 0, edgeSize, edgeSize);
        Rect rightEdge = new Rect(canvasWidth - edgeSize, 0, canvasWidth, edgeSize);

        CornerRegion region = CornerRegion.def;
        if (leftEdge.contains(x, y)) {
            region = CornerRegion.left;
        } else if (rightEdge.contains(x, y)) {
            region = CornerRegion.right;
        } else {
            region = CornerRegion.def;
        }

        switch (region) {
            case left:
                cornerRect = new RectF(rightEdge);
                break;
            case right:
                cornerRect = new RectF(leftEdge);
                break;
            case def:
                cornerRect = new RectF(0, 0, edgeSize, edgeSize);
                break;
        }
    }

    enum CornerRegion {
        left,
        right,
        def
    }

    /**
     * Called when a down touch starts a new outline.
     */
    public interface OnPointerMoveListener {
        void onPointerMove();
    }
}
