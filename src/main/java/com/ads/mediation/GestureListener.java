/*
 * Receives drag offsets, scale factors and scaling about a view point.
 */
package com.ads.mediation;

import android.graphics.PointF;
import android.view.View;

public interface GestureListener {
    void onMove(float dx, float dy);

    void onScale(float scale);

    void onScaleAt(float scale, PointF center, View view);
}
