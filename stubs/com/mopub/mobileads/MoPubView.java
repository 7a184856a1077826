// Stand-in for com.mopub.mobileads.MoPubView of the MoPub SDK (5.x): a banner view. No ads are
// served: loadAd ends, posted on the main looper, in BannerAdListener.onBannerFailed with
// MoPubErrorCode.NO_FILL. Only a test may make the next load fill, through fillNextLoadForTest.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    /** Test hook: when set, the next loadAd of any MoPubView fills (and clears it). */
    public static boolean fillNextLoadForTest;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private BannerAdListener bannerAdListener;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.bannerAdListener = listener;
    }

    public void loadAd() {
        final boolean fill = fillNextLoadForTest;
        fillNextLoadForTest = false;
        mainHandler.post(() -> {
            BannerAdListener listener = bannerAdListener;
            if (destroyed || listener == null) {
                return;
            }
            if (fill) {
                listener.onBannerLoaded(MoPubView.this);
            } else {
                listener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}
