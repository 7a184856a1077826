/*
 * Wraps one TapAd placement so it can be loaded as an interstitial or a video and shown later. A
 * load call records the requested type, sets a loading flag and starts the SDK request; the SDK
 * listener clears the flag on success or error, keeps the returned Ad and its load time, and
 * forwards load, close, impression and reward events to the one registered LoadableAd.Listener.
 * isLoaded2 and show3 inspect the stored Ad's underlying object to tell interstitial from video. A
 * main-looper handler repeats the last requested load type on message 1.
 */
package com.ads.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elradex.sdk.adsdk.TapAd;
import com.elradex.sdk.adsdk.interfaces.Ad;
import com.elradex.sdk.adsdk.interfaces.AdListener;
import com.elradex.sdk.adsdk.interfaces.IInterstitialAd;
import com.elradex.sdk.adsdk.interfaces.IVideoAd;

import java.util.Locale;

public class TapAdWrapper implements InterstitialAd2, VideoAd {

    private static final String TAG = "====AdWrapper----";
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, thirty minutes.
     */
    private static final long EXPIRY_MILLIS = 30 * 60 * 1000;

    /**
     * Blocks overlapping requests: set before each SDK load and cleared only by onAdLoaded or
     * onError.
     */
    private boolean loading = false;
    private TapAd tapAd;
    private Ad ad;
    private String tapId;
    private LoadableAd.Listener listener;
    /**
     * Wall-clock time of the latest successful load, from System.currentTimeMillis.
     */
    private long loadedAt;
    /**
     * Last requested kind: 1 interstitial, 2 video, 0 before any load; the handler uses it to
     * choose which load to repeat.
     */
    private int loadType;

    /**
     * Bound to the main looper, so a reload triggered by message 1 runs on the main thread
     * whichever thread posted it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                if (loadType == 1){
                    loadInterstitial();
                } else if (loadType == 2) {
                    loadVideo();
                }
            }
        }
    };

    public TapAdWrapper(Context context, String tapId) {
        this.tapId = tapId;
        tapAd = new TapAd(context, tapId);
        tapAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, String error) {
                AdLog.info(TAG, String.format(Locale.getDefault(),
                        "onError(tapId : %s, errMsg : %s)", tapId, error));
                super.onError(ad, error);
                // Clearing the flag lets the next load call start a new request; the registered
                // listener is not told about the error.
                loading = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLog.info(TAG, String.format(Locale.getDefault(),
                        "onAdLoaded(tapId : %s)", tapId));
                super.onAdLoaded(ad);
                loading = false;
                // The qualifier is needed because the parameter named ad hides the field.
                TapAdWrapper.this.ad = ad;
                loadedAt = System.currentTimeMillis();
                AdLog.info(TAG, loadedAt+"");
                if (listener != null) listener.onLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdLog.info(TAG, String.format(Locale.getDefault(),
                        "onAdClicked(tapId : %s)", tapId));
                super.onAdClicked(ad);
            }

            @Override
            public void onAdClose(Ad ad) {
                AdLog.info(TAG, String.format(Locale.getDefault(),
                        "onAdClose(tapId : %s)", tapId));
                super.onAdClose(ad);
                if (listener != null) listener.onClosed();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                AdLog.info(TAG, String.format(Locale.getDefault(),
                        "onLoggingImpression(tapId : %s)", tapId));
                super.onLoggingImpression(ad);
                if (listener != null) listener.onImpression();
            }

            @Override
            public void onVideoReward(Ad ad) {
                AdLog.info(TAG, String.format(Locale.getDefault(),
                        "onVideoReward(tapId : %s)", tapId));
                super.onVideoReward(ad);
                if (listener != null) listener.onRewarded();
            }
        });
    }

    @Override
    public void loadVideo() {
        // Cancels any queued message-1 reload first, so a manual load is not followed by a second
        // queued one.
        handler.removeMessages(1);
        loadType = 2;
        // A call made while a request is in flight is dropped, but loadType is already updated, so
        // a later handler reload uses the newest type.
        if (loading) {
            AdLog.info(TAG, "ad (tapId = " + tapAd.getPlacementId() + ") is Loading, please load again later.");
            return;
        }
        loading = true;
        tapAd.loadVideo();
    }

    @Override
    public void loadInterstitial() {
        handler.removeMessages(1);
        loadType = 1;

        if (loading) {
            AdLog.info(TAG, "ad (tapId = " + tapAd.getPlacementId() + ") is Loading, please load again later.");
            return;
        }
        loading = true;
        tapAd.loadInterstitialAd();
    }

    @Override
    public void setListener(LoadableAd.Listener listener) {
        this.listener = listener;
    }

    /**
     * 是否加载成功
     */
    @Override
    public boolean isLoaded2() {
        // False until the first successful load; after that the answer comes from the SDK object's
        // own isLoaded, not from the wrapper's state.
        if (ad == null) return false;
        Object obj = ad.getAdObject();
        if (obj instanceof IInterstitialAd) {
            return ((IInterstitialAd) obj).isLoaded();
        } else if (obj instanceof IVideoAd) {
            return ((IVideoAd) obj).isLoaded();
        }
        return false;
    }

    @Override
    public void show3() {
        // ad stays null until onAdLoaded has run, so call this only after isLoaded2 returns true.
        Object obj = ad.getAdObject();
        if (obj instanceof IInterstitialAd) {
            ((IInterstitialAd) obj).show();
        } else if (obj instanceof IVideoAd) {
            ((IVideoAd) obj).show();
        }
    }
}
