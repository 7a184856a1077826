/*
 * Wraps one placement id for interstitial, rewarded video or banner ads. Interstitial and video
 * loads go through AdHelperProxy with mListener, while banners build a Google AdView directly;
 * either way events reach the caller's AdListener together with the mAd handle. The load method
 * called last sets mType, which decides what kind of object getAdObject hands out, so getAdObject
 * returns null until a load method has run.
 */
package com.elradex.sdk.adsdk;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.elradex.sdk.adsdk.interfaces.Ad;
import com.elradex.sdk.adsdk.interfaces.IBanner;
import com.elradex.sdk.adsdk.interfaces.IInterstitialAd;
import com.elradex.sdk.adsdk.interfaces.IVideoAd;
import com.ads.mediation.AdManager3;
import com.ads.mediation.AdContract;

public class TapAd {
    private Context mContext;
    private AdView mAdView;
    /**
     * 1 after loadInterstitialAd, 2 after loadVideo, 3 after loadBannerAd; 0 means no load yet.
     */
    private int mType;

    private com.elradex.sdk.adsdk.interfaces.AdListener mAdListener;

    private String mPlacementId;

    /**
     * This handle is passed to every listener callback. Its load methods do nothing; only
     * getPlacementId, getAdObject and destroy delegate to this TapAd.
     */
    private Ad mAd = new Ad() {
        @Override
        public void destroy() {
            if (mAdView != null) {
                mAdView.destroy();
                mAdView = null;
            }
        }

        @Override
        public String getPlacementId() {
            return mPlacementId;
        }

        @Override
        public void loadInterstitialAd() {
        }

        @Override
        public void loadVideo() {
        }

        @Override
        public void loadBannerAd() {
        }

        @Override
        public void loadNativeAd() {

        }

        @Override
        public Object getAdObject() {
            return TapAd.this.getAdObject();
        }
    };

    public TapAd(Context context, String mediationId) {
        this.mPlacementId = mediationId;
        this.mContext = context;
    }

    public void setAdListener(com.elradex.sdk.adsdk.interfaces.AdListener listener) {
        this.mAdListener = listener;
        // Registers mListener under this placement id in the AdManager3 store; mListener reads
        // mAdListener at each event, so replacing the listener later takes effect without
        // registering again.
        AdManager3.getStore(mPlacementId).putListener(mPlacementId, mListener);
    }

    /**
     * Maps mediation events to the caller's listener, passing mAd rather than the mediation
     * instance; reward completion becomes onVideoReward.
     */
    private AdContract.AdListener2 mListener = new AdContract.AdListener2() {

        @Override
        public void onAdLoaded(AdContract.AdInstance instance) {
            if (mAdListener != null) {
                mAdListener.onAdLoaded(mAd);
            }
        }

        @Override
        public void onError(AdContract.AdInstance instance, String error) {
            if (mAdListener != null) {
                mAdListener.onError(mAd, error);
            }
        }

        @Override
        public void onLoggingImpression(AdContract.AdInstance instance) {
            if (mAdListener != null) {
                mAdListener.onLoggingImpression(mAd);
            }
        }

        @Override
        public void onAdClose(AdContract.AdInstance instance) {
            if (mAdListener != null) {
                mAdListener.onAdClose(mAd);
            }
        }

        @Override
        public void onAdClicked(AdContract.AdInstance instance) {
            if (mAdListener != null) {
                mAdListener.onAdClicked(mAd);
            }
        }

        @Override
        public void onRewardVideoComplete(AdContract.AdInstance instance) {
            if (mAdListener != null) {
                mAdListener.onVideoReward(mAd);
            }
        }
    };

    public void loadInterstitialAd() {
        mType = 1;
        // Uses AdHelperProxy's two-argument loadAd, unlike PlacementAd, which passes false.
        AdHelperProxy.loadAd(mPlacementId, mListener);
    }

    public void loadVideo() {
        mType = 2;
        AdHelperProxy.loadAd(mPlacementId, mListener);
    }

    public void loadBannerAd() {
        mType = 3;
        // An earlier banner view is destroyed before being replaced, so only one AdView is held at
        // a time.
        if (mAdView != null) {
            mAdView.destroy();
        }
        mAdView = new AdView(mContext);
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        // The placement id doubles as the Google ad unit id for banners.
        mAdView.setAdUnitId(mPlacementId);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mAdListener != null) {
                    mAdListener.onAdLoaded(mAd);
                }
            }

            @Override
            public void onAdFailedToLoad(int errCode) {
                if (mAdListener != null) {
                    // The failure code is folded into text, e.g. code 3 gives "errCode : 3".
                    mAdListener.onError(mAd, "errCode : " + errCode);
                }
            }

            // Opened and left-application events are not forwarded.
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                if (mAdListener != null) {
                    mAdListener.onAdClose(mAd);
                }
            }

            @Override
            public void onAdClicked() {
                if (mAdListener != null) {
                    mAdListener.onAdClicked(mAd);
                }
            }

            @Override
            public void onAdImpression() {
                if (mAdListener != null) {
                    mAdListener.onLoggingImpression(mAd);
                }
            }
        });
        // Loading starts immediately with a default request; results arrive through the listener
        // set above.
        mAdView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

    }

    /**
     * Uses the true flag, the same one the interstitial and video wrappers pass to show.
     */
    public boolean isValid() {
        return AdHelperProxy.isLoaded(mPlacementId, true);
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    /**
     * Builds a fresh wrapper on each call; its methods read the current fields, so a banner
     * wrapper returns null once mAd.destroy has cleared mAdView.
     */
    public Object getAdObject() {
        switch (mType) {
            case 1:
                return new IInterstitialAd() {
                    @Override
                    public void show() {
                        AdHelperProxy.show(mPlacementId, true);

                    }

                    @Override
                    public boolean isLoaded() {
                        return TapAd.this.isValid();
                    }
                };

            case 2:
                // Same behaviour as the interstitial wrapper; only the interface differs.
                return new IVideoAd() {
                    @Override
                    public void show() {
                        AdHelperProxy.show(mPlacementId, true);

                    }

                    @Override
                    public boolean isLoaded() {
                        return TapAd.this.isValid();
                    }
                };
            case 3:
                return new IBanner() {
                    @Override
                    public View getAdView() {
                        return mAdView;
                    }
                };
            default:
                return null;
        }

    }

}
