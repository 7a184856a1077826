package grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.ads.mediation.MaskHolder;
import com.ads.mediation.PathClipRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * A cell shaped by its mask holders' SVG paths (a heart, a star ...). Every holder path is fitted
 * into the inner rect and the union is the cell's drawPath, relative to the inner rect. Layout mode
 * 0 keeps each shape's aspect ratio and centres it; any other mode stretches it to fill the inner
 * rect. With rounding on, the shape is also cut to a rounded inner rect.
 */
public class ShapePathImageLayout extends ImageLayout {

    private final Path drawPath = new Path();
    private final List<MaskHolder> maskHolders = new ArrayList<>();
    private final int layoutMode;
    private float layoutRound;

    public ShapePathImageLayout(Context context, int layoutMode) {
        super(context);
        this.layoutMode = layoutMode;
        setLayoutDraw(new PathClipRenderer(this, drawPath));
    }

    public void addMaskHolder(MaskHolder holder) {
        maskHolders.add(holder);
    }

    public List<MaskHolder> getMaskHolders() {
        return maskHolders;
    }

    /** The live shape, relative to the inner rect; refilled on every geometry change. */
    public Path getDrawPath() {
        return drawPath;
    }

    public void setLayoutRound(float ratio) {
        layoutRound = ratio;
        updatePath();
        invalidate();
    }

    @Override
    public void setLocationRect(RectF rect) {
        super.setLocationRect(rect);
        updatePath();
    }

    @Override
    public void adjustTop(float value) {
        super.adjustTop(value);
        updatePath();
    }

    @Override
    public void adjustLeft(float value) {
        super.adjustLeft(value);
        updatePath();
    }

    @Override
    public void adjustRight(float value) {
        super.adjustRight(value);
        updatePath();
    }

    @Override
    public void adjustBottom(float value) {
        super.adjustBottom(value);
        updatePath();
    }

    @Override
    public void setPaddingLayout(float padding) {
        super.setPaddingLayout(padding);
        updatePath();
        requestLayout();
    }

    private void updatePath() {
        drawPath.reset();
        if (innerRect == null || innerRect.width() <= 0 || innerRect.height() <= 0) {
            return;
        }
        float w = innerRect.width();
        float h = innerRect.height();
        for (MaskHolder holder : maskHolders) {
            Path path = new Path(holder.getPath());
            RectF b = new RectF();
            path.computeBounds(b, true);
            if (b.width() <= 0 || b.height() <= 0) {
                continue;
            }
            Matrix m = new Matrix();
            m.setTranslate(-b.left, -b.top);
            if (layoutMode == 0) {
                float s = Math.min(w / b.width(), h / b.height());
                m.postScale(s, s);
                m.postTranslate((w - b.width() * s) / 2f, (h - b.height() * s) / 2f);
            } else {
                m.postScale(w / b.width(), h / b.height());
            }
            path.transform(m);
            drawPath.addPath(path);
        }
        if (layoutRound != 0) {
            float r = w * layoutRound;
            Path round = new Path();
            round.addRoundRect(new RectF(0, 0, w, h), r, r, Path.Direction.CW);
            Path cut = new Path();
            if (cut.op(drawPath, round, Path.Op.INTERSECT)) {
                drawPath.set(cut);
            }
        }
    }

    /** Hits only inside the shape; x and y are collage coordinates. */
    @Override
    public boolean containsPoint(float x, float y) {
        if (locationRect == null || innerRect == null || !locationRect.contains(x, y)) {
            return false;
        }
        RectF b = new RectF();
        drawPath.computeBounds(b, true);
        Region region = new Region();
        region.setPath(drawPath, new Region((int) Math.floor(b.left), (int) Math.floor(b.top),
                (int) Math.ceil(b.right), (int) Math.ceil(b.bottom)));
        return region.contains((int) (x - innerRect.left), (int) (y - innerRect.top));
    }
}
