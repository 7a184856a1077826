/*
 * Binds a MoPub StaticNativeAd into a NativeAdBinder2 layout. It first reduces the layout to a
 * single content view, unwrapping one extra level when the first child is a Facebook
 * NativeAdLayout or an AdMob UnifiedNativeAdView. For a StaticNativeAd it then adds a privacy
 * icon, loads the icon and main images into new ImageViews and routes clicks on the binder's
 * clickable views to the ad; any other ad object gets only the layout reset.
 */
package com.ads.mediation;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.elradex.baseutil.base.util.LogUtils;
import com.elradex.sdk.adsdk.TapBannerAd;
import com.mopub.nativeads.NativeRendererHelper;
import com.mopub.nativeads.StaticNativeAd;

public class MopubNativeRenderer implements NativeAdCallback {

    @Override
    public void onNativeAdLoaded(NativeAdData ad, NativeAdBinder2 nativeView) {
        ViewGroup view;
        if (ad == null || nativeView == null) {
            LogUtils.w("MopubNativeAd", "params exception.");
            return;
        }
        // With either wrapper type as first child, the wrapper's own first child becomes the
        // content view.
        if (nativeView.getLayout().getChildAt(0) instanceof NativeAdLayout || nativeView.getLayout().getChildAt(0) instanceof UnifiedNativeAdView) {
            view = ((ViewGroup) ((ViewGroup) nativeView.getLayout().getChildAt(0)).getChildAt(0));
        } else {
            // The first child must be a ViewGroup; any other view fails this cast.
            view = ((ViewGroup) nativeView.getLayout().getChildAt(0));
        }
        // Detaching first is required, since Android rejects addView for a view that already has a
        // parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clearing and re-adding leaves the content view as the layout's only child, with any
        // wrapper dropped.
        nativeView.getLayout().removeAllViews();
        nativeView.getLayout().addView(view);

        if (ad.getObject() instanceof StaticNativeAd) {
            final StaticNativeAd nativeAd = (StaticNativeAd) ad.getObject();

            //隐私信息图标
            ImageView adPrivacyView = new ImageView(nativeView.getContext());
            // A 20 dp square, converted to pixels by TapBannerAd.dp2px.
            RelativeLayout.LayoutParams lpChoicePrivacy = new RelativeLayout.LayoutParams(TapBannerAd.dp2px(20.0F), TapBannerAd.dp2px(20.0F));
            // Aligned to the content view's bottom when it has an id, otherwise to the parent's
            // bottom.
            if (view.getId() != 0)
                lpChoicePrivacy.addRule(RelativeLayout.ALIGN_BOTTOM, view.getId());
            else
                lpChoicePrivacy.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            nativeView.getLayout().addView(adPrivacyView, lpChoicePrivacy);
            NativeRendererHelper.addPrivacyInformationIcon(adPrivacyView, nativeAd.getPrivacyInformationIconImageUrl(), nativeAd.getPrivacyInformationIconClickThroughUrl());

            //广告主图标
            if (nativeView.getAdIconView() != null) {
                // A null icon URL hides the icon container; the main image below uses
                // TextUtils.isEmpty, so there an empty URL hides it too.
                if (nativeAd.getIconImageUrl() != null) {
                    ImageView iconImage = new ImageView(nativeView.getContext());
                    nativeView.getAdIconView().removeAllViews();
                    nativeView.getAdIconView().addView(iconImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // The grey background sits behind the image that ImageLoader loads into it.
                    iconImage.setBackgroundColor(Color.parseColor("#bbbbbb"));
                    ImageLoader.getInstance().load(iconImage, nativeAd.getIconImageUrl());
                } else {
                    nativeView.getAdIconView().setVisibility(View.GONE);
                }
            }
            //广告主main图片
            if (nativeView.getMediaView() != null) {
                if (!TextUtils.isEmpty(nativeAd.getMainImageUrl())) {
                    ImageView mediaView = new ImageView(nativeView.getContext());
                    nativeView.getMediaView().removeAllViews();
                    nativeView.getMediaView().addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageLoader.getInstance().load(mediaView, nativeAd.getMainImageUrl());
                } else {
                    nativeView.getMediaView().setVisibility(View.GONE);
                }
            }

            //广告点击
            for (View v : nativeView.getClickableViews()) {
                // Each clickable view forwards to handleClick; exceptions are logged rather than
                // propagated out of the click handler.
                v.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            nativeAd.handleClick(v);
                        } catch (Exception e) {
                            LogUtils.w(e);
                        }
                    }
                });
            }
        }
    }
}
