// Stand-in for com.mopub.nativeads.NativeAd of the MoPub SDK (5.x): a loaded native ad around its
// BaseNativeAd. No native ad is served (MoPubNative never fills), so none is ever made.
package com.mopub.nativeads;

import android.view.View;

public abstract class NativeAd {
    public abstract BaseNativeAd getBaseNativeAd();

    public abstract void setMoPubNativeEventListener(MoPubNativeEventListener listener);

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
