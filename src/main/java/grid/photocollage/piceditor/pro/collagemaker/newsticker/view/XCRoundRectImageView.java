package grid.photocollage.piceditor.pro.collagemaker.newsticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Shows its image inside a rounded rectangle, or inside a circle after setCircle(true). The
 * rounded rectangle has the same 5 px corners as MyRoundView, which sits beside it in the color
 * lists. setChoose(true) draws a selection ring in the list's pink on top.
 */
public class XCRoundRectImageView extends AppCompatImageView {
    /**
     * Ring width in px for every instance; the Application sets it from R.dimen.size2. While it
     * is 0 or less, 2 dp is used.
     */
    public static int strokeWidth;

    private static final float CORNER_RADIUS = 5f;
    private static final int CHOOSE_COLOR = Color.parseColor("#FB187C");

    private boolean circle = false;
    private boolean chosen = false;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outsidePath = new Path();
    private final RectF rect = new RectF();

    public XCRoundRectImageView(Context context) {
        super(context);
        init();
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Clears what the content drew outside the shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(CHOOSE_COLOR);
    }

    /**
     * true: a circle of the smaller side, centred; false: the full bounds with rounded corners.
     */
    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setChoose(boolean chosen) {
        this.chosen = chosen;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        float ring = strokeWidth > 0 ? strokeWidth : 2 * getResources().getDisplayMetrics().density;

        int saved = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        outsidePath.reset();
        addShape(outsidePath, width, height, 0);
        outsidePath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(outsidePath, maskPaint);
        canvas.restoreToCount(saved);

        if (chosen) {
            // Inset by half the ring so the whole stroke stays inside the shape.
            ringPaint.setStrokeWidth(ring);
            Path ringPath = new Path();
            addShape(ringPath, width, height, ring / 2);
            canvas.drawPath(ringPath, ringPaint);
        }
    }

    private void addShape(Path path, int width, int height, float inset) {
        if (circle) {
            float radius = Math.min(width, height) / 2f - inset;
            path.addCircle(width / 2f, height / 2f, Math.max(radius, 0), Path.Direction.CW);
        } else {
            rect.set(inset, inset, width - inset, height - inset);
            path.addRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
        }
    }
}
