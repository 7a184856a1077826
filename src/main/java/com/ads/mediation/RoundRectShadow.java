/*
 * Draws a two-layer rounded-rectangle shadow. drawItem sets integer bounds for a top and a bottom
 * rectangle from the item edges plus each layer's vertical offset and sets up black paints with
 * the configured alpha and blur; draw fills both with one shared corner radius. The radius stays
 * 0, giving square corners, until setCornerRadius is called.
 */
package com.ads.mediation;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public class RoundRectShadow implements ShadowRenderer {
    private ShapeDrawable bottomShadow = new ShapeDrawable(new RectShape());
    private android.graphics.Rect bottomBounds = new android.graphics.Rect();
    private float cornerRadius;
    private Rect topBounds = new Rect();
    private ShapeDrawable topShadow = new ShapeDrawable(new RectShape());

    @Override
    public void drawItem(ShadowConfig config, int contentStart, int top, int contentEnd, int cardE) {
        topBounds.left = contentStart;
        // The int cast truncates toward zero: top 10 with offset 2.7 gives 12, and with offset
        // -2.7 gives 7 because 7.3 is cut to 7.
        topBounds.top = (int) (top + config.topOffset);
        topBounds.right = contentEnd;
        topBounds.bottom = (int) (cardE + config.topOffset);

        bottomBounds.left = contentStart;
        bottomBounds.top = (int) (top + config.bottomOffset);
        bottomBounds.right = contentEnd;
        bottomBounds.bottom = (int) (cardE + config.bottomOffset);

        // A blur of zero or less clears the mask filter so an earlier blur is not carried over to
        // this config.
        topShadow.getPaint().setColor(Color.argb(config.topAlpha, 0, 0, 0));
        if (0 < config.topBlur) {
            topShadow.getPaint().setMaskFilter(
                    new BlurMaskFilter(config.topBlur, BlurMaskFilter.Blur.NORMAL));
        } else {
            topShadow.getPaint().setMaskFilter(null);
        }
        bottomShadow.getPaint().setColor(Color.argb(config.bottomAlpha, 0, 0, 0));
        if (0 < config.bottomBlur) {
            bottomShadow.getPaint().setMaskFilter(
                    new BlurMaskFilter(config.bottomBlur, BlurMaskFilter.Blur.NORMAL));
        } else {
            bottomShadow.getPaint().setMaskFilter(null);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The bottom layer is painted first so the top sits over it; a new RectF converts the
        // integer bounds on each draw.
        canvas.drawRoundRect(new RectF(bottomBounds), cornerRadius, cornerRadius,
                bottomShadow.getPaint());
        canvas.drawRoundRect(new RectF(topBounds), cornerRadius, cornerRadius, topShadow.getPaint());
    }

    public void setCornerRadius( float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

}
