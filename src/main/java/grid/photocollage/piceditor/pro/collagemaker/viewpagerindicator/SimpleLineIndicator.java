package grid.photocollage.piceditor.pro.collagemaker.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of short lines, one a page, centred in the view: each line is intervalSize long and
 * itemWidth thick, with an itemWidth gap between lines. The current page's line is drawn in the
 * select colour, the others in the unselect colour. onPageScrolled moves the current page.
 */
public class SimpleLineIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectLineColor = Color.WHITE;
    private int unSelectLineColor = Color.GRAY;
    private int pageNum;
    private int itemWidth = 6;
    private int intervalSize = 40;
    private int currentPage;

    public SimpleLineIndicator(Context context) {
        super(context);
    }

    public SimpleLineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectLineColor(int color) {
        selectLineColor = color;
        invalidate();
    }

    public void setUnSelectLineColor(int color) {
        unSelectLineColor = color;
        invalidate();
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
        if (currentPage >= pageNum) {
            currentPage = 0;
        }
        invalidate();
    }

    public int getPageNum() {
        return pageNum;
    }

    /** The thickness of a line, in px. */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        invalidate();
    }

    /** The length of a line, in px. */
    public void setIntervalSize(int intervalSize) {
        this.intervalSize = intervalSize;
        invalidate();
    }

    /**
     * Makes position the current page. The offset and the scroll distance are accepted as a
     * ViewPager listener passes them; the lines move in whole pages.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position < 0 || position >= pageNum) {
            return;
        }
        if (position != currentPage) {
            currentPage = position;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageNum <= 0) {
            return;
        }
        int total = pageNum * intervalSize + (pageNum - 1) * itemWidth;
        float left = (getWidth() - total) / 2f;
        float top = (getHeight() - itemWidth) / 2f;
        for (int i = 0; i < pageNum; i++) {
            paint.setColor(i == currentPage ? selectLineColor : unSelectLineColor);
            float x = left + i * (intervalSize + itemWidth);
            canvas.drawRect(x, top, x + intervalSize, top + itemWidth, paint);
        }
    }
}
