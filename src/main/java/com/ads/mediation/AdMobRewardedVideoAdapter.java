package com.ads.mediation;

import com.elradex.sdk.adsdk.interfaces.IVideoAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ixvedor.sight.all.iinterface.IVideoListener;

/**
 * Hands a loaded AdMob rewarded video on. Showing it routes the video's events to the given
 * listener.
 */
public class AdMobRewardedVideoAdapter implements IVideoAd {
    private final RewardedVideoAd ad;
    private final IVideoListener listener;

    public AdMobRewardedVideoAdapter(RewardedVideoAd ad, IVideoListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void show() {
        ad.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
                listener.onAdImpression();
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                listener.onAdClose();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                listener.onVideoReward();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                listener.onAdClicked();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                listener.onAdError(errorCode);
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        ad.show();
    }

    @Override
    public boolean isLoaded() {
        return ad.isLoaded();
    }
}
