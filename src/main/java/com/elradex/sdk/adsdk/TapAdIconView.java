/*
 * Plain FrameLayout subclass that TapNativeAdLayout requires as its icon slot and returns from
 * getAdIconView.
 */
package com.elradex.sdk.adsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TapAdIconView extends FrameLayout {

    public TapAdIconView(Context context) {
        this(context, null);
    }

    public TapAdIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TapAdIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
