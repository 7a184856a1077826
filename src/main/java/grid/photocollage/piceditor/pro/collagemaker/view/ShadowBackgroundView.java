/*
 * Draws a shadow behind each image cell of a collage model. For every layout it picks one of four
 * reusable shadow drawers by the type of the layout's renderer, gives it the cell's bounds and,
 * for path cells, its outline, then draws it. onDraw works in this view's coordinates, shifted by
 * padding. drawLayoutsScaled repeats the same walk for an output canvas of another size, rescaling
 * rectangles, corner radius, blur and offsets. The drawers, the active drawer and the bounds
 * rectangle are fields shared across cells, so each cell's state must be set before its draw call.
 */
package grid.photocollage.piceditor.pro.collagemaker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ads.mediation.BitmapPathShadow;
import com.ads.mediation.CollageModel;
import com.ads.mediation.DisplayScaler;
import com.ads.mediation.ImageLayoutRenderer;
import com.ads.mediation.OvalShadow;
import com.ads.mediation.PathClipRenderer;
import com.ads.mediation.PathDrawable;
import com.ads.mediation.PathShadow;
import com.ads.mediation.RoundRectShadow;
import com.ads.mediation.ShadowDepth;
import com.ads.mediation.ShadowConfig;
import com.ads.mediation.ShadowRenderer;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.LinePathImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ShapePathImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.SpecialShapePathImageLayout;

import java.util.List;

public class ShadowBackgroundView extends View {

    /**
     * Shadow style loaded once at depth 3 and shared by every cell drawn in onDraw.
     */
    private ShadowConfig shadow;//阴影

    private OvalShadow ovalDrawer;//椭圆形阴影绘制

    private RoundRectShadow rectDrawer;//矩形

    private PathShadow pathDrawer;// 路径阴影

    private BitmapPathShadow specialPathDrawer;// 不规则图形阴影

    /**
     * Drawer for the current cell; it always points at one of the four drawer fields above, starts
     * as the rounded-rectangle one and is switched per cell through setShape.
     */
    private ShadowRenderer shapeDrawer = null;

    /**
     * Corner radius in design units; it is multiplied by scale and converted through DisplayScaler
     * before it reaches the rectangle drawer.
     */
    private float layoutRound = 0;

    private CollageModel puzzle;

    /**
     * Factor applied to layoutRound; starts at the design width and is replaced by the model's
     * scale in setPuzzle.
     */
    private float scale = DisplayScaler.designWidth;

    /**
     * Reused for every cell in onDraw, so no rectangle is allocated per frame.
     */
    private RectF bounds;// 图片布局边界

    // 描边宽度
    private float strokeWidth;

    public ShadowBackgroundView(Context context) {
        super(context);
        init();
    }

    public ShadowBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Builds the style and all drawers once, so later shape changes only swap references.
     */
    private void init() {
        shadow = new ShadowConfig();//阴影对象
        shadow.load(getContext(), ShadowDepth.Depth3);

        ovalDrawer = new OvalShadow();//椭圆形阴影绘制
        rectDrawer = new RoundRectShadow();//矩形绘制
        pathDrawer = new PathShadow();//路径绘制
        specialPathDrawer = new BitmapPathShadow(getContext());//不规则图形path路径

        /*设置矩形*/
        shapeDrawer = rectDrawer;

        bounds = new RectF();// 存储一个图片的边界

    }

    /**
     * Knows only rectangle and oval; setShape(ShapeType) also covers both path shapes.
     */
    @Deprecated
    public void setShape(boolean isRect) {
        if (isRect) {
            if (!(shapeDrawer instanceof RoundRectShadow))
                shapeDrawer = rectDrawer;
        } else if (!(shapeDrawer instanceof OvalShadow)) {
            shapeDrawer = ovalDrawer;
        }
    }

    /**
     * 设置当前阴影形状
     */
    public void setShape(ShapeType shape) {
        // Switches only when the active drawer is not already of the wanted type; a null shape
        // leaves the current drawer unchanged.
        if (shape == ShapeType.RECT) {//矩形
            if (!(shapeDrawer instanceof RoundRectShadow))
                shapeDrawer = rectDrawer;
        } else if (shape == ShapeType.OVAL) {//椭圆
            if (!(shapeDrawer instanceof OvalShadow)) {
                shapeDrawer = ovalDrawer;
            }
        } else if (shape == ShapeType.PATH) {
            if (!(shapeDrawer instanceof PathShadow)) {
                shapeDrawer = pathDrawer;
            }
        } else if (shape == ShapeType.SPECIAL_PATH) {
            if (!(shapeDrawer instanceof BitmapPathShadow)) {
                shapeDrawer = specialPathDrawer;
            }
        }
    }

    /**
     * The model's scale is read at once, so a null model throws here.
     */
    public void setPuzzle(CollageModel puzzle) {
        this.puzzle = puzzle;
        scale = puzzle.getScale();
    }

    public void setLayoutRound(float layoutRound) {
        this.layoutRound = layoutRound;
    }

    public void setPathStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setPuzzle has been called.
        if (puzzle == null) {
            return;
        }

        for (ImageLayout layout : puzzle.getImageLayouts()) {

            layout.getInnerRect(bounds);

            // Shifts the cell rectangle by the view's left and top padding so the shadows line up
            // with content placed inside the padding.
            bounds.left += getPaddingLeft();
            bounds.right += getPaddingLeft();
            bounds.top += getPaddingTop();
            bounds.bottom += getPaddingTop();

            // Set for every cell even when another drawer is active. For example, layoutRound 10
            // with scale 1.5 passes 15 to scaleX.
            rectDrawer.setCornerRadius(DisplayScaler
                    .getInstance().scaleX(layoutRound * scale));

            // The renderer type decides the shape: PathDrawable gives the special path,
            // ImageLayoutRenderer the oval, PathClipRenderer the path, and anything else the
            // rectangle.
            if (layout.getLayoutDraw() instanceof PathDrawable) {// 特殊路径
                setShape(ShapeType.SPECIAL_PATH);
            } else if (layout.getLayoutDraw() instanceof ImageLayoutRenderer) {// 椭圆形图片
                setShape(ShapeType.OVAL);
            } else if (layout.getLayoutDraw() instanceof PathClipRenderer) {// 路径图片
                setShape(ShapeType.PATH);
            } else {// 方形图片
                setShape(ShapeType.RECT);
            }

            // Has an effect only while the oval drawer is active; the other shapes keep the full
            // cell bounds.
            makeSquare(bounds);// 椭圆形时取居中的正方形区域

            if (shapeDrawer instanceof BitmapPathShadow) {
                ((BitmapPathShadow) shapeDrawer).setStrokeScale(strokeWidth);
            }

            shapeDrawer.drawItem(shadow, (int) bounds.left, (int) bounds.top,
                    (int) bounds.right, (int) bounds.bottom);

            // Here the layout's path is handed over unchanged; drawLayoutsScaled instead rebuilds
            // or transforms it for the target size.
            if (shapeDrawer instanceof PathShadow && layout instanceof LinePathImageLayout) {
                ((PathShadow) shapeDrawer).setPath(((LinePathImageLayout) layout).getPath());
            }

            if (shapeDrawer instanceof PathShadow && layout instanceof ShapePathImageLayout) {
                ((PathShadow) shapeDrawer).setPath(((ShapePathImageLayout) layout).getDrawPath());
            }

            if (shapeDrawer instanceof BitmapPathShadow && layout instanceof SpecialShapePathImageLayout) {
                ((BitmapPathShadow) shapeDrawer).setPath(((SpecialShapePathImageLayout) layout).getDrawPath());
            }

            // Draws with whatever bounds, radius and path the active drawer now holds.
            shapeDrawer.draw(canvas);
        }
    }

    /**
     * setLayerType exists only from API 11, so older devices are left as they are.
     */
    public void useSoftwareLayer(View v) {
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            v.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // Api 11
        }
    }

    /* 根据坐标值绘制图片，主要是将PuzzleView的每个Rect 绘制 */
    public void drawLayoutsScaled(Canvas canvas, float scaleX, float scaleY,
                                  float imgScale, int filterWidth, int filterHeight, int sourceWidth,
                                  int sourceHeight) {

        RectF tRect;


        // Reads the model without a null check, so setPuzzle must have been called first.
        DisplayScaler scaler = DisplayScaler.getInstance();

        // Cell rectangles are shifted by half of imgScale, then scaled by scaleX and scaleY. For
        // example, imgScale 4 with scaleX 2 turns a left edge at 10 into (10+2)*2 = 24.
        Matrix m = new Matrix();
        float filter = imgScale / 2f;

        m.postTranslate(filter, filter);
        m.postScale(scaleX, scaleY);

        tRect = new RectF();

        for (ImageLayout layout : puzzle.getImageLayouts()) {
            layout.getInnerRect(tRect);
            m.mapRect(tRect);

            // Each edge then goes through DisplayScaler.scaleValue with the filter and source
            // sizes of its own axis.
            RectF rect2 = new RectF(DisplayScaler.scaleValue(tRect.left,
                    filterWidth, sourceWidth), DisplayScaler.scaleValue(tRect.top,
                    filterHeight, sourceHeight), DisplayScaler.scaleValue(tRect.right,
                    filterWidth, sourceWidth), DisplayScaler.scaleValue(tRect.bottom,
                    filterHeight, sourceHeight));

            // The radius is passed to scaleBy with the larger side of the output canvas, so it
            // follows that canvas rather than the screen used by onDraw.
            rectDrawer.setCornerRadius(scaler.scaleBy(layoutRound * scale,
                    Math.max(canvas.getWidth(), canvas.getHeight())));

            if (layout.getLayoutDraw() instanceof PathDrawable) {
                setShape(ShapeType.SPECIAL_PATH);
            } else if (layout.getLayoutDraw() instanceof ImageLayoutRenderer) {
                setShape(ShapeType.OVAL);
            } else if (layout.getLayoutDraw() instanceof PathClipRenderer) {
                setShape(ShapeType.PATH);
            } else {
                setShape(ShapeType.RECT);
            }

            makeSquare(rect2);

            // The special-path drawer is sized to the filter dimensions for every cell, whichever
            // drawer is active.
            specialPathDrawer.setSize(filterWidth, filterHeight);

            // A fresh style for each cell, so rescaling the blur and offsets never alters the
            // shared style used by onDraw.
            ShadowConfig style = new ShadowConfig();

            style.load(getContext(), ShadowDepth.Depth3);

            // The blur and offset values are mapped from this view's height to filterHeight.
            style.topBlur = DisplayScaler.scaleValue(style.topBlur,
                    filterHeight, getHeight());
            style.bottomBlur = DisplayScaler.scaleValue(style.bottomBlur,
                    filterHeight, getHeight());
            style.topOffset = DisplayScaler.scaleValue(style.topOffset,
                    filterHeight, getHeight());
            style.bottomOffset = DisplayScaler.scaleValue(style.bottomOffset,
                    filterHeight, getHeight());

            shapeDrawer.drawItem(style, (int) rect2.left, (int) rect2.top,
                    (int) rect2.right, (int) rect2.bottom);

            if (shapeDrawer instanceof PathShadow && layout instanceof LinePathImageLayout) {

                // For path shapes the drawer bounds start at the origin, because the path itself
                // carries the cell's position.
                shapeDrawer.drawItem(style, 0, 0, (int) rect2.right,
                        (int) rect2.bottom);

                Path drawPath = new Path();

                LinePathImageLayout layout2 = (LinePathImageLayout) layout;

                // Layouts with a nonzero corner round store their points in triples. The loop
                // steps by three, draws a line to the first point of each triple and a quadratic
                // curve using the next two as control and end point.
                if (layout2.getLayoutRound() != 0) {
                    List<PointF> list =
                            layout2.getBezierPointList();
                    boolean isFirst = true;
                    for (int i = 0; i < list.size(); i += 3) {
                        // Every point gets the same mapping: source to filter size, times the axis
                        // scale, plus twice the half-imgScale shift, which is imgScale itself.
                        float x = DisplayScaler.scaleValue(list.get(i).x,
                                filterWidth, sourceWidth) * scaleX + filter * 2;
                        float y = DisplayScaler.scaleValue(list.get(i).y,
                                filterHeight, sourceHeight) * scaleY + filter * 2;

                        if (isFirst) {
                            isFirst = false;
                            drawPath.moveTo(x, y);
                        }
                        drawPath.lineTo(x, y);
                        drawPath.quadTo(DisplayScaler.scaleValue(
                                list.get(i + 1).x, filterWidth, sourceWidth)
                                        * scaleX + filter * 2,
                                DisplayScaler.scaleValue(list.get(i + 1).y,
                                        filterHeight, sourceHeight)
                                        * scaleY + filter * 2,
                                DisplayScaler.scaleValue(list.get(i + 2).x,
                                        filterWidth, sourceWidth)
                                        * scaleX + filter * 2,
                                DisplayScaler.scaleValue(list.get(i + 2).y,
                                        filterHeight, sourceHeight)
                                        * scaleY + filter * 2);
                    }
                } else {
                    // Sharp-cornered layouts are outlined by straight lines through each vertex in
                    // list order.
                    List<PointF> list = layout2.getVertexPointList();
                    boolean isFirst = true;
                    for (PointF point : list) {
                        float x = DisplayScaler.scaleValue(point.x,
                                filterWidth, sourceWidth) * scaleX + filter * 2;
                        float y = DisplayScaler.scaleValue(point.y,
                                filterHeight, sourceHeight) * scaleY + filter * 2;

                        if (isFirst) {
                            isFirst = false;
                            drawPath.moveTo(x, y);
                        }

                        Log.i("MyData", "name " + layout2.getName() + " x " + x + " y " + y);
                        drawPath.lineTo(x, y);

                    }
                }

                // Closing joins the last point back to the first.
                drawPath.close();
                ((PathShadow) shapeDrawer).setPath(drawPath);
            } else if (shapeDrawer instanceof PathShadow && layout instanceof ShapePathImageLayout) {

                shapeDrawer.drawItem(style, 0, 0, (int) rect2.right,
                        (int) rect2.bottom);

                ShapePathImageLayout layout2 = (ShapePathImageLayout) layout;
                // Copied so the transform below leaves the layout's own path untouched.
                Path drawPath = new Path(layout2.getDrawPath());

                RectF rect = new RectF();
                layout2.getInnerRect(rect);

                // One uniform scale taken from the x axis keeps the shape's proportions; the shape
                // is then moved to the cell's mapped top-left corner. For example, filterWidth
                // 2000, scaleX 1 and sourceWidth 1000 give s1 = 2.
                float s1 = filterWidth * scaleX / sourceWidth;
                Matrix m2 = new Matrix();
                m2.setScale(s1, s1);
                m2.postTranslate(DisplayScaler.scaleValue(rect.left, filterWidth, sourceWidth)
                                * scaleX + filter * 2,
                        DisplayScaler.scaleValue(rect.top, filterHeight, sourceHeight)
                                * scaleY + filter * 2);

                drawPath.transform(m2);

                drawPath.close();

                ((PathShadow) shapeDrawer).setPath(drawPath);

            } else if (shapeDrawer instanceof BitmapPathShadow && layout instanceof SpecialShapePathImageLayout) {

                shapeDrawer.drawItem(style, 0, 0, (int) rect2.right,
                        (int) rect2.bottom);

                SpecialShapePathImageLayout layout2 = (SpecialShapePathImageLayout) layout;
                // Copied so the transform below leaves the layout's own path untouched.
                Path drawPath = new Path(layout2.getDrawPath());

                RectF rect = new RectF();
                layout2.getInnerRect(rect);

                // Uses the same uniform scale and translation as the shape-path branch.
                float s1 = filterWidth * scaleX / sourceWidth;
                Matrix m2 = new Matrix();
                m2.setScale(s1, s1);
                m2.postTranslate(DisplayScaler.scaleValue(rect.left, filterWidth, sourceWidth)
                                * scaleX + filter * 2,
                        DisplayScaler.scaleValue(rect.top, filterHeight, sourceHeight)
                                * scaleY + filter * 2);

                drawPath.transform(m2);

                drawPath.close();

                ((PathShadow) shapeDrawer).setPath(drawPath);

            }

            // Special shapes are not drawn through the drawer but as a blurred alpha mask. The
            // mask is rendered at factor 2, and its alpha is extracted with a 15-pixel normal blur
            // at alpha 80. The canvas is moved by the negated offsets reported in offsetXY for the
            // draw and moved back afterwards.
            if (shapeDrawer instanceof BitmapPathShadow) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setAlpha(80);
                paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

                int[] offsetXY = new int[2];

                Bitmap bitmap = ((BitmapPathShadow) shapeDrawer).renderBitmap(2f);
                bitmap = bitmap.extractAlpha(paint, offsetXY);

                canvas.translate(-offsetXY[0], -offsetXY[1]);

                canvas.drawBitmap(bitmap, 0, 0, paint);

                canvas.translate(offsetXY[0], offsetXY[1]);
            } else {
                shapeDrawer.draw(canvas);
            }

        }
    }

    /**
     * Turns the rect into a centred square for the oval drawer only, by trimming the longer side
     * equally from both ends. For example, 100 wide by 60 high gives an inset of 20: left plus 20
     * and right minus 20 leave a 60 by 60 square.
     */
    private void makeSquare(RectF rect) {
        if (shapeDrawer != ovalDrawer) {
            return;
        }
        if (rect.width() < rect.height()) {
            float inset = (rect.height() - rect.width()) / 2f;
            rect.top += inset;
            rect.bottom -= inset;
        } else {
            float inset = (rect.width() - rect.height()) / 2f;
            rect.left += inset;
            rect.right -= inset;
        }
    }

    /**
     * Shadow shapes chosen per cell from the layout's renderer type.
     */
    public enum ShapeType {
        RECT, OVAL, PATH, SPECIAL_PATH
    }

}
