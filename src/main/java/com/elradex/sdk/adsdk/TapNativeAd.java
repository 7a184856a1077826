/*
 * Native ad handle for one tap id: load asks AdHelperProxy for an ad and keeps the raw ad when it
 * is a NativeAdData, then each NativeAdData getter delegates to it. Until that happens the text
 * getters return "" and getObject and getRating return null, which TapNativeAdLayout treats as an
 * unknown type.
 */
package com.elradex.sdk.adsdk;

import com.ads.mediation.AdContract;
import com.ads.mediation.NativeAdData;

public class TapNativeAd implements NativeAdData {

    private ITapNativeAdListener mAdListener;
    private String mTapId;
    /**
     * Set by the load callback; a later successful load replaces it.
     */
    private NativeAdData obj;

    public void setListener(ITapNativeAdListener listener) {
        this.mAdListener = listener;
    }

    public TapNativeAd(String tapId) {
        this.mTapId = tapId;
    }

    public void load() {
        AdHelperProxy.loadAd(mTapId, new AdContract.AdListener2() {
            @Override
            public void onAdLoaded(AdContract.AdInstance instance) {
                // Any other raw ad type is reported through onError with "unknown error", so the
                // listener never gets onAdLoaded without data in place.
                if (instance.getRawAd() instanceof NativeAdData) {
                    obj = (NativeAdData) instance.getRawAd();
                    if (mAdListener != null) {
                        mAdListener.onAdLoaded();
                    }

                } else {
                    onError(instance, "unknown error");
                }
            }

            @Override
            public void onAdClicked(AdContract.AdInstance instance) {
                if (mAdListener != null) {
                    mAdListener.onAdClick();
                }
            }

            @Override
            public void onError(AdContract.AdInstance instance, String error) {
                if (mAdListener != null) {
                    mAdListener.onError(error);
                }

            }

            // Impressions, closes and reward completion are ignored here.
            @Override
            public void onLoggingImpression(AdContract.AdInstance instance) {

            }

            @Override
            public void onAdClose(AdContract.AdInstance instance) {

            }

            @Override
            public void onRewardVideoComplete(AdContract.AdInstance instance) {
            }
        }, false);
    }

    @Override
    public Object getObject() {
        if (obj == null) {
            return null;
        }
        // Returns the network-specific ad object that TapNativeAdLayout inspects to pick a
        // renderer.
        return obj.getObject();
    }

    @Override
    public String getBodyString() {
        if (obj == null) {
            return "";
        }
        return obj.getBodyString();
    }

    @Override
    public Float getRating() {
        if (obj == null) {
            return null;
        }
        return obj.getRating();
    }

    @Override
    public String getTitle() {
        if (obj == null) {
            return "";
        }
        return obj.getTitle();
    }

    @Override
    public String getAdvertiser() {
        if (obj == null) {
            return "";
        }
        return obj.getAdvertiser();
    }

    @Override
    public String getCallToAction() {
        if (obj == null) {
            return "";
        }
        return obj.getCallToAction();
    }

    public String getTapId() {
        return this.mTapId;
    }

    /**
     * Exposes the wrapped NativeAdData so the layout can tell AdmobNativeAd2 apart from other
     * UnifiedNativeAd sources.
     */
    public NativeAdData getObj() {
        return this.obj;
    }
}
