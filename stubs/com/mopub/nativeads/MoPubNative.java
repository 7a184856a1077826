// Stand-in for com.mopub.nativeads.MoPubNative of the MoPub SDK (5.x): requests native ads for an
// ad unit. No ads are served: makeRequest ends, posted on the main looper, in
// MoPubNativeNetworkListener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL), so no renderer is ever
// used.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPubNative {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MoPubNativeNetworkListener networkListener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.networkListener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
    }

    public void makeRequest(RequestParameters requestParameters) {
        mainHandler.post(() -> {
            if (networkListener != null) {
                networkListener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            }
        });
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
