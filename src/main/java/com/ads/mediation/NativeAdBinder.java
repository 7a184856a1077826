package com.ads.mediation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elradex.baseutil.base.util.LogUtils;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Renders an AdMob unified native ad into the binder's layout: the layout's content view is
 * re-wrapped in a fresh UnifiedNativeAdView, and the icon and media containers get the ad's views.
 */
public class NativeAdBinder implements NativeAdCallback {

    @Override
    public void onNativeAdLoaded(NativeAdData nativeAdData, NativeAdBinder2 binder) {
        if (nativeAdData == null || binder == null) {
            LogUtils.w("AdmobNativeAd", "params exception.");
            return;
        }
        if (!(nativeAdData.getObject() instanceof UnifiedNativeAd)) {
            LogUtils.w("AdmobNativeAd", "Type error, current ad is : " + nativeAdData.getObject());
            binder.getLayout().setVisibility(View.GONE);
            return;
        }
        ViewGroup layout = binder.getLayout();
        // Content from an earlier render sits inside a network wrapper; unwrap it so wrappers do
        // not nest.
        ViewGroup mainWrap;
        if (layout.getChildAt(0) instanceof NativeAdLayout
                || layout.getChildAt(0) instanceof UnifiedNativeAdView) {
            mainWrap = (ViewGroup) ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
        } else {
            mainWrap = (ViewGroup) layout.getChildAt(0);
        }
        if (mainWrap.getParent() instanceof ViewGroup) {
            ((ViewGroup) mainWrap.getParent()).removeView(mainWrap);
        }
        layout.removeAllViews();

        UnifiedNativeAdView adView = new UnifiedNativeAdView(binder.getContext());
        layout.addView(adView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.addView(mainWrap);

        if (binder.getAdIconView() != null) {
            binder.getAdIconView().removeAllViews();
            binder.getAdIconView().addView(new ImageView(binder.getContext()),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adView.setImageView(binder.getAdIconView());
        }
        if (binder.getMediaView() != null) {
            MediaView mediaView = new MediaView(binder.getContext());
            binder.getMediaView().removeAllViews();
            binder.getMediaView().addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adView.setMediaView(mediaView);
        }
        adView.setCallToActionView(binder.getCtaButton());
    }
}
