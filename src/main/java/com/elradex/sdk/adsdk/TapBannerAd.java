/*
 * A banner container view: the caller sets the tap id, listener, optional background and close
 * button, then calls load. load first checks that the screen is at least 320dp wide after padding,
 * then asks AdHelperProxy for an ad and places the returned view, plus an optional close icon,
 * inside this layout. Clicking the close icon detaches the banner and, through the overridden
 * removeView, reports onAdClose.
 */
package com.elradex.sdk.adsdk;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elradex.baseutil.base.util.LogUtils;
import com.ads.mediation.DisplayUtil2;
import com.elradex.sdk.adsdk.interfaces.IBannerListener;
import com.ads.mediation.AdManager3;
import com.ads.mediation.AdContract;

public class TapBannerAd extends FrameLayout implements View.OnClickListener {

    private String mTapId;
    private IBannerListener mIBannerListener;
    private ImageView mImageView;
    /**
     * Read only when an ad arrives, so openCloseBtn must be called before the load callback fires.
     */
    private boolean showClose = false;
    /**
     * Null until the first successful load; replaced on every later one.
     */
    private AdContract.AdViewHolder mAd;

    public TapBannerAd(@NonNull Context context) {
        this(context, null);
    }

    public TapBannerAd(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TapBannerAd(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mImageView = new ImageView(context);
        // Uses Mediation.closeRes as it stands at construction; setting it later does not change
        // existing banners.
        mImageView.setImageResource(Mediation.closeRes);
        mImageView.setOnClickListener(this);
    }

    public void openCloseBtn() {
        this.showClose = true;
    }

    public void setTapId(String tapId) {
        mTapId = tapId;
    }

    public void setListener(IBannerListener IBannerListener) {
        mIBannerListener = IBannerListener;
    }

    public void setBackground(String color) {
        // Adds 5dp padding on every side, which load subtracts from the screen width;
        // Color.parseColor throws IllegalArgumentException on an unparseable string.
        setPadding(dp2px(5), dp2px(5), dp2px(5), dp2px(5));
        setBackgroundColor(Color.parseColor(color));
    }

    public void load() {

        int screenWidthInPixels = DisplayUtil2.getScreenWidthPx(getContext());
        // Example: if 320dp converts to 960px and the screen is 1000px with 30px padding per side,
        // 1000 - 60 = 940 < 960, so the error is reported and nothing is requested.
        if (screenWidthInPixels < DisplayUtil2.dpToPx(getContext(), 320) ||
                (screenWidthInPixels - getPaddingLeft() - getPaddingRight()) < DisplayUtil2.dpToPx(getContext(), 320)) {
            if (mIBannerListener != null) {
                mIBannerListener.onAdError("not enough space to show.");
            }
            return;
        }

        AdHelperProxy.loadAd(mTapId, new AdContract.AdListener2() {
            @Override
            public void onAdLoaded(AdContract.AdInstance instance) {
                if (instance != null) {
                    // Clears any earlier ad and close icon before the new view goes in.
                    removeAllViews();
                    mAd = instance.getViewHolder();
                    FrameLayout.LayoutParams mLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParams.gravity = Gravity.CENTER;

                    // An Android view can have only one parent, so the ad view is detached from
                    // any previous container first.
                    ViewParent parent = mAd.getView().getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup p = (ViewGroup) parent;
                        p.removeView(mAd.getView());
                    }

                    addView(mAd.getView(), mLayoutParams);
                    if (showClose) {
                        // The close icon is added after the ad so it draws on top, 25dp square at
                        // the top-right corner; requests whose source is the literal checked here
                        // get none.
                        if (!"baidu".equals(instance.getRequest().getSource())) {
                            LayoutParams lp = new LayoutParams(dp2px(25), dp2px(25));
                            lp.gravity = Gravity.RIGHT | Gravity.TOP;
                            addView(mImageView, lp);
                        }
                    }
                    if (mIBannerListener != null) {
                        mIBannerListener.onAdLoaded();
                    }
                } else {
                    if (mIBannerListener != null) {
                        mIBannerListener.onAdError("unknown error.");
                    }
                }
            }

            @Override
            public void onAdClicked(AdContract.AdInstance instance) {
                // Clicks go only to the onAdClick hook, not to the listener.
                onAdClick();
            }

            @Override
            public void onError(AdContract.AdInstance instance, String error) {
                if (mIBannerListener != null) {
                    mIBannerListener.onAdError(error);
                }
            }

            @Override
            public void onLoggingImpression(AdContract.AdInstance instance) {
            }

            @Override
            public void onAdClose(AdContract.AdInstance instance) {
                if (mIBannerListener != null) {
                    mIBannerListener.onAdClose();
                }
            }

            @Override
            public void onRewardVideoComplete(AdContract.AdInstance instance) {
            }
        });
    }

    public void destroy() {
        if (mAd != null) {
            mAd.render();
        }
    }

    /**
     * Empty hook for subclasses to react to ad clicks.
     */
    protected void onAdClick() {

    }

    @Override
    public void onClick(View v) {
        // Inside a ViewGroup the banner removes the ad view, detaches itself and calls destroy;
        // otherwise it is treated as attached to a window directly, and any failure there is only
        // logged.
        if (this.getParent() instanceof ViewGroup) {
            ViewGroup prentView = (ViewGroup) this.getParent();
            removeView(mAd.getView());
            prentView.removeView(this);
            destroy();
        } else {
            try {
                removeView(mAd.getView());
                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(this);
            } catch (Throwable e) {
                LogUtils.w("banner close error." + e.getMessage());
            }
        }
    }

    @Override
    public void removeView(View view) {
        // Every removal through this method reports onAdClose, including the one onClick performs.
        super.removeView(view);
        if (mIBannerListener != null) {
            mIBannerListener.onAdClose();
        }
    }

    public static int dp2px(float dpValue) {
        // Converts with the display metrics of AdManager3.getContext() rather than this view's
        // context.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, AdManager3.getContext().getResources().getDisplayMetrics());
    }
}
