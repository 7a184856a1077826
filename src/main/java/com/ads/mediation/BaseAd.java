package com.ads.mediation;

import android.content.Context;

import com.elradex.baseutil.base.database.StatisticsData;
import com.elradex.sdk.adsdk.interfaces.Ad;
import com.elradex.sdk.adsdk.interfaces.AdListener;

/**
 * The base of the sight NativeAd: one placement's ad, loaded as an interstitial, a banner, a
 * native ad or a rewarded video. It keeps the network's loaded object and hands each event on to
 * its listener, if one is set.
 */
public abstract class BaseAd implements Ad {
    protected final Context context;
    protected final String adId;
    protected String adName;
    protected Object adObject;
    protected AdListener listener;

    public BaseAd(Context context, String placementId) {
        this.context = context;
        this.adId = placementId;
    }

    /**
     * Counts one request for this placement in the statistics.
     */
    protected void reportRequest() {
        StatisticsReporter.report(new StatisticsData("", "request", adId, "", "", ""));
    }

    protected void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    protected void onAdError(String error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    protected void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    protected void onAdImpression() {
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    protected void onAdClose() {
        if (listener != null) {
            listener.onAdClose(this);
        }
    }

    protected void notifyReward() {
        if (listener != null) {
            listener.onVideoReward(this);
        }
    }
}
