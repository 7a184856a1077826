// Stand-in for com.ixvedor.sight.all.ad.iinterface.IInterstitialAd of the maker's "sight" ad SDK
// (not served by any registry): a loaded interstitial that can be shown.
package com.ixvedor.sight.all.ad.iinterface;

public interface IInterstitialAd {
    void show();
}
