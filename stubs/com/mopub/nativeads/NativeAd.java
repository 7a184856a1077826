// Stand-in for com.mopub.nativeads.NativeAd of the MoPub SDK (5.x): a loaded native ad around its
// BaseNativeAd, reporting the ad's clicks to its MoPubNativeEventListener.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    private final BaseNativeAd baseNativeAd;
    private MoPubNativeEventListener eventListener;

    public NativeAd(BaseNativeAd baseNativeAd) {
        this.baseNativeAd = baseNativeAd;
        baseNativeAd.setOwner(this);
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.eventListener = listener;
    }

    void onAdClicked(View view) {
        if (eventListener != null) {
            eventListener.onClick(view);
        }
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
