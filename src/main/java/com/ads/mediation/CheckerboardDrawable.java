/*
 * Draws an endless two-color checkerboard. The Builder collects a cell size and two colors, the
 * constructor copies them, and buildPattern paints one 2×2-cell bitmap a single time. draw then
 * fills the whole canvas with a paint whose shader repeats that bitmap in both directions. Alpha
 * and color-filter changes go to the same paint.
 */
package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CheckerboardDrawable extends Drawable {
    private int cellSize;
    private int firstColor;
    private int secondColor;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static CheckerboardDrawable create() {
        return new Builder().build();
    }

    private CheckerboardDrawable(Builder builder) {
        this.cellSize = builder.cellSize;
        // The builder's second color is stored as firstColor and its first color as secondColor.
        this.firstColor = builder.secondColor;
        this.secondColor = builder.firstColor;

        buildPattern();

    }

    private void buildPattern() {
        // With the default cell size of 40 the tile is 80×80 pixels. The cells at (0,0) and
        // (40,40) get firstColor; the cells at (0,40) and (40,0) get secondColor.
        int size = this.cellSize * 2;
        Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStyle(Paint.Style.FILL);

        Canvas renderer = new Canvas(bm);
        Rect rect = new Rect(0, 0, cellSize, cellSize);
        rectPaint.setColor(firstColor);
        renderer.drawRect(rect, rectPaint);
        // Each offset is relative to the last position: from (0,0) to (cell,cell), then one cell
        // back horizontally to (0,cell), then to (cell,0).
        rect.offset(cellSize, cellSize);
        renderer.drawRect(rect, rectPaint);
        rectPaint.setColor(secondColor);
        rect.offset(-cellSize, 0);
        renderer.drawRect(rect, rectPaint);
        rect.offset(cellSize, -cellSize);
        renderer.drawRect(rect, rectPaint);

        paint.setShader(new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // drawPaint ignores the drawable's bounds and covers the canvas's whole clip, with the
        // shader supplying the pattern.
        canvas.drawPaint(paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    public static final class Builder {
        /**
         * Defaults used when a setter is not called, and always by create().
         */
        private int cellSize = 40;
        private int firstColor = -789517;
        private int secondColor = -4013374;

        public Builder() {
        }

        public CheckerboardDrawable.Builder setCellSize(int cellSize) {
            this.cellSize = cellSize;
            return this;
        }

        public CheckerboardDrawable.Builder setSecondColor(int secondColor) {
            this.secondColor = secondColor;
            return this;
        }

        public CheckerboardDrawable.Builder setFirstColor(int firstColor) {
            this.firstColor = firstColor;
            return this;
        }

        public CheckerboardDrawable build() {
            return new CheckerboardDrawable(this);
        }
    }
}
