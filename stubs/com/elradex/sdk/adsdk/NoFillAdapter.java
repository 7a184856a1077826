// Part of the stand-ins for the maker's ad SDK (not a class of it): what its network adapters
// IronSourceAdapter and MopubAdapter share. No ads are served: every load ends, posted on the
// main looper, in the listener's onError ("no fill").
package com.elradex.sdk.adsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ads.mediation.AdContract;
import com.ads.mediation.AdSource;

public abstract class NoFillAdapter extends AdContract.AdAdapter {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdContract.AdListener2 listener;

    @Override
    public void init(Context context, Bundle localExtras) {
    }

    @Override
    public void setAdListener(AdContract.AdListener2 adListener) {
        this.listener = adListener;
    }

    private boolean noFill() {
        final AdContract.AdListener2 l = listener;
        mainHandler.post(() -> {
            if (l != null) {
                l.onError(null, "no fill");
            }
        });
        return true;
    }

    @Override
    public boolean loadVideoAd(AdSource adSource) {
        return noFill();
    }

    @Override
    public boolean loadInterstitialAd(AdSource adSource) {
        return noFill();
    }

    @Override
    public boolean loadNativeAd(AdSource adSource) {
        return noFill();
    }

    @Override
    public boolean loadBannerAd(AdSource adSource) {
        return noFill();
    }
}
