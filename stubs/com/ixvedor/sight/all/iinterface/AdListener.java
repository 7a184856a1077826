// Stand-in for com.ixvedor.sight.all.iinterface.AdListener of the maker's "sight" ad SDK (not
// served by any registry): the events of one sight ad request.
package com.ixvedor.sight.all.iinterface;

public interface AdListener {
    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, String errorMsg);

    void onAdClose(Ad ad);

    void onLoggingImpression(Ad ad);
}
