/*
 * Draws a swatch as a rectangle with 5 px rounded corners filled with fillColor, adding an outline
 * in strokeColor at strokeWidth when hasSide is set. Every setter redraws the view.
 */
package grid.photocollage.piceditor.pro.collagemaker.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ads.mediation.DisplayUtil2;

import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

public class MyRoundView extends View{
    private int fillColor = Color.BLACK;
    private int strokeColor = Color.WHITE;
    private boolean hasSide = false;
    /**
     * The starting width is converted from dp to px only by the three-argument constructor. The
     * two-argument one, which XML inflation uses, keeps the raw value until setStrokeStyle is
     * called.
     */
    private int strokeWidth = FotoCollageApplication.size2;
    private Context context;

    public MyRoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyRoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initStrokeWidth();
    }

    private void initStrokeWidth() {
        strokeWidth = DisplayUtil2.dpToPx(context, strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());

        if(hasSide){
            // The outline is drawn along the view's edge, so about half of the stroke width lies
            // outside the view's bounds.
            canvas.drawRoundRect(rectF, 5, 5, paint);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(rectF, 5, 5, paint);
        }else {
            canvas.drawRoundRect(rectF, 5, 5, paint);
        }
    }

    public void setIshasside(boolean isside) {
        hasSide  = isside;
        invalidate();
    }

    /**
     * Changes the outline flag and the fill color with one redraw.
     */
    public void setSideColor(boolean isside, int fillColor) {
        hasSide  = isside;
        this.fillColor = fillColor;
        invalidate();
    }

    public void setStrokeStyle(int strokeWidth, int strokeColor) {
        // Takes the width in dp and stores it in pixels, as initStrokeWidth does.
        this.strokeWidth = DisplayUtil2.dpToPx(context, strokeWidth);
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setColor(int color) {
        fillColor = color;
        invalidate();
    }
}
