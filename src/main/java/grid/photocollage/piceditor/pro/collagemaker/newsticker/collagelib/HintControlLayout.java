/*
 * Draws short drag-hint bars on the dividers of a collage, from a view laid out over a padded copy
 * of a given rectangle. In ALL state, onDraw walks every border, line and path control of the
 * shared CollageModel. In SINGLE state, getShowOrientation picks which sides of the selected
 * ImageLayout touch a line or border, and only those sides get a bar, plus each movable edge of a
 * LinePathImageLayout. drawHintLine orders two end points and keeps the middle of the edge, and
 * applyGradientShader derives a radial fade for the same span. Nothing is drawn while hintEnabled
 * is false.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.ads.mediation.BitmapUtils;
import com.ads.mediation.BorderInfo;
import com.ads.mediation.CollageModel;
import com.ads.mediation.ControlInfo;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.LayoutElement;
import com.ads.mediation.LineInfo;
import com.ads.mediation.PathInfo;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.LinePathImageLayout;

import java.util.List;

/**
 * Draws the drag hints on the lines between the image layouts of the puzzle, either for all lines
 * or only for the sides of the selected image layout.
 */
public class HintControlLayout extends View implements LayoutElement {

    /**
     * Receives the radial fade built by applyGradientShader; the bars themselves are stroked with
     * outerPaint and then innerPaint.
     */
    private Paint gradientPaint;
    private Paint innerPaint;
    private Paint outerPaint;
    /**
     * Holds the rectangle last passed to setLocationRect; in SINGLE state onDraw overwrites it
     * with the selected image layout's rectangle.
     */
    private RectF locationRect;
    /**
     * This is locationRect grown by paddingLayout on every side; this view's margins and size are
     * taken from it.
     */
    private RectF paddedRect;
    /**
     * Stays 0 until setPaddingLayout is called, and is read only when setLocationRect runs, so it
     * must be set before that call to have any effect.
     */
    private float paddingLayout;

    public HintControlLayout(Context context, CollageModel puzzleLayout) {
        super(context);
        this.puzzleLayout = puzzleLayout;
        // Field initializers run before this body, so these four values start as dp amounts
        // (arrowInset is 5) and are converted to pixels here, once.
        arrowInset = DisplayUtil2.dpToPx(context, arrowInset);
        gradientStrokeWidth = DisplayUtil2.dpToPx(context, gradientStrokeWidth);
        outerStrokeWidth = DisplayUtil2.dpToPx(context, outerStrokeWidth);
        innerStrokeWidth = DisplayUtil2.dpToPx(context, innerStrokeWidth);

        gradientPaint = new Paint();
        gradientPaint.setColor(Color.parseColor("#F50F66"));
        gradientPaint.setStrokeWidth(gradientStrokeWidth);   // 2.5f
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);

        outerPaint = new Paint();
        outerPaint.setColor(Color.parseColor("#F50F66"));
        outerPaint.setStrokeWidth(outerStrokeWidth);   // 6f
        outerPaint.setStrokeCap(Paint.Cap.ROUND);

        innerPaint = new Paint();
        innerPaint.setColor(Color.parseColor("#F50F66"));
        innerPaint.setStrokeWidth(innerStrokeWidth);   // 4.0f
        innerPaint.setStrokeCap(Paint.Cap.ROUND);
        // Gives the SINGLE branch of onDraw a rectangle to fill even if setLocationRect has not
        // run yet.
        locationRect = new RectF();

        gradientPaint.setAntiAlias(true);
        innerPaint.setAntiAlias(true);
        outerPaint.setAntiAlias(true);
    }

    /**
     * Places this view over the given rectangle, grown on every side by the layout padding.
     *
     * @param rect Associated rectangle of the Image Layout
     */
    @Override
    public void setLocationRect(RectF rect) {
        // Copies the argument, so later changes to the caller's rect do not move this view;
        // paddedRect is rebuilt on each call. Example: rect (10, 20, 110, 220) with padding 4
        // gives (6, 16, 114, 224).
        locationRect = new RectF(rect);
        paddedRect = new RectF();
        paddedRect.left = locationRect.left - paddingLayout;
        paddedRect.right = locationRect.right + paddingLayout;
        paddedRect.top = locationRect.top - paddingLayout;
        paddedRect.bottom = locationRect.bottom + paddingLayout;
        // Replaces the layout params outright, which needs paddedRect to be set just above.
        applyRectToLayout();
    }

    /**
     * Leaves the passed rectangle unchanged; this view does not report its own location.
     */
    @Override
    public void getLocationRect(RectF rect) {
    }

    /**
     * The adjust and link callbacks are no-ops, so this view moves only through setLocationRect.
     */
    @Override
    public void adjustTop(float yOffset) {
    }

    @Override
    public void adjustLeft(float xOffset) {
    }

    @Override
    public void adjustRight(float xOffset) {
    }

    @Override
    public void adjustBottom(float yOffset) {
    }

    @Override
    public void linkTopLayout(LayoutElement topLayout) {
    }

    @Override
    public void linkLeftLayout(LayoutElement leftLayout) {
    }

    @Override
    public void linkRightLayout(LayoutElement rightLayout) {
    }

    @Override
    public void linkBottomLayout(LayoutElement bottomLayout) {
    }

    @Override
    public float distanceTo(LayoutElement targetElement) {
        return 0;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return false;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setName(String name) {

    }

    private ImageLayout imageLayout;
    private CollageModel puzzleLayout;
    /**
     * ALL marks every divider; SINGLE marks only around imageLayout and needs it non-null, or else
     * onDraw draws nothing.
     */
    private HintControlState hintState = HintControlState.ALL;
    /**
     * While false, onDraw returns before drawing anything.
     */
    public boolean hintEnabled = false;

    /**
     * Distance, in pixels after the constructor, by which the gradient span is pulled in from each
     * end of a divider.
     */
    private float arrowInset = 5f;
    private float gradientStrokeWidth = 2.5f;
    private float innerStrokeWidth = 4.0f;
    /**
     * Fraction trimmed from each end of a divider before the bar is stroked; 0.4 keeps the middle
     * 20%, so a 500 px divider gets a 100 px bar.
     */
    private float lineRatio = 0.4f;

    private float outerStrokeWidth = 6f;
    /**
     * Multipliers applied to path control points in ALL state; scaleWidthBy and scaleHeightBy
     * multiply into them, so repeated calls compound.
     */
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    /**
     * Decoded lazily in onDraw, and decoded again there if it has been recycled.
     */
    private Bitmap pullBtnBitmap;

    public void setImageLayout(ImageLayout imageLayout) {
        this.imageLayout = imageLayout;
    }


    /**
     * Draws the hint controls on the screen
     * @param canvas The target canvas for the hint controls
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Returns before super.onDraw, so a disabled hint paints nothing at all.
        if (!hintEnabled) {
            return;
        }
        super.onDraw(canvas);
        if (pullBtnBitmap == null || pullBtnBitmap.isRecycled()) {
            Resources res = getResources();
            pullBtnBitmap = BitmapUtils.decodeResource(res, R.mipmap.img_pull_btn_h);
        }

        if (hintState == HintControlState.ALL) {
            // Draw the hint controls of every line of the puzzle
            RectF rect = new RectF();
            // Borders are treated as vertical: the bar runs down the horizontal centre of each
            // border rectangle. Example: a rect with top 0 and bottom 500 gives a bar from y 200
            // to y 300.
            for (LayoutElement border : puzzleLayout.getBorders()) {
                border.getLocationRect(rect);
                PointF start = new PointF(rect.left + rect.width() / 2, rect.top + arrowInset);
                PointF end = new PointF(rect.left + rect.width() / 2, rect.bottom - arrowInset);
                // The shader span is the full height less arrowInset at each end; start and end
                // are then moved in to the lineRatio points for the stroked bar.
                applyGradientShader(canvas, start, end);
                start.y = rect.top + rect.height() * lineRatio;
                end.y = rect.bottom - rect.height() * lineRatio;
                // The outer stroke is drawn first, so the narrower inner stroke lies on top of it.
                canvas.drawLine(start.x, start.y, end.x, end.y, outerPaint);
                canvas.drawLine(start.x, start.y, end.x, end.y, innerPaint);
            }

            // Lines are treated as horizontal, mirroring the border loop along x at the vertical
            // centre of each line rectangle.
            for (LayoutElement line : puzzleLayout.getLines()) {
                line.getLocationRect(rect);
                PointF start = new PointF(rect.left + arrowInset, rect.top + rect.height() / 2);
                PointF end = new PointF(rect.right - arrowInset, rect.top + rect.height() / 2);
                applyGradientShader(canvas, start, end);
                start.x = rect.left + rect.width() * lineRatio;
                end.x = rect.right - rect.width() * lineRatio;
                canvas.drawLine(start.x, start.y, end.x, end.y, outerPaint);
                canvas.drawLine(start.x, start.y, end.x, end.y, innerPaint);
            }

            // Path controls carry their own end points, which are copied into new points and
            // scaled by the accumulated scaleX and scaleY, leaving the ControlInfo values
            // unchanged.
            for (PathInfo path : puzzleLayout.getPathLayouts()) {
                ControlInfo control = path.getControlInfo();
                PointF start = new PointF();
                start.set(control.getStartPoint());
                start.x *= scaleX;
                start.y *= scaleY;

                PointF end = new PointF();
                end.set(control.getEndPoint());
                end.x *= scaleX;
                end.y *= scaleY;
                drawHintLine(canvas, control.orientation, start, end);
            }

        } else if (hintState == HintControlState.SINGLE && imageLayout != null) {
            // Each side of this Rect is 1 when the bar for that side should be drawn and 0
            // otherwise.
            Rect visibility = getShowOrientation();

            // Reuses the locationRect field as the buffer, so the field holds the image layout's
            // rectangle after this call.
            imageLayout.getLocationRect(locationRect);
            PointF start = new PointF();
            PointF end = new PointF();

            // Left and right bars are vertical at the rectangle's side, trimmed along its height
            // the same way as a border in ALL state.
            if (visibility.left == 1) {
                start.x = locationRect.left;
                start.y = locationRect.top + arrowInset;
                end.x = locationRect.left;
                end.y = locationRect.bottom - arrowInset;

                applyGradientShader(canvas, start, end);
                start.y = locationRect.top + locationRect.height() * lineRatio;
                end.y = locationRect.bottom - locationRect.height() * lineRatio;

                canvas.drawLine(start.x, start.y, end.x, end.y, outerPaint);
                canvas.drawLine(start.x, start.y, end.x, end.y, innerPaint);
            }

            if (visibility.right == 1) {
                start.x = locationRect.right;
                start.y = locationRect.top + arrowInset;
                end.x = locationRect.right;
                end.y = locationRect.bottom - arrowInset;

                applyGradientShader(canvas, start, end);

                start.y = locationRect.top + locationRect.height() * lineRatio;
                end.y = locationRect.bottom - locationRect.height() * lineRatio;

                canvas.drawLine(start.x, start.y, end.x, end.y, outerPaint);
                canvas.drawLine(start.x, start.y, end.x, end.y, innerPaint);
            }

            // Top and bottom bars are horizontal at the rectangle's edge, trimmed along its width
            // like a line in ALL state.
            if (visibility.top == 1) {
                start.x = locationRect.left + arrowInset;
                start.y = locationRect.top;
                end.x = locationRect.right - arrowInset;
                end.y = locationRect.top;

                applyGradientShader(canvas, start, end);

                start.x = locationRect.left + locationRect.width() * lineRatio;
                end.x = locationRect.right - locationRect.width() * lineRatio;

                canvas.drawLine(start.x, start.y, end.x, end.y, outerPaint);
                canvas.drawLine(start.x, start.y, end.x, end.y, innerPaint);
            }

            if (visibility.bottom == 1) {
                start.x = locationRect.left + arrowInset;
                start.y = locationRect.bottom;
                end.x = locationRect.right - arrowInset;
                end.y = locationRect.bottom;

                applyGradientShader(canvas, start, end);
                start.x = locationRect.left + locationRect.width() * lineRatio;
                end.x = locationRect.right - locationRect.width() * lineRatio;

                canvas.drawLine(start.x, start.y, end.x, end.y, outerPaint);
                canvas.drawLine(start.x, start.y, end.x, end.y, innerPaint);
            }
            // For a polygon layout, each edge runs from the previous vertex to vertex j, with j 0
            // wrapping to the last vertex, so a triangle gives edges 2→0, 0→1 and 1→2. Edges whose
            // control is not movable are skipped.
            if (imageLayout instanceof LinePathImageLayout) {
                if (pullBtnBitmap == null || pullBtnBitmap.isRecycled()) {
                    Resources res = getResources();
                    pullBtnBitmap = BitmapUtils.decodeResource(res, R.mipmap.img_pull_btn_h);
                }

                gradientPaint.setStyle(Paint.Style.FILL);
                LinePathImageLayout layout = (LinePathImageLayout) imageLayout;
                List<PointF> vertexPointList = layout.getOriVertexPointList();
                // lineList is indexed by the same j as the vertices, so it needs at least as many
                // entries as there are vertices.
                List<ControlInfo> lineList = layout.getLineList();

                for (int j = 0; j < vertexPointList.size(); ++j) {
                    ControlInfo line = lineList.get(j);
                    if (!line.isMovable()) {
                        continue;
                    }
                    PointF context = vertexPointList.get(j);
                    PointF current = j == 0 ? vertexPointList.get(vertexPointList.size() - 1) :
                            vertexPointList.get(j - 1);
                    drawHintLine(canvas, line.orientation, current, context);
                }
            }
        }
        return;
    }

    /**
     * Applies a radial gradient shader, centered between the two points, to the gradient paint.
     * @param canvas The target canvas for the shader
     * @param origin One end of the hint control line.
     * @param direction The other end of the hint control line.
     */
    private void applyGradientShader(Canvas canvas, PointF origin, PointF direction) {
        PointF start = new PointF();
        PointF end = new PointF();

        // Orders the two points by rounded x, then by y when the rounded x values match, so the
        // shader does not depend on argument order.
        if (Math.round(origin.x) < Math.round(direction.x)) {
            start.set(origin);
            end.set(direction);

        } else if (Math.round(origin.x) != Math.round(direction.x)) {
            start.set(direction);
            end.set(origin);
        } else {
            if (origin.y < direction.y) {
                start.set(origin);
                end.set(direction);
            } else {
                start.set(direction);
                end.set(origin);

            }
        }

        // The centre is the midpoint and the radius is half the length. Both colours share one
        // RGB, the second with zero alpha, and the stops keep it solid out to 70% of the radius
        // before fading to clear. Example: (0, 0) and (100, 0) give centre (50, 0) and radius 50,
        // solid up to 35.
        gradientPaint.setShader(new RadialGradient(start.x + (end.x - start.x) / 2, start.y + (end.y - start.y) /
                2, (float) Math.sqrt(Math.pow((start.x - end.x), 2) + Math.pow((start.y - end.y), 2)) / 2, new int[]{Color.parseColor("" +
                "#FB5065"), Color.parseColor("#00FB5065")}, new float[]{0.7f, 1f}, Shader.TileMode.CLAMP));

    }

    /**
     * Draws the hint control line
     * @param canvas The target canvas for the hint control line
     * @param orientation The orientation of the line; its sign selects in which direction the
     *                    line's ends are moved inwards.
     * @param origin One end of the hint control line.
     * @param direction The other end of the hint control line.
     */
    private void drawHintLine(Canvas canvas, float orientation, PointF origin, PointF direction) {
        PointF start = new PointF();
        PointF end = new PointF();

        // Uses the same ordering as applyGradientShader, so start has the smaller rounded x, or
        // the smaller y on a vertical edge.
        if (Math.round(origin.x) < Math.round(direction.x)) {
            start.set(origin);
            end.set(direction);
        } else if (Math.round(origin.x) != Math.round(direction.x)) {
            //noinspection SuspiciousNameCombination
            start.set(direction);
            end.set(origin);
        } else {
            if (origin.y < direction.y) {
                start.set(origin);
                end.set(direction);
            } else {
                //noinspection SuspiciousNameCombination
                start.set(direction);
                end.set(origin);
            }
        }

        double distance = Math.sqrt(Math.pow((start.x - end.x), 2) + Math.pow((start.y - end.y), 2));
        // insetProgress is the share of the length left after removing arrowInset. Example: length
        // 100 with arrowInset 5 gives 0.95, so a 60 by 80 edge pulls by 57 and 76.
        float insetProgress = (float) ((distance - arrowInset) / distance);
        float horizontalPullDistance = (Math.abs(end.x - start.x)) * insetProgress;
        float verticalPullDistance = (Math.abs(end.y - start.y)) * insetProgress;

        float dirX = 0;
        float dirY = 0;
        float basePointX = 0;
        float basePointY = 0;

        // A non-positive orientation moves y against x, which fits edges whose y falls as x grows;
        // a positive one moves both the same way, and on a vertical edge it steps y by arrowInset
        // at each end.
        if (orientation <= 0) {
            dirX = start.x + horizontalPullDistance;
            dirY = start.y - verticalPullDistance;
            basePointX = end.x - horizontalPullDistance;
            basePointY = end.y + verticalPullDistance;
        } else {
            if (Math.round(start.x) == Math.round(end.x)) {
                dirX = start.x;
                dirY = start.y + arrowInset;
                basePointX = end.x;
                basePointY = end.y - arrowInset;
            } else {
                dirX = start.x + horizontalPullDistance;
                dirY = start.y + verticalPullDistance;
                basePointX = end.x - horizontalPullDistance;
                basePointY = end.y - verticalPullDistance;
            }
        }

        PointF originPoint = new PointF(dirX, dirY);
        PointF vertexPoint = new PointF(basePointX, basePointY);
        // These two points only set the gradient span; the stroked bar is computed again below
        // from lineRatio.
        applyGradientShader(canvas, originPoint, vertexPoint);


        // hp and vp trim lineRatio of the edge from each end. Example: start (0, 0) and end (100,
        // 100) with a positive orientation give a bar from (40, 40) to (60, 60).
        float hp = (Math.abs(end.x - start.x)) * lineRatio;
        float vp = (Math.abs(end.y - start.y)) * lineRatio;

        if (orientation <= 0) {
            dirX = start.x + hp;
            dirY = start.y - vp;
            basePointX = end.x - hp;
            basePointY = end.y + vp;
        } else {
            if (Math.round(start.x) == Math.round(end.x)) {
                dirX = start.x;
                dirY = start.y + vp;
                basePointX = end.x;
                basePointY = end.y - vp;
            } else {
                dirX = start.x + hp;
                dirY = start.y + vp;
                basePointX = end.x - hp;
                basePointY = end.y - vp;
            }
        }
        canvas.drawLine(dirX, dirY, basePointX, basePointY, outerPaint);
        canvas.drawLine(dirX, dirY, basePointX, basePointY, innerPaint);
    }

    /**
     * Checks which orientations of hints should be displayed on the image layout.
     * @return A rectangle where 0 and 1 are the only possible values of the sides of the rect, where 0 = Don't Display
     * and 1 = Display the hint on that side.
     */
    public Rect getShowOrientation() {
        CollageModel puzzleLayout = this.puzzleLayout;
        Rect rect = new Rect();

        // Layouts before a line get the bottom flag and layouts after it the top flag; borders map
        // before to right and after to left. Flags only go from 0 to 1, so a layout after one line
        // and before one border gives top 1 and right 1.
        for (LineInfo line : puzzleLayout.getLines()) {
            if (line.getLayoutsBefore().indexOf(imageLayout) != -1) {
                rect.bottom = 1;
            }
            if (line.getLayoutsAfter().indexOf(imageLayout) != -1) {
                rect.top = 1;
            }
        }

        for (BorderInfo border : puzzleLayout.getBorders()) {
            if (border.getLayoutsBefore().indexOf(imageLayout) != -1) {
                rect.right = 1;
            }
            if (border.getLayoutsAfter().indexOf(imageLayout) != -1) {
                rect.left = 1;
            }
        }

        return rect;

    }

    private void syncLayoutParams() {
        // Edits the current params in place; the cast needs RelativeLayout params already
        // attached, as applyRectToLayout sets. Adding 0.5 before truncation rounds non-negative
        // values to nearest, so a left of 10.6 gives a margin of 11.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.leftMargin = (int) (paddedRect.left + 0.5f);
        params.topMargin = (int) (paddedRect.top + 0.5f);
        params.width = (int) (paddedRect.width() + 0.5f);
        params.height = (int) (paddedRect.height() + 0.5f);
    }

    private void applyRectToLayout() {
        // The width and height passed to the constructor are overwritten below with rounded
        // values.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (paddedRect.width()),
                (int) (paddedRect.height()));
        layoutParams.leftMargin = (int) (paddedRect.left + 0.5f);
        layoutParams.topMargin = (int) (paddedRect.top + 0.5f);
        layoutParams.width = (int) (paddedRect.width() + 0.5f);
        layoutParams.height = (int) (paddedRect.height() + 0.5f);
        setLayoutParams(layoutParams);
    }


    public enum HintControlState {
        SINGLE,
        ALL
    }

    public void setHintControlState(HintControlState state) {
        this.hintState = state;
    }

    /**
     * Only stores the value; it reaches the layout at the next setLocationRect.
     */
    public void setPaddingLayout(float paddingRect) {
        paddingLayout = paddingRect;
    }

    /**
     * Multiplies into the running factor, so two calls with 2 leave a factor of 4.
     */
    public void scaleWidthBy(float f) {
        scaleX *= f;
    }

    public void scaleHeightBy(float f) {
        scaleY *= f;
    }

    @Override
    public void setVisibility(int visibility) {
        // An animation is set only when the visibility actually changes; clearAnimation first
        // stops one that is still running.
        if (visibility != getVisibility()) {
            clearAnimation();
            Animation animation = (visibility == View.VISIBLE) ?
                    AnimationUtils.loadAnimation(getContext(), R.anim.show_hint_control_anim) :
                    AnimationUtils.loadAnimation(getContext(), R.anim.hide_hint_control_anim);
            setAnimation(animation);
        }
        super.setVisibility(visibility);
    }

    /**
     * Sets the visibility of this element immediately.
     * @param visibility the visibility of the element represented by constants: VISIBLE, INVISIBLE, or GONE
     */
    public void setVisibilityImmediately(int visibility) {
        // Cancels any running animation, so the new visibility shows without a show or hide
        // transition.
        clearAnimation();
        super.setVisibility(visibility);
    }
}
