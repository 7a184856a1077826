/*
 * Stand-in for the ZLoading progress library's text indicator: draws a line of text whose
 * letters light up one after another, in the indicator color.
 */
package com.ads.mediation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class TextLoadingIndicator extends LoadingIndicator {

    private static final float DEFAULT_TEXT_SIZE_DP = 18f;
    private static final int DIM_ALPHA = 70;

    private String text = "Loading";

    public TextLoadingIndicator() {
        paint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    void setDensity(float density) {
        paint.setTextSize(DEFAULT_TEXT_SIZE_DP * density);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public long getDuration() {
        // About 150 ms per letter, plus a pause with the whole word lit.
        return Math.max(600L, (text.length() + 2) * 150L);
    }

    @Override
    public int getDesiredWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    public int getDesiredHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    public void draw(Canvas canvas, Rect bounds, float fraction) {
        if (text.isEmpty()) {
            return;
        }
        int color = paint.getColor();
        int alpha = paint.getAlpha();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = bounds.exactCenterX() - paint.measureText(text) / 2f;
        float y = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2f;
        // Letters up to this index are lit; the rest are drawn faintly.
        int lit = (int) (fraction * (text.length() + 2));
        for (int i = 0; i < text.length(); i++) {
            String letter = text.substring(i, i + 1);
            paint.setAlpha(i < lit ? alpha : DIM_ALPHA * alpha / 255);
            canvas.drawText(letter, x, y, paint);
            x += paint.measureText(letter);
        }
        paint.setColor(color);
        paint.setAlpha(alpha);
    }
}
