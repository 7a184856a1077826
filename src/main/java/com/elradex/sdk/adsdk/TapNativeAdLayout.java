/*
 * Layout that binds a loaded TapNativeAd to caller-supplied views. The caller sets the icon,
 * media, call-to-action and click views first; setTapNativeAd then checks them and passes this
 * layout to a renderer chosen by the ad's object type. Its NativeAdBinder2 getters return those
 * same views. Any failure during rendering hides the layout.
 */
package com.elradex.sdk.adsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.elradex.baseutil.base.util.LogUtils;
import com.mopub.nativeads.StaticNativeAd;
import com.ads.mediation.AdmobNativeAd2;
import com.ads.mediation.AdmobNativeExpressAd;
import com.ads.mediation.MopubNativeRenderer;
import com.ads.mediation.NativeAdBinder;
import com.ads.mediation.NativeAdBinder2;
import com.ads.mediation.NativeAdRenderer;

import java.util.ArrayList;
import java.util.List;

public class TapNativeAdLayout extends RelativeLayout implements NativeAdBinder2 {

    private TapAdIconView mTapAdIconView;
    private TapMediaView mTapMediaView;
    private View mCallToActionView;
    private TapNativeAd mTapNativeAd;

    /**
     * Clickable views returned by getClickableViews; both setters keep the call-to-action button
     * in it, whichever runs last.
     */
    private List<View> mClickViews = new ArrayList<>();

    public TapNativeAdLayout(Context context) {
        this(context, null);
    }

    public TapNativeAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TapNativeAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置AdIconView
     */
    public TapNativeAdLayout setAdIconView(TapAdIconView view) {
        this.mTapAdIconView = view;
        return this;
    }

    /**
     * 设置mTapMediaView
     */
    public TapNativeAdLayout setTapMediaView(TapMediaView view) {
        this.mTapMediaView = view;
        return this;
    }

    /**
     * 设置CallToActionView
     */
    public TapNativeAdLayout setCallToActionView(Button button) {
        this.mCallToActionView = button;
        // Passing null leaves any earlier button in the click list.
        if (mCallToActionView != null && !mClickViews.contains(mCallToActionView)) {
            mClickViews.add(mCallToActionView);
        }
        return this;
    }

    /**
     * 设置可点击区域
     */
    public TapNativeAdLayout setClickViews(List<View> views) {
        if (views != null) {
            // Replaces the list rather than appending, and adds the button to the caller's own
            // list too; e.g. with button b set, passing [t] leaves both that list and mClickViews
            // as [t, b]. A null list changes nothing.
            mClickViews.clear();
            if (mCallToActionView != null && !views.contains(mCallToActionView)) {
                views.add(mCallToActionView);
            }
            mClickViews.addAll(views);
        }
        return this;
    }

    /**
     * 检查布局完整性并渲染布局
     */
    public void setTapNativeAd(TapNativeAd tapNativeAd) {

        // All four inputs must be set before rendering; each missing one throws
        // IllegalArgumentException before any field changes.
        if (tapNativeAd == null) {
            throw new IllegalArgumentException("tapNativeAd can not be null.");
        }

        if (mTapAdIconView == null) {
            throw new IllegalArgumentException("tapAdIconView can not be null.");
        }

        if (mCallToActionView == null) {
            throw new IllegalArgumentException("callToActionView can not be null.");
        }

        if (mTapMediaView == null) {
            throw new IllegalArgumentException("tapMediaView can not be null.");
        }

        this.mTapNativeAd = tapNativeAd;
        try {
            // Renderer exceptions are logged and the layout is hidden instead of propagating.
            init();
        } catch (Throwable e) {
            LogUtils.w("unknown error : " + e.getMessage());
            LogUtils.w(e);
            setVisibility(GONE);
        }
    }

    private void init() {
        Object object = mTapNativeAd.getObject();
        // UnifiedNativeAd covers two sources: an AdmobNativeAd2 wrapper goes to
        // AdmobNativeExpressAd, any other to NativeAdBinder.
        if (object instanceof UnifiedNativeAd) {
            if (mTapNativeAd.getObj() instanceof AdmobNativeAd2) {
                LogUtils.i("show googleadx native ad (" + mTapNativeAd.getTapId() + ")");
                new AdmobNativeExpressAd().onNativeAdLoaded(mTapNativeAd, this);
            } else {
                LogUtils.i("show admob native ad (" + mTapNativeAd.getTapId() + ")");
                new NativeAdBinder().onNativeAdLoaded(mTapNativeAd, this);
            }
        } else if (object instanceof NativeAd) {
            LogUtils.i("show facebook native ad (" + mTapNativeAd.getTapId() + ")");
            new NativeAdRenderer().onNativeAdLoaded(mTapNativeAd, this);
        } else if (object instanceof StaticNativeAd) {
            LogUtils.i("show mopub native ad (" + mTapNativeAd.getTapId() + ")");
            new MopubNativeRenderer().onNativeAdLoaded(mTapNativeAd, this);
        } else {
            // A null object from an unloaded TapNativeAd also lands here and hides the layout.
            LogUtils.w("unknown type : " + object);
            setVisibility(GONE);
        }
    }

    /**
     * These getters return the views set above; getClickableViews hands out the live list, not a
     * copy.
     */
    @Override
    public FrameLayout getAdIconView() {
        return this.mTapAdIconView;
    }

    @Override
    public FrameLayout getMediaView() {
        return this.mTapMediaView;
    }

    @Override
    public View getCtaButton() {
        return this.mCallToActionView;
    }

    @Override
    public List<View> getClickableViews() {
        return mClickViews;
    }

    @Override
    public RelativeLayout getLayout() {
        // The layout itself is the container returned for rendering.
        return this;
    }
}
