/*
 * Lays out children like a LinearLayout but reserves room for a divider drawable by rewriting
 * child margins during measure. It then paints the divider into that room in onDraw. The divider,
 * its padding and the showDividers flags come from the style given to the constructor. Measuring
 * and drawing both consult hasDividerBeforeChild, so the reserved space and the painted divider
 * stay in step. With the middle flag set, that method places a divider only before a child that
 * has an earlier child not GONE.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that draws a divider drawable between its visible children.
 *
 * @see android.widget.LinearLayout
 */
public class DividerLinearLayout extends LinearLayout {
    /**
     * The constructor reads this array by index, so its order must match: 0 divider, 1
     * showDividers, 2 dividerPadding.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding,
    };
    private static final int SHOW_DIVIDER_NONE = 0;
    private static final int SHOW_DIVIDER_BEGINNING = 1;
    /**
     * The only flag hasDividerBeforeChild tests; it is a bit mask, so a showDividers of 3 also
     * counts as middle.
     */
    private static final int SHOW_DIVIDER_MIDDLE = 2;
    private int dividerWidth;
    private int dividerHeight;
    private Drawable divider;
    private int dividerPadding;
    private int showDividers;

    public DividerLinearLayout(Context context, int paramInt) {
        super(context);
        // paramInt serves as the default style attribute; with no AttributeSet, all three values
        // come from that style or the theme.
        TypedArray localTypedArray = context.obtainStyledAttributes(null, ATTRS, paramInt, 0);
        this.setDividerDrawable(localTypedArray.getDrawable(0));
        this.dividerPadding = localTypedArray.getDimensionPixelSize(2, 0);
        this.showDividers = localTypedArray.getInteger(1, 0);
        // Returns the TypedArray to the system, so it must not be read after this point.
        localTypedArray.recycle();
    }

    /**
     * @see android.widget.LinearLayout#setDividerDrawable(android.graphics.drawable.Drawable)
     */
    @Override
    public void setDividerDrawable(Drawable drawable) {
        // Setting the same drawable again returns before any relayout.
        if (drawable == this.divider)
            return;
        this.divider = drawable;
        if (drawable != null) {
            this.dividerWidth = drawable.getIntrinsicWidth();
            this.dividerHeight = drawable.getIntrinsicHeight();
        } else {
            this.dividerWidth = 0;
            this.dividerHeight = 0;
        }
        // With no divider the view skips onDraw entirely; a new drawable also changes the margins
        // measure reserves, hence requestLayout.
        this.setWillNotDraw(drawable == null);
        this.requestLayout();
    }

    /**
     * @see android.widget.LinearLayout#measureChildWithMargins(android.view.View, int, int, int, int)
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int childAt = this.indexOfChild(child);
        int orientation = this.getOrientation();
        LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
        if (this.hasDividerBeforeChild(childAt)) {
            if (orientation == LinearLayout.VERTICAL) {
                // Overwrites whatever top (or left) margin the child had with the divider
                // thickness, so an XML margin on that side is lost for such children.
                layoutParams.topMargin = this.dividerHeight;
            } else {
                layoutParams.leftMargin = this.dividerWidth;
            }
        }

        int count = this.getChildCount();
        if (childAt == count - 1 && this.hasDividerBeforeChild(count)) {
            if (orientation == LinearLayout.VERTICAL) {
                layoutParams.bottomMargin = this.dividerHeight;
            } else {
                layoutParams.rightMargin = this.dividerWidth;
            }
        }

        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    /**
     * @see android.widget.LinearLayout#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw, so they cover any overlap with the divider.
        if (this.divider != null)
            if (this.getOrientation() == VERTICAL) {
                this.drawHorizontalDividers(canvas);
            } else {
                this.drawVerticalDividers(canvas);
            }
        super.onDraw(canvas);
    }

    private void drawHorizontalDividers(Canvas canvas) {
        int count = this.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            if (child != null && child.getVisibility() != GONE)
                if (this.hasDividerBeforeChild(i)) {
                    LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                    // Draws into the top margin reserved during measure: a child at top 120 with
                    // margin 4 gets a divider from 116 to 120.
                    this.drawHorizontalDivider(canvas, child.getTop() - layoutParams.topMargin);
                }
        }

        if (this.hasDividerBeforeChild(count)) {
            View child = this.getChildAt(count - 1);
            int bottom;
            if (child == null) {
                bottom = this.getHeight() - this.getPaddingBottom() - this.dividerHeight;
            } else {
                bottom = child.getBottom();
            }
            this.drawHorizontalDivider(canvas, bottom);
        }

    }

    private void drawVerticalDividers(Canvas canvas) {
        int count = this.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            if (child != null && child.getVisibility() != GONE)
                if (this.hasDividerBeforeChild(i)) {
                    LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                    this.drawVerticalDivider(canvas, child.getLeft() - layoutParams.leftMargin);
                }
        }

        if (this.hasDividerBeforeChild(count)) {
            View child = this.getChildAt(count - 1);
            int right;
            if (child == null) {
                right = this.getWidth() - this.getPaddingRight() - this.dividerWidth;
            } else {
                right = child.getRight();
            }
            this.drawVerticalDivider(canvas, right);
        }

    }

    private void drawHorizontalDivider(Canvas canvas, int top) {
        // Spans the width inside the padding and dividerPadding. For example, a width of 300, side
        // paddings of 10 and a dividerPadding of 8 give left 18 and right 282.
        this.divider.setBounds(this.getPaddingLeft() + this.dividerPadding, top, this.getWidth() - this.getPaddingRight() - this.dividerPadding, this.dividerHeight + top);
        this.divider.draw(canvas);
    }

    private void drawVerticalDivider(Canvas canvas, int left) {
        this.divider.setBounds(left, this.getPaddingTop() + this.dividerPadding, this.dividerWidth + left, this.getHeight() - this.getPaddingBottom() - this.dividerPadding);
        this.divider.draw(canvas);
    }

    private boolean hasDividerBeforeChild(int childIndex) {
        // Index 0 and an index equal to the child count both yield false.
        if (childIndex != 0 && childIndex != this.getChildCount()) {
            if ((this.showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
                boolean result = false;

                // Scans back for any earlier child that is not GONE. With children A (GONE), B and
                // C, index 1 gives false and index 2 gives true, so only B and C are separated.
                for (int i = childIndex - 1; i >= 0; --i) {
                    if (this.getChildAt(i).getVisibility() != GONE) {
                        result = true;
                        break;
                    }
                }

                return result;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


}
