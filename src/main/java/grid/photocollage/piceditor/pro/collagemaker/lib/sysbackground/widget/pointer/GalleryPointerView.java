package grid.photocollage.piceditor.pro.collagemaker.lib.sysbackground.widget.pointer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ads.mediation.DisplayUtil2;

/**
 * Marks the centre item of a gallery: a frame the size of one item (given in dp) and a small
 * triangle above it pointing down at it, or below it pointing up when the gallery sits on top.
 */
public class GalleryPointerView extends View {

    private int itemWidth;
    private int itemHeight;
    private boolean pointToBottom = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();

    public GalleryPointerView(Context context) {
        this(context, null);
    }

    public GalleryPointerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DisplayUtil2.dpToPx(context, 2));
    }

    public void setItemSize(int width, int height) {
        itemWidth = DisplayUtil2.dpToPx(getContext(), width);
        itemHeight = DisplayUtil2.dpToPx(getContext(), height);
        invalidate();
    }

    public void setPointToBottom(boolean pointToBottom) {
        this.pointToBottom = pointToBottom;
        invalidate();
    }

    public void setTriangleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        // The item sits against the bottom edge (or the top one), as the gallery does.
        float itemTop = pointToBottom ? getHeight() - itemHeight : 0;
        float itemBottom = itemTop + itemHeight;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(cx - itemWidth / 2f, itemTop, cx + itemWidth / 2f, itemBottom, paint);
        float size = Math.min(itemWidth, Math.max(0, getHeight() - itemHeight)) / 2f;
        if (size <= 0) {
            return;
        }
        triangle.reset();
        if (pointToBottom) {
            triangle.moveTo(cx - size, itemTop - size);
            triangle.lineTo(cx + size, itemTop - size);
            triangle.lineTo(cx, itemTop);
        } else {
            triangle.moveTo(cx - size, itemBottom + size);
            triangle.lineTo(cx + size, itemBottom + size);
            triangle.lineTo(cx, itemBottom);
        }
        triangle.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(triangle, paint);
    }
}
