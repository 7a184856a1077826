package com.ads.mediation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixvedor.sight.all.NativeAd;
import com.ixvedor.sight.all.ad.iinterface.IInterstitialAd;

public class FloatBallView {
    private Builder builder;
    private WindowManager windowManager;
    private boolean shown = false;
    private BaseFloatView contentView;
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public FloatBallView(Builder builder) {
        this.builder = builder;
        windowManager = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public Builder getBuilder() {
        return builder;
    }

    private void initView() {
        if (builder.viewType == 0) {
            throw new RuntimeException("must add viewType...");
        }

        contentView = FloatViewFactory.createView(builder);
        if (contentView == null) {
            throw new RuntimeException("content is null...");
        }

        contentView.setOnAdClickListener(new OnAdClickListener() {
            @Override
            public void onAdClick() {
                postHideDelayed(1000);

                if (!DebugConfig.debug) {
                    if (builder.adData != null) {
                        Object o = builder.adData;
                        if (o instanceof NativeAd) {
                            Object adObject = ((NativeAd) o).getAdObject();
                            if (adObject instanceof IInterstitialAd) {
                                ((IInterstitialAd) adObject).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onCloseClick() {
                hide();

                if (builder.clickData != null) {
                    FloatBallAdDisplay.getInstance(builder.context).showNativeAd(builder.clickData, builder.clickKey, builder.clickType);
                }
            }
        });

        initLayoutParams();
    }

    private void initLayoutParams() {
        if (builder.layoutParams == null) {
            builder.layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL),
                    PixelFormat.TRANSLUCENT);

            builder.layoutParams.gravity = Gravity.TOP;
            builder.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    /**
     * 显示方法，适应各个系统版本
     */
    @SuppressLint("NewApi")
    public void show2() {
        initView();

        if (shown) {
            try {
                windowManager.removeView(contentView);
            } catch (Exception ignored) {
            }
        }

        if ((DeviceInfo.getAndroidVersion(builder.context) >= 23)
                && ((Build.VERSION.SDK_INT < 26) || (!Settings.canDrawOverlays(builder.context)))
                && (Build.VERSION.SDK_INT >= 23)) {
            try {
                builder.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                contentView.prepare();
                windowManager.addView(contentView, builder.layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    builder.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    builder.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
                contentView.prepare();
                windowManager.addView(contentView, builder.layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //标志悬浮窗口
        shown = true;

        contentView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                recordShow("float_ball_scene_ad");

                postHideDelayed(builder.hideDelay);

                if (builder.callback != null) {
                    builder.callback.onShown();
                }
                if (contentView != null) {
                    contentView.onShow();
                }
            }
        });
    }

    public void recordShow(String key) {
        PrefsHelper.putValue(builder.context, key + "_time", System.currentTimeMillis());
        int times = PrefsHelper.getPreferences(builder.context).getInt(key + "_show_times", 0);
        PrefsHelper.putValue(builder.context, key + "_show_times", times + 1);
    }

    private void postHideDelayed(long delayMillis) {
        ThreadUtils.postMainDelayed(hideRunnable,delayMillis);
    }

    public void hide() {
        try {
            if (contentView != null) {
                if (shown) {
                    contentView.release();
                    windowManager.removeView(contentView);
                    shown = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShown() {
        return shown;
    }

    public interface ViewCallback {
        /**
         * 准备完毕，即将显示
         */
        void onPrepare();

        /**
         * 已经显示
         */
        void onShown();

        /**
         * 隐藏
         */
        void onHidden();

        /**
         * 移除
         */
        void onRemoved();
    }

    public interface OnAdClickListener {
        /**
         * 广告点击
         */
        void onAdClick();

        /**
         * 关闭点击
         */
        void onCloseClick();
    }

    public static class Builder {
        public final Context context;
        public WindowManager.LayoutParams layoutParams;
        public ViewCallback callback;
        public Object adData;
        public String adKey;
        public int viewType;
        public int hideDelay;

        public Object clickData;
        public String clickKey;
        public int clickType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutParams(WindowManager.LayoutParams params) {
            layoutParams = params;
            return this;
        }

        public Builder setAdData(Object data) {
            adData = data;
            return this;
        }

        public Builder setHideDelay(int delay) {
            hideDelay = delay;
            return this;
        }

        public Builder setClickData(Object data) {
            clickData = data;
            return this;
        }

        public Builder setCallback(ViewCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setViewType(int type) {
            viewType = type;
            return this;
        }

        public Builder setAdKey(String key) {
            adKey = key;
            return this;
        }

        public Builder setClickKey(String key) {
            clickKey = key;
            return this;
        }

        public Builder setClickType(int type) {
            clickType = type;
            return this;
        }

        public FloatBallView build() {
            return new FloatBallView(this);
        }
    }
}
