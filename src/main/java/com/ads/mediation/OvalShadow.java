/*
 * Draws a two-layer oval shadow: drawItem computes the bounds and paints of a top and a bottom
 * oval from a ShadowConfig, and draw paints them. drawItem must run before draw; until then both
 * ovals have empty bounds.
 */
package com.ads.mediation;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class OvalShadow implements ShadowRenderer {
    private ShapeDrawable bottomShadow = new ShapeDrawable(new OvalShape());
    private RectF bottomBounds = new RectF();
    private RectF topBounds = new RectF();
    private ShapeDrawable topShadow = new ShapeDrawable(new OvalShape());

    @Override
    public void drawItem(ShadowConfig config, int contentStart, int top, int contentEnd, int cardE) {
        // Both ovals span the item horizontally and are moved down by their own offsets; with top
        // 10, cardE 110 and topOffset 4 the top oval runs from 14 to 114.
        topBounds.left = contentStart;
        topBounds.top = top + config.topOffset;
        topBounds.right = contentEnd;
        topBounds.bottom = cardE + config.topOffset;

        bottomBounds.left = contentStart;
        bottomBounds.top = top + config.bottomOffset;
        bottomBounds.right = contentEnd;
        bottomBounds.bottom = cardE + config.bottomOffset;

        // Black at the configured alpha; a blur of zero or less clears any earlier mask filter so
        // a blur from a previous config is not kept.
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
    public void draw( Canvas canvas) {
        // The bottom oval is drawn first, so the top one paints over it where they overlap.
        canvas.drawOval(bottomBounds, bottomShadow.getPaint());
        canvas.drawOval(topBounds, topShadow.getPaint());
    }

}
