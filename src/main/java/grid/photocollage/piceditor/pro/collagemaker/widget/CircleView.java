/*
 * Draws one semi-transparent white filled circle centred in the view. The radius defaults to five
 * times the application's base unit and can be changed through setSize.
 */
package grid.photocollage.piceditor.pro.collagemaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;

public class CircleView extends View {
    private float radius= FotoCollageApplication.baseUnit*5f;

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * invalidate schedules a redraw, so the new radius appears on the next onDraw.
     */
    public void setSize(float radius){
        this.radius=radius;
        invalidate();
    }

    private Paint paint;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The Paint is created on the first draw and then reused; an alpha of 200 out of 255 makes
        // the circle about 78% opaque.
        if (paint==null){
            paint=new Paint();
            paint.setColor(Color.WHITE);
            paint.setAlpha(200);
        }
        // The centre uses integer division, so a 101-pixel-wide canvas gives x = 50. The radius is
        // not clamped, so a circle wider than the view is cut off at its edges.
        canvas.drawCircle(canvas.getWidth()/2,canvas.getHeight()/2,radius,paint);
    }


}
