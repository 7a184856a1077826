// Stand-in for com.facebook.ads.NativeAdLayout of the Facebook Audience Network SDK (5.x): the frame a native ad's views are laid out in.
// No ad content is served, so it stays an empty FrameLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
