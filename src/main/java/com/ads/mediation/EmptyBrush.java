package com.ads.mediation;

import android.graphics.Canvas;

/**
 * Stroke made when no style is selected: it records its points and draws nothing.
 */
public class EmptyBrush extends BaseBrush {

    @Override
    public void onDraw(Canvas canvas) {
    }
}
