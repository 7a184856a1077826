package grid.photocollage.piceditor.pro.collagemaker.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.graphics.PathParser;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Crop view: shows a bitmap fitted in the view with a movable, resizable crop frame over it.
 * The frame is kept in bitmap pixels, so getCroppedBitmap works whether or not the view was laid
 * out. FREE resizes freely, CUSTOM keeps the custom width:height, CIRCLE is a square frame cut to
 * an oval, DIY is a frame of the shape's ratio cut to the outline set with setpathname (SVG path
 * data, scaled from its bounds to the frame).
 */
public class CropImageView extends ImageView {

    /**
     * The last image shown and the last crop made, kept for the galleries, which drop them.
     */
    public static Bitmap cachedSource;
    public static Bitmap cachedImage;

    public enum CropMode {
        FREE, CUSTOM, CIRCLE, DIY
    }

    public enum GuideShowMode {
        SHOW_ALWAYS, SHOW_ON_TOUCH
    }

    private static final float HANDLE_DP = 14f;
    private static final float MIN_FRAME_DP = 40f;

    private Bitmap image;
    private CropMode cropMode = CropMode.FREE;
    private GuideShowMode guideShowMode = GuideShowMode.SHOW_ALWAYS;
    private int customWidth = 1;
    private int customHeight = 1;
    private float initialFrameScale = 1f;
    private float touchPadding;
    private Path shapePath;
    private final RectF frame = new RectF();
    private final RectF imageRect = new RectF();
    private float displayScale = 1f;

    private static final int TOUCH_NONE = 0, TOUCH_MOVE = 1, TOUCH_LT = 2, TOUCH_RT = 3, TOUCH_LB = 4, TOUCH_RB = 5;
    private int touchArea = TOUCH_NONE;
    private float lastX, lastY;
    private boolean touching;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        overlayPaint.setColor(0xAA000000);
        touchPadding = dp(10);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public void setTouchPaddingInDp(int paddingDp) {
        touchPadding = dp(paddingDp);
    }

    /**
     * Size of the starting frame relative to the largest frame that fits, 0.01..1.
     */
    public void setInitialFrameScale(float scale) {
        initialFrameScale = Math.max(0.01f, Math.min(1f, scale));
        resetFrame();
    }

    public void setGuideShowMode(GuideShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        image = bm;
        cachedSource = bm;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        if (mode == CropMode.DIY && shapePath != null) {
            RectF b = new RectF();
            shapePath.computeBounds(b, true);
            if (b.width() > 0 && b.height() > 0) {
                customWidth = Math.round(b.width());
                customHeight = Math.round(b.height());
            }
        }
        resetFrame();
    }

    /**
     * For CUSTOM and DIY, the frame keeps width:height.
     */
    public void setCropMode(CropMode mode, int width, int height) {
        cropMode = mode;
        if (width > 0 && height > 0) {
            customWidth = width;
            customHeight = height;
        }
        resetFrame();
    }

    public void setCustomSize(int width, int height) {
        if (width > 0 && height > 0) {
            customWidth = width;
            customHeight = height;
        }
        resetFrame();
    }

    /**
     * The DIY outline as SVG path data; null or unparsable data clears it (a plain rectangle).
     */
    public void setpathname(String pathData) {
        shapePath = null;
        if (pathData != null) {
            try {
                shapePath = PathParser.createPathFromPathData(pathData);
            } catch (RuntimeException e) {
                shapePath = null;
            }
        }
    }

    /**
     * Width:height the frame keeps, or 0 when free.
     */
    private float ratio() {
        switch (cropMode) {
            case CIRCLE:
                return 1f;
            case CUSTOM:
            case DIY:
                return (float) customWidth / customHeight;
            default:
                return 0f;
        }
    }

    /**
     * The largest frame of the mode's ratio inside the image, scaled by initialFrameScale and
     * centred.
     */
    private void resetFrame() {
        if (image == null) {
            return;
        }
        float w = image.getWidth();
        float h = image.getHeight();
        float fw = w;
        float fh = h;
        float r = ratio();
        if (r > 0) {
            if (w / h > r) {
                fw = h * r;
            } else {
                fh = w / r;
            }
        }
        fw *= initialFrameScale;
        fh *= initialFrameScale;
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        invalidate();
    }

    private void updateImageRect() {
        if (image == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        displayScale = Math.min(vw / image.getWidth(), vh / image.getHeight());
        float dw = image.getWidth() * displayScale;
        float dh = image.getHeight() * displayScale;
        float left = getPaddingLeft() + (vw - dw) / 2;
        float top = getPaddingTop() + (vh - dh) / 2;
        imageRect.set(left, top, left + dw, top + dh);
    }

    private RectF frameOnScreen() {
        return new RectF(imageRect.left + frame.left * displayScale, imageRect.top + frame.top * displayScale,
                imageRect.left + frame.right * displayScale, imageRect.top + frame.bottom * displayScale);
    }

    private Path outline(RectF r) {
        Path p = new Path();
        if (cropMode == CropMode.CIRCLE) {
            p.addOval(r, Path.Direction.CW);
        } else if (cropMode == CropMode.DIY && shapePath != null) {
            RectF b = new RectF();
            shapePath.computeBounds(b, true);
            Matrix m = new Matrix();
            m.setRectToRect(b, r, Matrix.ScaleToFit.FILL);
            shapePath.transform(m, p);
        } else {
            p.addRect(r, Path.Direction.CW);
        }
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null || image.isRecycled()) {
            return;
        }
        updateImageRect();
        canvas.drawBitmap(image, null, imageRect, bitmapPaint);
        RectF f = frameOnScreen();
        Path shape = outline(f);
        Path dim = new Path();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(imageRect, Path.Direction.CW);
        dim.addPath(shape);
        canvas.drawPath(dim, overlayPaint);
        framePaint.setStrokeWidth(dp(1));
        canvas.drawPath(shape, framePaint);
        if (cropMode != CropMode.FREE && cropMode != CropMode.CUSTOM) {
            canvas.drawRect(f, framePaint);
        }
        if (guideShowMode == GuideShowMode.SHOW_ALWAYS || touching) {
            for (int i = 1; i < 3; i++) {
                float x = f.left + f.width() * i / 3;
                float y = f.top + f.height() * i / 3;
                canvas.drawLine(x, f.top, x, f.bottom, framePaint);
                canvas.drawLine(f.left, y, f.right, y, framePaint);
            }
        }
        framePaint.setStrokeWidth(dp(3));
        float hl = dp(HANDLE_DP);
        float[][] corners = {{f.left, f.top, 1, 1}, {f.right, f.top, -1, 1}, {f.left, f.bottom, 1, -1}, {f.right, f.bottom, -1, -1}};
        for (float[] c : corners) {
            canvas.drawLine(c[0], c[1], c[0] + hl * c[2], c[1], framePaint);
            canvas.drawLine(c[0], c[1], c[0], c[1] + hl * c[3], framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        updateImageRect();
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = hitTest(x, y);
                touching = touchArea != TOUCH_NONE;
                lastX = x;
                lastY = y;
                invalidate();
                return touching;
            case MotionEvent.ACTION_MOVE:
                if (touchArea != TOUCH_NONE) {
                    float dx = (x - lastX) / displayScale;
                    float dy = (y - lastY) / displayScale;
                    lastX = x;
                    lastY = y;
                    if (touchArea == TOUCH_MOVE) {
                        moveFrame(dx, dy);
                    } else {
                        resizeFrame(dx, dy);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = TOUCH_NONE;
                touching = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private int hitTest(float x, float y) {
        RectF f = frameOnScreen();
        float reach = dp(HANDLE_DP) + touchPadding;
        if (near(x, y, f.left, f.top, reach)) return TOUCH_LT;
        if (near(x, y, f.right, f.top, reach)) return TOUCH_RT;
        if (near(x, y, f.left, f.bottom, reach)) return TOUCH_LB;
        if (near(x, y, f.right, f.bottom, reach)) return TOUCH_RB;
        if (f.contains(x, y)) return TOUCH_MOVE;
        return TOUCH_NONE;
    }

    private static boolean near(float x, float y, float px, float py, float reach) {
        return Math.abs(x - px) <= reach && Math.abs(y - py) <= reach;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(image.getWidth() - frame.right, dx));
        dy = Math.max(-frame.top, Math.min(image.getHeight() - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    /**
     * Drags the touched corner; the opposite corner stays. A fixed ratio follows the larger of
     * the two moves. The frame stays inside the image and at least MIN_FRAME_DP on screen.
     */
    private void resizeFrame(float dx, float dy) {
        boolean left = touchArea == TOUCH_LT || touchArea == TOUCH_LB;
        boolean top = touchArea == TOUCH_LT || touchArea == TOUCH_RT;
        float w = frame.width() + (left ? -dx : dx);
        float h = frame.height() + (top ? -dy : dy);
        float min = dp(MIN_FRAME_DP) / displayScale;
        float maxW = left ? frame.right : image.getWidth() - frame.left;
        float maxH = top ? frame.bottom : image.getHeight() - frame.top;
        float r = ratio();
        if (r > 0) {
            if (Math.abs(dx) >= Math.abs(dy)) {
                h = w / r;
            } else {
                w = h * r;
            }
            float minW = Math.max(min, min * r);
            if (w < minW) {
                w = minW;
                h = w / r;
            }
            if (w > maxW) {
                w = maxW;
                h = w / r;
            }
            if (h > maxH) {
                h = maxH;
                w = h * r;
            }
        } else {
            w = Math.max(min, Math.min(maxW, w));
            h = Math.max(min, Math.min(maxH, h));
        }
        if (left) {
            frame.left = frame.right - w;
        } else {
            frame.right = frame.left + w;
        }
        if (top) {
            frame.top = frame.bottom - h;
        } else {
            frame.bottom = frame.top + h;
        }
    }

    /**
     * The image inside the frame at full resolution. CIRCLE and DIY leave the outside of the
     * shape transparent. Null without an image.
     */
    public Bitmap getCroppedBitmap() {
        if (image == null || image.isRecycled()) {
            return null;
        }
        Rect r = new Rect(Math.round(frame.left), Math.round(frame.top), Math.round(frame.right), Math.round(frame.bottom));
        r.intersect(0, 0, image.getWidth(), image.getHeight());
        if (r.width() <= 0 || r.height() <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(image, r.left, r.top, r.width(), r.height());
        if (cropMode == CropMode.CIRCLE || (cropMode == CropMode.DIY && shapePath != null)) {
            Bitmap out = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawPath(outline(new RectF(0, 0, r.width(), r.height())), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(cropped, 0, 0, paint);
            if (cropped != image) {
                cropped.recycle();
            }
            cropped = out;
        }
        cachedImage = cropped;
        return cropped;
    }
}
