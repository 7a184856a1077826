// Stand-in for com.mopub.nativeads.MoPubNative of the MoPub SDK (5.x): requests native ads for an
// ad unit. No ads are served: makeRequest ends, posted on the main looper, in
// MoPubNativeNetworkListener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL). Only a test may make
// the next request fill, through fillNextLoadForTest: it delivers a StaticNativeAd with no assets.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {
    /** Test hook: when set, the next makeRequest of any MoPubNative fills (and clears it). */
    public static boolean fillNextLoadForTest;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MoPubNativeNetworkListener networkListener;
    private final List<MoPubStaticNativeAdRenderer> renderers = new ArrayList<>();

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.networkListener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void makeRequest(RequestParameters requestParameters) {
        final boolean fill = fillNextLoadForTest;
        fillNextLoadForTest = false;
        mainHandler.post(() -> {
            if (networkListener == null) {
                return;
            }
            StaticNativeAd ad = new StaticNativeAd();
            if (fill && supported(ad)) {
                networkListener.onNativeLoad(new NativeAd(ad));
            } else {
                networkListener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            }
        });
    }

    private boolean supported(BaseNativeAd ad) {
        for (MoPubStaticNativeAdRenderer renderer : renderers) {
            if (renderer.supports(ad)) {
                return true;
            }
        }
        return false;
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
