// Stand-in for com.ixvedor.sight.all.ad.iinterface.IInterstitialAd of the maker's "sight" ad SDK
// (not served by any registry): the type of a loaded interstitial. Only its type is checked.
package com.ixvedor.sight.all.ad.iinterface;

public interface IInterstitialAd {
}
