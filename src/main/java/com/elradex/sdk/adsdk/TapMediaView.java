/*
 * Plain FrameLayout subclass that TapNativeAdLayout requires as its media slot and returns from
 * getMediaView.
 */
package com.elradex.sdk.adsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TapMediaView extends FrameLayout {

    public TapMediaView(Context context) {
        this(context, null);
    }

    public TapMediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TapMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
