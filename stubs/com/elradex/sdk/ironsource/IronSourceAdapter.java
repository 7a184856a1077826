// Stand-in for com.elradex.sdk.ironsource.IronSourceAdapter of the maker's ad SDK (not served by
// any registry), the IronSource adapter that AdContract.AdAdapter.getAdapter loads by name. No ads
// are served: every load ends, posted on the main looper, in the listener's onError ("no fill").
package com.elradex.sdk.ironsource;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ads.mediation.AdContract;
import com.ads.mediation.AdSource;

public class IronSourceAdapter extends AdContract.AdAdapter {
    /** Group key of the interstitial being shown; IronInterstitialAd sets it before showing. */
    public static String currentGroupKey = "";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdContract.AdListener2 listener;

    @Override
    public void init(Context context, Bundle localExtras) {
    }

    @Override
    public void setAdListener(AdContract.AdListener2 adListener) {
        this.listener = adListener;
    }

    private boolean noFill(final AdSource adSource) {
        final AdContract.AdListener2 l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onError(null, "no fill (ironsource " + adSource.getPlacementId() + ")");
                }
            }
        });
        return true;
    }

    @Override
    public boolean loadVideoAd(AdSource adSource) {
        return noFill(adSource);
    }

    @Override
    public boolean loadInterstitialAd(AdSource adSource) {
        return noFill(adSource);
    }

    @Override
    public boolean loadNativeAd(AdSource adSource) {
        return noFill(adSource);
    }

    @Override
    public boolean loadBannerAd(AdSource adSource) {
        return noFill(adSource);
    }
}
