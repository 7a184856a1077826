// Stand-in for com.elradex.sdk.ironsource.IronSourceAdapter of the maker's ad SDK (not served by
// any registry), the IronSource adapter that AdContract.AdAdapter.getAdapter loads by name. It
// never fills (see NoFillAdapter).
package com.elradex.sdk.ironsource;

import com.elradex.sdk.adsdk.NoFillAdapter;

public class IronSourceAdapter extends NoFillAdapter {
    /** Group key of the interstitial being shown; IronInterstitialAd sets it before showing. */
    public static String currentGroupKey = "";
}
