package grid.photocollage.piceditor.pro.collagemaker.lib.view.image;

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
 * A picker cell image. setShowBorder(true) outlines it in the border color and width (the
 * selected cell); setFilletState(true) rounds the corners of the image and of the outline.
 */
public class BorderImageView extends AppCompatImageView {
    private boolean showBorder = false;
    private boolean fillet = false;
    private int borderColor = Color.WHITE;
    /**
     * In px; 0 or less means 2 dp.
     */
    private float borderWidth = 0;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BorderImageView(Context context) {
        super(context);
        init();
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    /**
     * Rounded corners, about a tenth of the smaller side.
     */
    public void setFilletState(boolean fillet) {
        this.fillet = fillet;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float radius = fillet ? Math.min(width, height) / 10f : 0;

        if (fillet && width > 0 && height > 0) {
            int saved = canvas.saveLayer(0, 0, width, height, null);
            super.onDraw(canvas);
            Path outside = new Path();
            rect.set(0, 0, width, height);
            outside.addRoundRect(rect, radius, radius, Path.Direction.CW);
            outside.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.drawPath(outside, maskPaint);
            canvas.restoreToCount(saved);
        } else {
            super.onDraw(canvas);
        }

        if (showBorder) {
            float stroke = borderWidth > 0 ? borderWidth : 2 * getResources().getDisplayMetrics().density;
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(stroke);
            // Inset by half the stroke so all of it falls inside the view.
            rect.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
    }
}
