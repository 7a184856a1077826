/*
 * Supplies the context, layout and views that a native ad binds into, including which views accept
 * clicks.
 */
package com.ads.mediation;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.List;

public interface NativeAdBinder2 {
    View getCtaButton();
    FrameLayout getAdIconView();
    FrameLayout getMediaView();
    Context getContext();
    RelativeLayout getLayout();
    List<View> getClickableViews();
}
