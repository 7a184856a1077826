package com.ads.mediation;

import android.graphics.Canvas;

/**
 * Sizes of the on-screen canvas and of the exported bitmap, and what is painted beneath the items.
 * The view sizes are floats so that output / view gives a fractional scale.
 */
public interface CanvasSizeProvider {
    void drawCanvas(Canvas canvas);

    void setViewWidth(int width);

    void setViewHeight(int height);

    float getViewWidth();

    float getViewHeight();

    int getOutputWidth();

    int getOutputHeight();
}
