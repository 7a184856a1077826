/*
 * Draws a bitmap through its own Matrix, which two-finger gestures pan and pinch-scale, rather
 * than through the ImageView's image matrix. setImageBitmap stores the bitmap and its corner
 * bounds; the first onDraw with a bitmap builds a matrix that centers it and fits it to 90% of the
 * view. Each diy-mode draw also maps the corners through that matrix into mappedPoints for
 * getNewmaxPoints. onTouchEvent keeps the previous midpoint and finger spacing between move
 * events, so each move applies only the change since the last one.
 */
package grid.photocollage.piceditor.pro.collagemaker.stickers.diy_sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseMatrixImageView extends AppCompatImageView {
    public CutoutView cutoutView;
    /**
     * Top-left and bottom-right corners in bitmap pixels, laid out as two x,y pairs for mapPoints.
     */
    float[] bitmapBounds;
    Bitmap bitmap;
    private Matrix matrix;
    private MotionEvent lastEvent;
    private float[] mappedPoints;
    private PointF midPoint;
    private PointF previousMidPoint;
    private PointF touchPoint;
    private PointF lastPoint;
    private float previousAngle;
    private float previousSpacing;
    private float[] matrixValues;
    public boolean enabled;
    private Paint paint;
    /**
     * Copy of the initial fitted matrix, used for drawing when not in diy mode.
     */
    private Matrix savedMatrix;
    private Boolean isDiy;
    public Boolean hasImage;
    /**
     * These four hold the last single increment applied, not running totals: two pinches of 1.1
     * leave scale at 1.1 while the matrix has grown by 1.21.
     */
    public float rotation;
    public float translateX;
    public float translateY;
    public float scale;

    public BaseMatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.previousSpacing = 0.0F;
        this.previousAngle = 0.0F;
        this.matrixValues = new float[9];
        this.savedMatrix = new Matrix();
        this.isDiy = true;
        this.enabled = false;
        this.bitmapBounds = new float[4];
        this.paint = new Paint();
        this.hasImage = true;
        this.mappedPoints = new float[4];
        this.rotation = 0.0F;
        this.translateX = 0.0F;
        this.translateY = 0.0F;
        this.scale = 0.0F;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap != null) {
            int viewWidth;
            float scaleRatio;
            float scaleRatioX;
            // Built lazily because the view size is only known once it is drawn. For a 1000x800
            // view and a 500x500 bitmap it translates by (250,150), then scales by
            // min(2,1.6)*0.9=1.44 about (500,400), giving a centered 720x720 image. It is built
            // only once, so later bitmaps keep this fit.
            if (this.matrix == null) {
                this.matrix = new Matrix();
                viewWidth = this.getWidth() / 2 - this.bitmap.getWidth() / 2;
                int viewHeight = this.getHeight() / 2 - this.bitmap.getHeight() / 2;
                this.matrix.postTranslate((float) viewWidth, (float) viewHeight);
                float scaleRatioX1 = (float) this.getWidth() / (float) this.bitmap.getWidth();
                scaleRatioX = (float) this.getHeight() / (float) this.bitmap.getHeight();
                float scaleRatio1 = scaleRatioX1 > scaleRatioX ? scaleRatioX : scaleRatioX1;
                scaleRatio = scaleRatio1 * 0.9F;
                this.matrix.postScale(scaleRatio, scaleRatio, (float) (this.getWidth() / 2), (float) (this.getHeight() / 2));
                this.savedMatrix.set(this.matrix);
            }

            if (this.isDiy) {
                if (this.bitmap != null && !this.bitmap.isRecycled()) {
                    // Mapping happens on every diy draw, so getNewmaxPoints reflects the matrix as
                    // of the last frame.
                    this.matrix.mapPoints(this.mappedPoints, this.bitmapBounds);
                    canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
                }
            } else if (this.bitmap != null && !this.bitmap.isRecycled()) {
                canvas.drawBitmap(this.bitmap, this.savedMatrix, this.paint);
            }

            canvas.concat(this.matrix);
            canvas.save();
        }

    }

    /**
     * Returns the live array, which later draws overwrite.
     */
    public float[] getNewmaxPoints() {
        return this.mappedPoints;
    }

    public void getValues() {
        this.matrix.getValues(this.matrixValues);
    }

    /**
     * Null until the first draw with a bitmap.
     */
    public Matrix getBaseMatrix() {
        return this.matrix;
    }

    public void refresh() {
        this.invalidate();
    }

    public void setIsDiy(Boolean value) {
        this.isDiy = value;
        this.invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and the previous one stays.
        if (bitmap != null) {
            this.bitmap = bitmap;
            this.bitmapBounds[0] = 0.0F;
            this.bitmapBounds[1] = 0.0F;
            this.bitmapBounds[2] = (float) bitmap.getWidth();
            this.bitmapBounds[3] = (float) bitmap.getHeight();
            this.hasImage = true;
            this.invalidate();
        }

    }

    public Bitmap getMbitmap() {
        return this.bitmap;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Masked action codes: 0 down, 1 up, 2 move, 6 secondary pointer up.
        int eventAction = event.getAction() & 255;
        switch (eventAction) {
            case 0:
                this.lastPoint = new PointF(event.getX(), event.getY());
                return true;
            case 1:
            // Lifting any finger clears the gesture state, so the next pinch starts from fresh
            // deltas instead of jumping.
            case 6:
                this.resetTouchState();
                return true;
            case 2:
                this.lastPoint = new PointF(event.getX(), event.getY());
                // Two-finger move pans and pinch-scales the image
                if (event.getPointerCount() != 1 && event.getPointerCount() == 2 && this.isDiy) {
                    // Refreshed first because translate and scale both pivot on midPoint.
                    this.updateMidPoint(event);
                    if (this.previousMidPoint != null) {
                        // The first move after a reset only records the midpoint; after that a
                        // shift from (300,400) to (310,395) pans by (10,-5).
                        this.translate(this.midPoint.x - this.previousMidPoint.x, this.midPoint.y - this.previousMidPoint.y);
                    }

                    this.previousMidPoint = this.midPoint;
                    float newSpacing = this.spacing(event);
                    // A previousSpacing of zero means no earlier move exists; a spacing change
                    // from 200 to 220 scales by 1.1 about the midpoint.
                    if (this.previousSpacing != 0.0F) {
                        this.scale(newSpacing / this.previousSpacing);
                    }

                    this.previousSpacing = newSpacing;
                    return true;
                }
                // Moves with one finger, with three or more, or outside diy mode clear the pinch
                // state.
                this.resetTouchState();
                return true;
            default:
                return true;
        }
    }

    private void resetTouchState() {
        this.touchPoint = null;
        this.previousMidPoint = null;
        this.previousSpacing = 0.0F;
        this.previousAngle = 0.0F;
    }

    public void rotate(float angle) {
        this.rotation = angle;
        // Requires midPoint to be non-null, which only a two-pointer updateMidPoint provides.
        this.matrix.postRotate(angle, this.midPoint.x, this.midPoint.y);
        this.invalidate();
    }

    public void scale(float scaleFactor) {
        this.scale = scaleFactor;
        this.matrix.postScale(scaleFactor, scaleFactor, this.midPoint.x, this.midPoint.y);
        this.invalidate();
    }

    public void translate(float dx, float dy) {
        // Zero deltas skip both the redraw and the update of translateX and translateY.
        if (dx != 0.0F || dy != 0.0F) {
            this.translateX = dx;
            this.translateY = dy;
            this.matrix.postTranslate(dx, dy);
            this.invalidate();
        }

    }

    public void updateMidPoint(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            this.midPoint = new PointF((event.getX(0) + event.getX(1)) / 2.0F, (event.getY(0) + event.getY(1)) / 2.0F);
        } else {
            this.midPoint = null;
        }

    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Euclidean distance between pointers 0 and 1: offsets of 120 and 160 give 200.
        return (float) Math.sqrt((double) (x * x + y * y));
    }

    private float angle(MotionEvent event) {
        double deltaY = (double) (event.getY(0) - event.getY(1));
        double deltaX = (double) (event.getX(0) - event.getX(1));
        // Degrees of the line from pointer 1 to pointer 0, between -180 and 180.
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    /**
     * Gesture handling runs first; the cutout view is then stored in the public field.
     */
    public void handleTouch(MotionEvent event, CutoutView cutoutView) {
        this.onTouchEvent(event);
        this.cutoutView = cutoutView;
    }
}
