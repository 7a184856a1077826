// Stand-in for com.ixvedor.sight.all.iinterface.IVideoListener of the maker's "sight" ad SDK (not
// served by any registry): the events of a rewarded video.
package com.ixvedor.sight.all.iinterface;

public interface IVideoListener {
    void onAdImpression();

    void onAdClose();

    void onVideoReward();

    void onAdClicked();

    void onAdError(int errorCode);
}
