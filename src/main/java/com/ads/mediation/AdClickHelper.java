package com.ads.mediation;

import android.view.View;
import android.view.ViewGroup;

import com.elradex.sdk.adsdk.TapMediaView;
import com.ixvedor.sight.R;

/**
 * Wires a Facebook native ad's clicks in NativeAdView. The media view always takes clicks; under
 * touch type 2 the whole card does, and every view in it acts as the download button. Otherwise
 * the title and description texts stay out of it, as in NativeAdView's own click handling.
 */
public class AdClickHelper {

    public static void bindClickListeners(int touchType, ViewGroup browseContainer, View contentView, View textContentView,
                                          TapMediaView mediaView, View.OnClickListener listener) {
        mediaView.setOnClickListener(listener);
        if (touchType == 2) {
            for (View view : new View[]{browseContainer, contentView, textContentView}) {
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }

    public static boolean isClickableId(int viewId, int touchType) {
        return touchType == 2 || (viewId != R.id.ad_tv_title && viewId != R.id.ad_tv_desc);
    }
}
