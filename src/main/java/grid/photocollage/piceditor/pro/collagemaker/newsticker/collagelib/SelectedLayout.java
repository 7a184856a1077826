/*
 * Outlines the selected image of a collage and keeps four square pull buttons centred on the
 * midpoints of its sides. setLocationRect stores the layout rectangle, derives a padded copy for
 * this view's own layout params and recentres the buttons; each adjust callback moves one edge by
 * a delta and does the same. The buttons go into a separate parent through setBtnFather, and
 * setShowButton shows only those on sides that a line or border lists the selected layout on.
 * setLocationRect must come before setSelectedImageLayout, setPaddingLayout and getLocationRect,
 * which read locationRect.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.mediation.BorderInfo;
import com.ads.mediation.CollageModel;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.LayoutElement;
import com.ads.mediation.LineInfo;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.LinePathImageLayout;

/**
 * Element that represents a selected layout element through a view. It also controls the show button
 * of this view.
 */
public class SelectedLayout extends View implements LayoutElement {
    /**
     * Set by setBtnFather; the buttons are added to this parent, not to this view.
     */
    private ViewGroup buttonParent;
    private CollageModel layoutPuzzle;
    private RectF locationRect;
    private Paint paint = new Paint();
    /**
     * Defaults to 0; setLocationRect grows paddedRect by it while setPaddingLayout shrinks it.
     */
    private float paddingValue;
    /**
     * This view's margins and size come from this rectangle, while locationRect positions the
     * buttons.
     */
    private RectF paddedRect;
    private PullButtonView topButton;
    private PullButtonView bottomButton;
    private PullButtonView leftButton;
    private PullButtonView rightButton;
    private ImageLayout selectedImageLayout;
    /**
     * Held in whole pixels, so halving it below drops any odd remainder: 7 gives 3.
     */
    private int strokeWidth;

    public SelectedLayout(Context context) {
        super(context);
        strokeWidth = DisplayUtil2.dpToPx(context, 2.25f);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#F50F66"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The buttons exist from construction but appear only once setBtnFather adds them to a
        // parent.
        topButton = new PullButtonView(context);
        bottomButton = new PullButtonView(context);
        leftButton = new PullButtonView(context);
        rightButton = new PullButtonView(context);
    }

    /**
     * Adds the buttons of this view to the given parent view.
     * @param btnHolder The view group that holds the buttons
     */
    public void setBtnFather(ViewGroup btnHolder) {
        // A view can have only one parent, so a second call with the same buttons throws from
        // addView.
        buttonParent = btnHolder;
        buttonParent.addView(topButton);
        buttonParent.addView(bottomButton);
        buttonParent.addView(leftButton);
        buttonParent.addView(rightButton);
    }

    /**
     * Shows only the buttons on the sides where the selected ImageLayout touches a line of the puzzle
     * @param puzzle The layout of the whole collage
     */
    public void setShowButton(CollageModel puzzle) {
        // A null flag means no divider touches that side. Lines set top and bottom and borders set
        // left and right, with the same before and after mapping as
        // HintControlLayout.getShowOrientation.
        Integer top = null, bottom = null;
        for (LineInfo line : puzzle.getLines()) {
            if (line.getLayoutsBefore().indexOf(selectedImageLayout) != -1) {
                bottom = 1;
            }
            if (line.getLayoutsAfter().indexOf(selectedImageLayout) != -1) {
                top = 1;
            }
        }

        Integer left = null, right = null;
        for (BorderInfo border : puzzle.getBorders()) {
            if (border.getLayoutsBefore().indexOf(selectedImageLayout) != -1) {
                right = 1;
            }
            if (border.getLayoutsAfter().indexOf(selectedImageLayout) != -1) {
                left = 1;
            }
        }

        // Hidden buttons use INVISIBLE, so they keep their place in the parent's layout.
        topButton.setVisibility(top != null ? View.VISIBLE : View.INVISIBLE);
        bottomButton.setVisibility(bottom != null ? View.VISIBLE : View.INVISIBLE);
        leftButton.setVisibility(left != null ? View.VISIBLE : View.INVISIBLE);
        rightButton.setVisibility(right != null ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets the ImageLayout of this view
     * @param selectedLayout The ImageLayout of the selected view
     */
    public void setSelectedImageLayout(ImageLayout selectedLayout) {
        // Copies locationRect without padding, so the view covers the bare layout rectangle until
        // the next setLocationRect; locationRect must already be set.
        this.selectedImageLayout = selectedLayout;
        paddedRect = new RectF();
        paddedRect.left = locationRect.left;
        paddedRect.right = locationRect.right;
        paddedRect.top = locationRect.top;
        paddedRect.bottom = locationRect.bottom;

        applyRectToLayout();
        requestLayout();
    }

    public ImageLayout getSelectedImageLayout() {
        return selectedImageLayout;
    }

    public void setLayoutPuzzle(CollageModel puzzle) {
        layoutPuzzle = puzzle;
    }

    /**
     * setLayerType exists only from API 11, hence the version check.
     */
    private void enableSoftwareLayer(View view) {
        if (Build.VERSION.SDK_INT >= 11) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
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
    public void setLocationRect(RectF layoutRect) {
        // Grows the rectangle by paddingValue on each side, then recentres the buttons. Example:
        // rect (0, 0, 200, 100) with padding 5 gives paddedRect (-5, -5, 205, 105), and the top
        // button is centred at (100, 0).
        locationRect = new RectF(layoutRect);
        paddedRect = new RectF();
        paddedRect.left = locationRect.left - paddingValue;
        paddedRect.right = locationRect.right + paddingValue;
        paddedRect.top = locationRect.top - paddingValue;
        paddedRect.bottom = locationRect.bottom + paddingValue;
        applyRectToLayout();
        positionButtons();
    }

    @Override
    public void getLocationRect(RectF outRect) {
        outRect.set(locationRect);
    }

    @Override
    public void adjustTop(float delta) {
        // Each adjust call shifts one edge of both rectangles by delta and edits the params in
        // place. Margins are truncated, and one pixel is added before the size is truncated.
        // Example: a padded top of 10.7 and bottom of 110.2 give margin 10 and height 100.
        locationRect.top += delta;
        paddedRect.top += delta;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.topMargin = (int) paddedRect.top;
        params.height = (int) (paddedRect.height() + 1f);

        positionButtons();
    }

    @Override
    public void adjustLeft(float delta) {
        locationRect.left += delta;
        paddedRect.left += delta;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.leftMargin = (int) paddedRect.left;
        params.width = (int) (paddedRect.width() + 1f);

        positionButtons();
    }

    @Override
    public void adjustRight(float delta) {
        // Moving the right or bottom edge changes only the size; the margins stay where they are.
        locationRect.right += delta;
        paddedRect.right += delta;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = (int) (paddedRect.width() + 1f);

        positionButtons();
    }

    @Override
    public void adjustBottom(float delta) {
        locationRect.bottom += delta;
        paddedRect.bottom += delta;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.height = (int) (paddedRect.height() + 1f);

        positionButtons();
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return false;
    }

    @Override
    public float distanceTo(LayoutElement elem) {
        return 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selectedImageLayout instanceof LinePathImageLayout) {
            // A software layer is set on every draw of a path layout, before the path is stroked.
            enableSoftwareLayer(this);
            paint.setStyle(Paint.Style.STROKE);
            LinePathImageLayout selectedLayout = (LinePathImageLayout) selectedImageLayout;
            // Adding into a new Path leaves the layout's own path untransformed.
            Path path = new Path();
            path.addPath(selectedLayout.getPath());

            Matrix matrix = new Matrix();
            // Scales by (size - stroke) / size and shifts by half the stroke, so the stroke stays
            // within locationRect's size. Example: width 200 and stroke 6 give scale 0.97 and
            // shift 3, mapping x 0..200 to 3..197.
            float scaleX = (locationRect.width() - strokeWidth) / locationRect.width();
            float scaleY = (locationRect.height() - strokeWidth) / locationRect.height();
            matrix.setScale(scaleX, scaleY);
            matrix.postTranslate(strokeWidth / 2, strokeWidth / 2);
            path.transform(matrix);

            canvas.drawPath(path, paint);
        } else if (locationRect != null) {
            // Insets by half the stroke in view-local coordinates so the outline stays inside the
            // view; the size comes from paddedRect.
            RectF rect = new RectF(strokeWidth / 2, strokeWidth / 2, paddedRect.width() -
                    strokeWidth / 2, paddedRect.height() - strokeWidth / 2);
            canvas.drawRect(rect, paint);
        }
        return;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Sets the padding of the border of the view
     * @param padding Padding value in pixel
     */
    public void setPaddingLayout(float padding) {
        paddingValue = padding;
        // Unlike setLocationRect, this moves each edge inwards: a rect of 0..100 with padding 5
        // gives 5..95. locationRect, paddedRect and the params must already exist.
        paddedRect.left = locationRect.left + paddingValue;
        paddedRect.right = locationRect.right - paddingValue;
        paddedRect.top = locationRect.top + paddingValue;
        paddedRect.bottom = locationRect.bottom - paddingValue;
        syncLayoutParams();
    }

    private void syncLayoutParams() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // Uses the same half-up rounding as applyRectToLayout, but edits the existing params
        // object instead of replacing it.
        params.leftMargin = (int) (paddedRect.left + 0.5f);
        params.topMargin = (int) (paddedRect.top + 0.5f);
        params.width = (int) (paddedRect.width() + 0.5f);
        params.height = (int) (paddedRect.height() + 0.5f);
    }

    private void applyRectToLayout() {
        // New params replace any previous ones, and the constructor size is overwritten with
        // rounded values.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (paddedRect.width()),
                (int) (paddedRect.height()));
        layoutParams.leftMargin = (int) (paddedRect.left + 0.5f);
        layoutParams.topMargin = (int) (paddedRect.top + 0.5f);
        layoutParams.width = (int) (paddedRect.width() + 0.5f);
        layoutParams.height = (int) (paddedRect.height() + 0.5f);
        setLayoutParams(layoutParams);
    }

    private void positionButtons() {
        // These values become the buttons' margins in their parent. Example: rect (0, 0, 200, 100)
        // puts the left button at (0, 50) and the right one at (200, 50).
        if (topButton != null) {
            topButton.centerAt(locationRect.left + locationRect.width() / 2, locationRect.top);
        }
        if (bottomButton != null) {
            bottomButton.centerAt(locationRect.left + locationRect.width() / 2, locationRect.bottom);
        }
        if (leftButton != null) {
            leftButton.centerAt(locationRect.left, locationRect.top + locationRect.height() / 2);
        }
        if (rightButton != null) {
            rightButton.centerAt(locationRect.right, locationRect.top + locationRect.height() / 2);
        }
    }
}
