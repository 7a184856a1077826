/*
 * Builds the clip outline of a collage cell from its mask shapes and rebuilds it each time the
 * cell's rectangle, edges, padding or corner rounding changes. Each override calls the parent
 * first and then updatePath, which picks updateLayoutParams or applyLayoutParams by the mode given
 * to the constructor. Both rebuilders reset the one shared drawPath, place each holder's path
 * inside innerRect moved to a local origin, and append it. updateLayoutParams may also append the
 * rectangle left over after edge shapes. The PathDrawable built in the constructor is given that
 * same drawPath, and containsPoint hit-tests against it.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.ads.mediation.DisplayScaler;
import com.ads.mediation.PathDrawable;
import com.ads.mediation.MaskHolder;

import java.util.ArrayList;
import java.util.List;

public class SpecialShapePathImageLayout extends ImageLayout {

    /**
     * Only ever reset and refilled, never reassigned, so the PathDrawable that received it in the
     * constructor always sees the latest rebuild.
     */
    private Path drawPath = new Path();

    /**
     * Corner radius as a fraction of innerRect's width; 0 turns rounding off. For example, width
     * 400 and ratio 0.05 give a 20 px radius.
     */
    private float layoutRound;
    /**
     * 0 selects updateLayoutParams, which uses each holder's getPath; any other value selects
     * applyLayoutParams, which uses getSecondaryPath.
     */
    private int layoutMode = 0;

    protected List<MaskHolder> maskHolders = new ArrayList<MaskHolder>();

    public SpecialShapePathImageLayout(Context context, int layoutMode) {
        super(context);
        // The drawable draws from drawPath itself, so later rebuilds change what is drawn without
        // a new drawable.
        this.setLayoutDraw(new PathDrawable(this, drawPath));
        applySoftwareLayer(this);
        this.layoutMode = layoutMode;
    }

    private void updatePath() {
        if(this.layoutMode == 0) {
            updateLayoutParams();
        } else {
            applyLayoutParams();
        }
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

        applySoftwareLayer(this);

        requestLayout();
    }

    /**
     * Switches to a software layer only on API levels 11 to 20; on any other level this does
     * nothing.
     */
    public void applySoftwareLayer(View v) {
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 21) {
            v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Returns a new closed path that starts at the local origin; only the width and height of
     * bounds are read, never its left or top.
     */
    public Path createBoundsPath(RectF bounds) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, bounds.width());
        path.lineTo(bounds.width(), bounds.height());
        path.lineTo(0, bounds.height());
        path.close();
        return path;
    }

    /**
     * Rebuilds drawPath from each holder's getPath: each shape is scaled to fit innerRect's
     * shorter side, centred along the longer side, and optionally cut to a rounded rectangle. The
     * whole local cell rectangle is then appended unless the only holder has CENTER gravity.
     */
    public void initListeners() {
        RectF tempRect = new RectF();
        tempRect.set(innerRect);
        // Moves the copy to the origin so that re spans the cell in local coordinates; innerRect
        // (10,20,110,220) becomes (0,0,100,200).
        float x = tempRect.left;
        float y = tempRect.top;
        tempRect.top -= y;
        tempRect.bottom -= y;
        tempRect.left -= x;
        tempRect.right -= x;

        RectF re = new RectF(tempRect);

        drawPath.reset();

        for (MaskHolder maskHolder : maskHolders) {

            Path path = new Path(maskHolder.getPath());

            RectF rectSub = new RectF();
            path.computeBounds(rectSub, false);

            Matrix scaleMatrix = new Matrix();
            // Example: innerRect 100x200 and shape bounds 50x50 give scale 2, a rendered height of
            // 100 and y1 = (200-100)/2 = 50, so the shape sits between y 50 and 150.
            if (innerRect.width() < innerRect.height()) {
                // Ratio bounds
                float scale = innerRect.width() / rectSub.width();
                scaleMatrix.setScale(scale, scale);
                float renderHeight = rectSub.height() * scale;
                float y1 = (innerRect.height() - renderHeight) / 2;
                scaleMatrix.postTranslate(0, y1);
            } else {
                float scale = innerRect.height() / rectSub.height();
                scaleMatrix.setScale(scale, scale);
                float renderWidth = rectSub.width() * scale;
                float x1 = (innerRect.width() - renderWidth) / 2;
                scaleMatrix.postTranslate(x1, 0);
            }

            path.transform(scaleMatrix);

            path.computeBounds(rectSub, false);

            Path allPath = new Path();
            // add to draw path
            if (layoutRound != 0 && Build.VERSION.SDK_INT > 19) {
                float roundPixel = innerRect.width() * layoutRound;
                // The rounded rectangle is innerRect shifted to the local origin, so it lines up
                // with the shapes that were scaled into local space.
                RectF rect = new RectF(innerRect);
                rect.left -= x;
                rect.top -= y;
                rect.right -= x;
                rect.bottom -= y;
                allPath.addRoundRect(rect, roundPixel, roundPixel, Path.Direction.CCW);
                Path intersectPath = new Path();
                intersectPath.op(path, allPath, Path.Op.INTERSECT);
                drawPath.addPath(intersectPath);
            } else {
                drawPath.addPath(path);
            }
        }

        if(this.maskHolders.size() != 1 || this.maskHolders.get(0).getGravity() != Gravity.CENTER) {
            drawPath.addRect(re, Path.Direction.CCW);
        }

        drawPath.close();
    }

    /**
     * Places each holder's getPath by its gravity. TOP, BOTTOM, LEFT and RIGHT shapes are docked
     * on that edge, and re is shrunk by their size so that it ends as the space left over.
     * NO_GRAVITY shapes are cut to innerRect through Regions, and CENTER shapes are fitted and
     * centred.
     */
    public void updateLayoutParams() {
        RectF tempRect = new RectF();
        tempRect.set(innerRect);
        float x = tempRect.left;
        float y = tempRect.top;
        tempRect.top -= y;
        tempRect.bottom -= y;
        tempRect.left -= x;
        tempRect.right -= x;

        RectF re = new RectF(tempRect);

        drawPath.reset();

        for (MaskHolder maskHolder : maskHolders) {
            Path path = new Path(maskHolder.getPath());

            RectF subRect = new RectF();
            path.computeBounds(subRect, false);
            int gravity = maskHolder.getGravity();
            Matrix matrix;
            // Scales X and Y separately by the cell-to-shape ratios, shifts the shape down by the
            // cell height minus its scaled height so it sits at the bottom, and trims that height
            // from re.bottom.
            if(gravity == Gravity.BOTTOM) {
                maskHolder.getName().equals("test2");
                float scaleX = tempRect.width()/subRect.width();
                float scaleY = tempRect.height()/subRect.height();
                matrix = new Matrix();
                if(maskHolder.getName().equals("test2")) {
                    scaleX *= 0.6f;
                    scaleY *= 0;
                }
                matrix.setScale(scaleX, scaleY);
                path.transform(matrix);

                path.computeBounds(subRect, false);

                float top = tempRect.height() - subRect.height();

                re.bottom -= subRect.height();

                matrix = new Matrix();
                matrix.setTranslate(0, top);

                path.transform(matrix);

                drawPath.addPath(path);

            } else if (gravity == Gravity.TOP) {
                // Uniform scale by the width ratio, left at the top. For example, a cell 300 wide
                // and a shape 100x30 give scale 3, so re.top moves down by 90.
                float scale = tempRect.width() / subRect.width();

                matrix = new Matrix();
                matrix.setScale(scale, scale);
                path.transform(matrix);
                path.computeBounds(subRect, false);

                re.top += subRect.height();
                matrix = new Matrix();
                matrix.setTranslate(0, 0);
                path.transform(matrix);
                drawPath.addPath(path);
            } else if (gravity == Gravity.RIGHT) {
                // Uniform scale by the height ratio, then a shift right by the leftover width so
                // the shape meets the right edge; re.right loses the shape's scaled width.
                float scale = tempRect.height() / subRect.height();

                matrix = new Matrix();
                matrix.setScale(scale, scale);
                path.transform(matrix);
                path.computeBounds(subRect, false);

                float left = tempRect.width() - subRect.width();

                re.right -= subRect.width();

                matrix = new Matrix();
                matrix.setTranslate(left, 0);
                path.transform(matrix);
                drawPath.addPath(path);
            } else if (gravity == Gravity.LEFT) {
                // Scaled by the height ratio and kept at the left edge; re.left moves right by the
                // shape's scaled width.
                float scale = tempRect.height() / subRect.height();

                matrix = new Matrix();
                matrix.setScale(scale, scale);
                path.transform(matrix);
                path.computeBounds(subRect, false);

                re.left += subRect.width();

                matrix = new Matrix();
                matrix.setTranslate(0, 0);
                path.transform(matrix);
                drawPath.addPath(path);
            } else if(gravity == Gravity.NO_GRAVITY) {
                // The Regions are clipped to a square of this side, from
                // DisplayScaler.scaleX(1000) truncated to int, so any part of the shape or cell
                // beyond it is dropped.
                int size = (int) DisplayScaler.getInstance().scaleX(1000);
                matrix = new Matrix();
                matrix.postTranslate(-getPaddingLayout(), -getPaddingLayout());
                path.transform(matrix);
                path.computeBounds(subRect, false);
                Path p = new Path();
                if(layoutRound != 0) {
                    float roundPixel = innerRect.width() * layoutRound;
                    p.addRoundRect(innerRect, roundPixel, roundPixel, Path.Direction.CCW);
                } else {
                    p.addRect(innerRect, Path.Direction.CCW);
                }
                Rect rect = new Rect(0, 0 , size, size);
                Region r = new Region(rect);
                Region subRegion = new Region(rect);

                subRegion.setPath(path, new Region(rect));
                r.setPath(p, new Region(rect));
                r.op(subRegion, Region.Op.INTERSECT);

                // rebuild the intersected region as a path
                RegionIterator iter = new RegionIterator(r);

                Rect r2 = new Rect();
                Path path1 = new Path();
                // Each rectangle of the overlap becomes a subpath, so a curved edge comes out as a
                // pixel staircase.
                while (iter.next(r2)) {
                    path1.addRect(new RectF(r2), Path.Direction.CCW);
                }
                matrix = new Matrix();
                // The Regions were built in innerRect's own coordinates, so this shift by -left
                // and -top moves the result into the same local space as the other shapes.
                matrix.setTranslate(-x, -y);
                path1.transform(matrix);

                drawPath.addPath(path1);
            } else if(gravity == Gravity.CENTER) {
                Matrix scaleMatrix = new Matrix();
                if (innerRect.width() < innerRect.height()) {
                    // Ratio bounds
                    float scale = innerRect.width() / subRect.width();
                    scaleMatrix.setScale(scale, scale);
                    float renderHeight = subRect.height() * scale;
                    float y2 = (innerRect.height() - renderHeight) / 2;
                    scaleMatrix.postTranslate(0, y2);
                } else {
                    float scale = innerRect.height() / subRect.height();
                    scaleMatrix.setScale(scale, scale);
                    float renderWidth = subRect.width() * scale;
                    float x2 = (innerRect.width() - renderWidth) / 2;
                    scaleMatrix.postTranslate(x2, 0);
                }

                path.transform(scaleMatrix);
                path.computeBounds(subRect, false);

                drawPath.addPath(path);
            }
        }

        // With rounding and a single holder, the rebuild stops here, so re is never appended.
        if(layoutRound != 0 && this.maskHolders.size() == 1) return;

        // re is appended unless the only holder is CENTER or NO_GRAVITY, or the first holder
        // reports isShapeOnly.
        if(!(this.maskHolders.size() == 1 && (this.maskHolders.get(0).getGravity() == Gravity.CENTER || this.maskHolders.get(0).getGravity() == Gravity.NO_GRAVITY)) && !this.maskHolders.get(0).isShapeOnly()) {
            drawPath.addRect(re, Path.Direction.CCW);
        }
    }

    /**
     * Places each holder's getSecondaryPath by moving it along the slack in the cell, chosen by
     * gravity and layoutGravity. Only the CENTER/CENTER case fits the shape to the cell. re is
     * adjusted but never appended, and the path is closed at the end.
     */
    public void applyLayoutParams() {
        RectF tempRect = new RectF();
        tempRect.set(innerRect);
        float x = tempRect.left;
        float y = tempRect.top;
        tempRect.top -= y;
        tempRect.bottom -= y;
        tempRect.left -= x;
        tempRect.right -= x;

        RectF re = new RectF(tempRect);

        drawPath.reset();

        for (MaskHolder maskHolder : maskHolders) {
            Path path = new Path(maskHolder.getSecondaryPath());

            RectF subRect = new RectF();
            path.computeBounds(subRect, false);
            int gravity = maskHolder.getGravity();
            int layoutGravity = maskHolder.getLayoutGravity();

            // The slack between the local cell and the shape's unscaled bounds. A 300x200 cell
            // with a 100x50 shape gives leftSpace 200 and topSpace 150, so RIGHT with a default
            // layoutGravity moves the shape by (200, 75).
            float topSpace = tempRect.height() - subRect.height();
            float leftSpace = tempRect.width() - subRect.width();

            Matrix matrix;
            if (gravity == Gravity.RIGHT) {
                float scale = tempRect.height() / subRect.height();

                matrix = new Matrix();
                matrix.setScale(scale, scale);
                path.computeBounds(subRect, false);

                float left = tempRect.width() - subRect.width();

                re.right -= subRect.width();

                matrix = new Matrix();
                // layoutGravity sets the vertical slot: TOP uses 0, BOTTOM uses the whole slack,
                // and any other value uses half.
                if (layoutGravity == Gravity.TOP) {
                    matrix.setTranslate(leftSpace, 0);
                } else if (layoutGravity == Gravity.BOTTOM) {
                    matrix.setTranslate(leftSpace, topSpace);
                } else {
                    matrix.setTranslate(leftSpace, topSpace / 2);
                }

                path.transform(matrix);

                drawPath.addPath(path);
            } else if (gravity == Gravity.LEFT) {
                float scale = tempRect.height() / subRect.height();

                matrix = new Matrix();
                matrix.setScale(scale, scale);
                path.computeBounds(subRect, false);

                re.left += subRect.width();

                matrix = new Matrix();
                if (layoutGravity == Gravity.TOP) {
                    matrix.setTranslate(0, 0);
                } else if (layoutGravity == Gravity.BOTTOM) {
                    matrix.setTranslate(0, topSpace);
                } else {
                    matrix.setTranslate(0, topSpace / 2);
                }

                path.transform(matrix);

                drawPath.addPath(path);
            } else if (gravity == Gravity.CENTER) {
                if (layoutGravity == Gravity.BOTTOM) {
                    float scale = tempRect.width() / subRect.width();

                    matrix = new Matrix();
                    matrix.setScale(scale, scale);

                    path.computeBounds(subRect, false);

                    re.bottom -= subRect.height();

                    matrix = new Matrix();
                    if (maskHolder.getLayoutGravity() == Gravity.LEFT) {
                        matrix.setTranslate(0, topSpace);
                    } else if (maskHolder.getLayoutGravity() == Gravity.RIGHT) {
                        matrix.setTranslate(leftSpace, topSpace);
                    } else {
                        matrix.setTranslate(leftSpace / 2, topSpace);
                    }

                    path.transform(matrix);

                    drawPath.addPath(path);
                } else if (layoutGravity == Gravity.TOP) {
                    float scale = tempRect.width() / subRect.width();
                    float scale1 = tempRect.width() / subRect.width();

                    Matrix mat = new Matrix();
                    if (scale1 > scale) {
                        mat.setScale(scale1, scale1);
                    } else {
                        mat.setScale(scale, scale);
                    }

                    path.computeBounds(subRect, false);

                    re.top += subRect.height();

                    matrix = new Matrix();
                    if (maskHolder.getLayoutGravity() == Gravity.LEFT) {
                        matrix.setTranslate(0, 0);
                    } else if (maskHolder.getLayoutGravity() == Gravity.RIGHT) {
                        matrix.setTranslate(leftSpace, 0);
                    } else {
                        matrix.setTranslate(leftSpace / 2, 0);
                    }

                    path.transform(matrix);

                    drawPath.addPath(path);
                } else if (layoutGravity == Gravity.CENTER) {
                    // Fits the shape to innerRect's shorter side and centres it along the longer
                    // side, as in the other CENTER branches.
                    Matrix scaleMatrix = new Matrix();
                    if (innerRect.width() < innerRect.height()) {
                        // Ratio bounds
                        float scale = innerRect.width() / subRect.width();
                        scaleMatrix.setScale(scale, scale);
                        float renderHeight = subRect.height() * scale;
                        float y2 = (innerRect.height() - renderHeight) / 2;
                        scaleMatrix.postTranslate(0, y2);
                    } else {
                        float scale = innerRect.height() / subRect.height();
                        scaleMatrix.setScale(scale, scale);
                        float renderWidth = subRect.width() * scale;
                        float x2 = (innerRect.width() - renderWidth) / 2;
                        scaleMatrix.postTranslate(x2, 0);
                    }

                    path.transform(scaleMatrix);
                    path.computeBounds(subRect, false);

                    drawPath.addPath(path);
                }
            }
        }

        drawPath.close();
    }

    @Override
    public boolean containsPoint(float localX, float localY) {
        Region r = new Region();
        if (drawPath != null) {
            RectF rect = new RectF();
            if (locationRect.contains(localX, localY)) {
                localX -= locationRect.left;
                localY -= locationRect.top;
                drawPath.computeBounds(rect, true);
                r.setPath(drawPath, new Region((int) rect.left, (int) rect.top,
                        (int) rect.right, (int) rect.bottom));

                return r.contains((int) localX, (int) localY);
            }
        }
        return false;
    }


    /**
     * Stores the ratio and rebuilds and redraws the outline straight away.
     */
    public void setLayoutRound(float ratio) {
        this.layoutRound = ratio;
        updatePath();
        invalidate();
        applySoftwareLayer(this);
    }

    /**
     * Does not rebuild drawPath; the new holder takes effect at the next call that triggers
     * updatePath.
     */
    public void addMaskHolder(MaskHolder holder) {
        maskHolders.add(holder);
    }

    public Path getDrawPath() {
        return drawPath;
    }

    public List<MaskHolder> getMaskHolders() {
        return maskHolders;
    }

    /**
     * Keeps the caller's list reference as it is and does not rebuild the path.
     */
    public void setMaskHolders(List<MaskHolder> maskHolders) {
        this.maskHolders = maskHolders;
    }
}
