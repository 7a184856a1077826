package grid.photocollage.piceditor.pro.collagemaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The folder tabs of the galleries (com.astuetz PagerSlidingTabStrip) with one addition: a dot on
 * the tab whose folder holds picked images. Dot position -1 marks no tab.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {
    private int dotsPosition = -1;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotRadius = 3 * context.getResources().getDisplayMetrics().density;
        dotPaint.setColor(0xFFFF4081);
    }

    public void setDotsPosition(int position) {
        dotsPosition = position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ViewGroup tabs = getChildCount() > 0 ? (ViewGroup) getChildAt(0) : null;
        if (tabs == null || dotsPosition < 0 || dotsPosition >= tabs.getChildCount()) {
            return;
        }
        View tab = tabs.getChildAt(dotsPosition);
        canvas.drawCircle(tab.getRight() - 2 * dotRadius, tab.getTop() + 2 * dotRadius, dotRadius, dotPaint);
    }
}
