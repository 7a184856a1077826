// Stand-in for com.elradex.sdk.mopub.MopubAdapter of the maker's ad SDK (not served by
// any registry), the MoPub adapter that AdContract.AdAdapter.getAdapter loads by name. No ads
// are served: every load ends, posted on the main looper, in the listener's onError ("no fill").
package com.elradex.sdk.mopub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ads.mediation.AdContract;
import com.ads.mediation.AdSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MopubAdapter extends AdContract.AdAdapter {
    /** The activity MoPub interstitials are created with; init keeps it when given one. */
    public static Activity activity;
    /** Rewarded-video requests by placement id, put by MopubRewardVideoAdWrapper before loading. */
    public static Map<String, AdSource> adDataMap = new ConcurrentHashMap<>();
    /** The rewarded-video request being shown. */
    public static AdSource currentAdData;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdContract.AdListener2 listener;

    @Override
    public void init(Context context, Bundle localExtras) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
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
                    l.onError(null, "no fill (mopub " + adSource.getPlacementId() + ")");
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
