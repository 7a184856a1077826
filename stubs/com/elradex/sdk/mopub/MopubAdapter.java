// Stand-in for com.elradex.sdk.mopub.MopubAdapter of the maker's ad SDK (not served by any
// registry), the MoPub adapter that AdContract.AdAdapter.getAdapter loads by name. It never fills
// (see NoFillAdapter).
package com.elradex.sdk.mopub;

import android.app.Activity;

import com.ads.mediation.AdSource;
import com.elradex.sdk.adsdk.NoFillAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MopubAdapter extends NoFillAdapter {
    /** The activity MoPub interstitials are created with; nothing sets it, so it stays null. */
    public static Activity activity;
    /** Rewarded-video requests by placement id, put by MopubRewardVideoAdWrapper before loading. */
    public static Map<String, AdSource> adDataMap = new ConcurrentHashMap<>();
    /** The rewarded-video request being shown. */
    public static AdSource currentAdData;
}
