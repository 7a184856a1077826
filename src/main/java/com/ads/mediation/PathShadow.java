/*
 * Draws a two-layer shadow shaped like an arbitrary path. drawItem stores the config, records the
 * item's top-left as a translation offset and sets up black paints with the configured alpha and
 * blur; draw then paints the path twice, each copy shifted diagonally by that layer's offset. The
 * path is in item-local coordinates and starts empty unless setPath supplies one.
 */
package com.ads.mediation;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public class PathShadow implements ShadowRenderer {
    /**
     * Null until drawItem runs; draw paints nothing while it is null.
     */
    protected ShadowConfig config;
    protected Path path;
    private ShapeDrawable bottomShadow = new ShapeDrawable(new RectShape());
    /**
     * Top-left of the item in canvas coordinates, used to move the item-local path into place.
     */
    protected PointF offset = new PointF();
    private ShapeDrawable topShadow = new ShapeDrawable(new RectShape());

    public PathShadow() {
        path = new Path();
    }

    public void setPath( Path path) {
        this.path = path;
    }

    @Override
    public void drawItem(ShadowConfig config, int contentStart, int top,
                         int contentEnd, int cardE) {
         this.config = config;
        offset.x = contentStart;
        offset.y = top;

        // A blur of zero or less removes the mask filter so a blur from an earlier config is not
        // reused.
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
        if (config != null) {
            canvas.translate(offset.x, offset.y);

            // The same offset is used for x and y, so topOffset 4 moves that layer 4 px right and
            // 4 px down.
            canvas.translate(config.topOffset, config.topOffset);
            canvas.drawPath(path, topShadow.getPaint());
            // Each shift is undone right after its layer so the canvas matrix ends where it
            // started and later drawing by the caller is not moved.
            canvas.translate(-config.topOffset, -config.topOffset);

            // The top layer was drawn first here, so the bottom layer paints over it where they
            // overlap.
            canvas.translate(config.bottomOffset, config.bottomOffset);
            canvas.drawPath(path, bottomShadow.getPaint());
            canvas.translate(-config.bottomOffset, -config.bottomOffset);

            canvas.translate(-offset.x, -offset.y);
        }
    }
}
