/*
 * Renders a loaded Facebook Audience Network native ad into host views supplied by a
 * NativeAdBinder2. The host layout's content view is moved into a fresh NativeAdLayout, and the
 * icon and media containers are refilled with new SDK views. An AdOptionsView is pinned to the
 * bottom of the host layout, and the content view is registered with the ad for interaction. Any
 * other ad object hides the host layout.
 */
package com.ads.mediation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.elradex.baseutil.base.util.LogUtils;

public class NativeAdRenderer implements NativeAdCallback {



    @Override
    public void onNativeAdLoaded(NativeAdData nativeAdData, NativeAdBinder2 binder) {

        if(nativeAdData == null || binder == null){
            LogUtils.w("FaceBookNativeAd","params exception.");
            return;
        }

        if (nativeAdData.getObject() instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) nativeAdData.getObject();

            NativeAdLayout nativeAdLayout = new NativeAdLayout(binder.getContext());

            // 已被包裹过的布局取其内层的view
            ViewGroup mainWrap = null;

            // A previous render leaves a NativeAdLayout or UnifiedNativeAdView wrapper as the
            // first child, so the real content is that wrapper's first child; this keeps repeated
            // renders from stacking wrappers.
            if(binder.getLayout().getChildAt(0) instanceof NativeAdLayout
                    || binder.getLayout().getChildAt(0) instanceof UnifiedNativeAdView){
                mainWrap = (ViewGroup) ((ViewGroup) binder.getLayout().getChildAt(0)).getChildAt(0);
            }else{
                mainWrap = (ViewGroup) binder.getLayout().getChildAt(0);
            }


            // 从之前的view中移除
            if(mainWrap.getParent() instanceof ViewGroup){
                ((ViewGroup)mainWrap.getParent()).removeView(mainWrap);
            }


            // 清空之前的view
            binder.getLayout().removeAllViews();

            // mainWrap was detached from its old parent above because Android will not add a view
            // that still has a parent; the layout is cleared first so the new wrapper becomes its
            // only content child.
            binder.getLayout().addView(nativeAdLayout, new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            nativeAdLayout.addView(mainWrap);

            AdIconView adIconView = new AdIconView(binder.getContext());

            binder.getAdIconView().removeAllViews();
            binder.getAdIconView().addView(adIconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            AdOptionsView adOptionsView = new AdOptionsView(binder.getContext(), nativeAd, nativeAdLayout);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // The options view is added to the host layout beside the wrapper, not inside it, so
            // ALIGN_PARENT_BOTTOM places it at the host's bottom edge.
            binder.getLayout().addView(adOptionsView, layoutParams2);

            MediaView mediaView = new MediaView(binder.getContext());

            binder.getMediaView().removeAllViews();
            binder.getMediaView().addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


            // The shorter overload is used when the binder lists no clickable views; otherwise the
            // binder's list is passed along as the clickable views.
            if(binder.getClickableViews().isEmpty()){
                nativeAd.registerViewForInteraction(mainWrap,mediaView,adIconView);
            }else{
                nativeAd.registerViewForInteraction(mainWrap,mediaView,adIconView,binder.getClickableViews());
            }

        } else {
            LogUtils.w("FaceBookNativeAd","Type error, current ad is : "+nativeAdData.getObject());
            binder.getLayout().setVisibility(View.GONE);
        }

    }

}
