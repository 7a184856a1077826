/*
 * Loads one ad for a placement from whichever network a remote JSON config names, and exposes the
 * loaded SDK object through BaseAd. Each load method moves to the main thread, records a request,
 * then starts StrategyRequest2 to fetch a config keyed by adId. The callback reads the unit ids
 * and builds and loads a Facebook, AdMob or ironSource ad. SDK listeners feed the inherited
 * onAdLoaded, onAdError, onAdClicked, onAdImpression, onAdClose and notifyReward hooks, and a
 * successful load stores the SDK object or a wrapper in the shared adObject field, which destroy
 * later unwraps and releases.
 */
package com.ixvedor.sight.all;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ads.mediation.AdmobBannerWrapper;
import com.ads.mediation.AdmobInterstitialWrapper;
import com.ads.mediation.AdMobNativeAdNoDestroy;
import com.ads.mediation.AdMobRewardedVideoAdapter;
import com.ads.mediation.MemoryConfig;
import com.ads.mediation.BaseAd;
import com.ads.mediation.StrategyError;
import com.ads.mediation.StrategyRequest2;
import com.ads.mediation.StrategyCallback;
import com.ads.mediation.StrategyRequest;
import com.ads.mediation.FacebookInterstitialWrapper;
import com.ads.mediation.FileUtil;
import com.ads.mediation.IronSourceInterstitialAdapter;
import com.ads.mediation.StatisticsReporter;
import com.ixvedor.sight.all.ad.iinterface.INativeAd;
import com.ixvedor.sight.all.iinterface.IVideoListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.elradex.baseutil.base.database.StatisticsData;
import com.elradex.baseutil.base.thread.ThreadExecutorProxy;
import com.elradex.baseutil.base.util.LogUtils;

import org.json.JSONObject;

/**
 * 多广告平台集成
 */
public class NativeAd extends BaseAd {

    /**
     * When true, an AdMob interstitial or banner load failure starts loadNativeAd for the same
     * placement instead of reporting an error; while false, the failure goes straight to onAdError
     * with a message from MemoryConfig.getErrorMessage.
     */
    private boolean useNativeFallback = false;

    /**
     * Unit ids read by loadInterstitialAd on each successful config; they start empty and keep the
     * last config's values between loads, since each load overwrites them.
     */
    private String ironSourceId = "";
    private String facebookId = "";

    /**
     * Passes the context and placement id to BaseAd; no config is fetched and no SDK object is
     * created until a load method runs.
     */
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Picks one interstitial network per config in a fixed priority: Facebook if fb_id is
     * non-blank, else AdMob if admob_id is, else ironSource. For example, a config with both
     * admob_id and fb_id set loads only the Facebook ad, and a config with only ironsource_id set
     * reaches IronSource.loadInterstitial.
     */
    @Override
    public void loadInterstitialAd() {
        // The config request and all SDK objects are created inside this runnable on the main
        // thread, so the method itself may be called from any thread.
        ThreadExecutorProxy.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The attempt is counted before the config fetch, so a config failure still leaves
                // one recorded request.
                reportRequest();
                StrategyRequest configRequest = new StrategyRequest(new StrategyCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        LogUtils.i(jsonObject.toString());

                        //判断适合家入广告
                        adName = jsonObject.optString("admob_id");
                        // optString yields an empty string for a missing key; adName is the
                        // inherited field, so every load method overwrites it with its own config.
                        facebookId = jsonObject.optString("fb_id");
                        ironSourceId = jsonObject.optString("ironsource_id", "");
                        // With all three ids blank the callback returns without starting a load or
                        // calling any hook, so the listener hears nothing for this attempt.
                        if (FileUtil.isBlankOrNull(adName) && FileUtil.isBlankOrNull(facebookId) && FileUtil.isBlankOrNull(ironSourceId)) {
                            return;
                        }

                        //json中包含Facebook给的id
                        if (!FileUtil.isBlankOrNull(facebookId)) {
                            LogUtils.i("start load fb ad : " + facebookId);
                            // The listener maps load, error, click, impression and dismiss to the
                            // BaseAd hooks; onInterstitialDisplayed is left empty, and impressions
                            // are counted from onLoggingImpression instead.
                            final InterstitialAd interstitialAd = new InterstitialAd(context, facebookId);
                            interstitialAd.setAdListener(new InterstitialAdListener() {

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    onAdError(adError.getErrorMessage());
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // adObject is assigned only once the SDK reports a loaded ad,
                                    // with the interstitial held inside the wrapper.
                                    adObject = new FacebookInterstitialWrapper(interstitialAd);
                                    NativeAd.this.onAdLoaded();
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    NativeAd.this.onAdClicked();
                                    // Click and impression hooks also send statistics carrying
                                    // adId, the network label and that network's own unit id.
                                    StatisticsReporter.sendClick(new StatisticsData("", "", adId, "", "facebook", facebookId));
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    onAdImpression();
                                    StatisticsReporter.sendImpression(new StatisticsData("", "", adId, "", "facebook", facebookId));
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    onAdClose();
                                }

                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                }
                            });
                            interstitialAd.loadAd();
                        } else if (!FileUtil.isBlankOrNull(adName)) {
                            LogUtils.i("start load admob ad : " + adName);
                            // Fully qualified because the simple name InterstitialAd is already
                            // taken by the Facebook import.
                            final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                            interstitialAd.setAdUnitId(adName);
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // With fallback on, the failure is not reported here;
                                    // loadNativeAd restarts the whole flow, including a second
                                    // reportRequest and a fresh config fetch.
                                    if (useNativeFallback) {
                                        //admob插页广告加载失败后，开启回退时改为加载原生广告
                                        loadNativeAd();
                                    } else {
                                        onAdError(MemoryConfig.getErrorMessage(errorCode));
                                    }
                                }

                                @Override
                                public void onAdLoaded() {
                                    adObject = new AdmobInterstitialWrapper(interstitialAd);
                                    NativeAd.this.onAdLoaded();
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    // Leaving the app is counted as the click, and onAdOpened
                                    // below is counted as the impression.
                                    NativeAd.this.onAdClicked();
                                    StatisticsReporter.sendClick(new StatisticsData("", "", adId, "", "admob", adName));
                                }

                                @Override
                                public void onAdClosed() {
                                    onAdClose();
                                }

                                @Override
                                public void onAdOpened() {
                                    NativeAd.this.onAdImpression();
                                    StatisticsReporter.sendImpression(new StatisticsData("", "", adId, "", "admob", adName));
                                }
                            });
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                        } else if (!FileUtil.isBlankOrNull(ironSourceId)) {
                            LogUtils.d("ironSource ad load start");
                            // The listener is set by a static IronSource call rather than on an ad
                            // object, and the load that follows takes no unit id; ironsource_id
                            // only selects this branch and labels the statistics.
                            IronSource.setInterstitialListener(new InterstitialListener() {
                                @Override
                                public void onInterstitialAdReady() {
                                    LogUtils.i("ironsource ad load suc.");
                                    adObject = new IronSourceInterstitialAdapter();
                                    onAdLoaded();
                                }

                                @Override
                                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                    onAdError(ironSourceError.getErrorMessage());
                                }

                                // b() reports a click with statistics, d() an impression with
                                // statistics, and e() a click without statistics.
                                @Override
                                public void b() {
                                    onAdClicked();
                                    StatisticsReporter.sendClick(new StatisticsData("", "", adId, "", "ironsource", ironSourceId));
                                }

                                @Override
                                public void onInterstitialAdClosed() {
                                    onAdClose();
                                }

                                @Override
                                public void d() {
                                    onAdImpression();
                                    StatisticsReporter.sendImpression(new StatisticsData("", "", adId, "", "ironsource", ironSourceId));
                                }

                                @Override
                                public void e() {
                                    onAdClicked();
                                }

                                // Show failures are ignored, so no hook fires when a loaded
                                // ironSource interstitial cannot be shown.
                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                }
                            });
                            IronSource.loadInterstitial();
                        }
                    }

                    @Override
                    public void onError(StrategyError configError) {
                        // A config fetch failure reaches onAdError with the StrategyError message,
                        // the same hook used for SDK load failures.
                        onAdError(configError.getMessage());
                    }
                }, adId);
                LogUtils.i("start load adid");
                new StrategyRequest2(context, configRequest).start();
            }
        });
    }

    /**
     * Banner loads read only admob_id from the config; fb_id and ironsource_id are not consulted
     * here.
     */
    @Override
    public void loadBannerAd() {
        ThreadExecutorProxy.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                reportRequest();
                StrategyRequest configRequest = new StrategyRequest(new StrategyCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        adName = jsonObject.optString("admob_id");
                        AdRequest adRequest = new AdRequest.Builder().build();

                        // A new AdView of standard BANNER size is created per load; it becomes
                        // adObject, wrapped, only after onAdLoaded, and destroy later detaches it
                        // from its parent.
                        final AdView adView = new AdView(context);
                        adView.setAdSize(AdSize.BANNER);
                        adView.setAdUnitId(adName);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdOpened() {
                                // Opening the banner counts as the impression and leaving the app
                                // as the click; banner events send no StatisticsReporter data.
                                NativeAd.this.onAdImpression();
                            }

                            @Override
                            public void onAdLeftApplication() {
                                NativeAd.this.onAdClicked();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                // Same fallback rule as interstitials: a native load replaces the
                                // error when useNativeFallback is set.
                                if (useNativeFallback) {
                                    //admob横幅广告加载失败后，开启回退时改为加载原生广告
                                    loadNativeAd();
                                } else {
                                    onAdError(MemoryConfig.getErrorMessage(errorCode));
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                onAdClose();
                            }

                            @Override
                            public void onAdLoaded() {
                                adObject = new AdmobBannerWrapper(adView);
                                NativeAd.this.onAdLoaded();
                            }
                        });
                        adView.loadAd(adRequest);
                    }

                    @Override
                    public void onError(StrategyError configError) {
                        onAdError(configError.getMessage());
                    }
                }, adId);
                new StrategyRequest2(context, configRequest).start();
            }
        });
    }

    /**
     * Native loads prefer AdMob over Facebook, the reverse of the interstitial order: with both
     * admob_id and fb_id set, only the AdMob AdLoader runs. If both are blank, nothing loads and
     * no hook fires. The banner and interstitial fallbacks also land here.
     */
    @Override
    public void loadNativeAd() {

        ThreadExecutorProxy.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                reportRequest();
                StrategyRequest configRequest = new StrategyRequest(new StrategyCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        //判断适合家入广告
                        adName = jsonObject.optString("admob_id");
                        String fbId = jsonObject.optString("fb_id");
                        if (!FileUtil.isBlankOrNull(adName)) {
                            // Places the AdChoices overlay in the top-right corner of the native
                            // ad.
                            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                    .build();
                            // One AdLoader accepts both content and app-install formats; whichever
                            // arrives is wrapped in AdMobNativeAdNoDestroy and becomes adObject.
                            AdLoader adLoader = new AdLoader.Builder(context, adName)
                                    .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                                        @Override
                                        public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                                            adObject = new AdMobNativeAdNoDestroy(nativeContentAd);
                                            onAdLoaded();
                                        }
                                    })
                                    .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                                        @Override
                                        public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                                            adObject = new AdMobNativeAdNoDestroy(nativeAppInstallAd);
                                            onAdLoaded();
                                        }
                                    })
                                    .withAdListener(new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            // Each override calls super first, then forwards to
                                            // the matching NativeAd hook, keeping the AdListener
                                            // base behaviour.
                                            super.onAdFailedToLoad(i);
                                            onAdError(MemoryConfig.getErrorMessage(i));
                                        }

                                        @Override
                                        public void onAdClicked() {
                                            super.onAdClicked();
                                            NativeAd.this.onAdClicked();
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            onAdClose();
                                        }

                                        @Override
                                        public void onAdImpression() {
                                            super.onAdImpression();
                                            NativeAd.this.onAdImpression();
                                        }
                                    })
                                    .withNativeAdOptions(adOptions == null ? new NativeAdOptions.Builder().build() : adOptions)
                                    .build();
                            adLoader.loadAd(new AdRequest.Builder().build());
                        } else if (!FileUtil.isBlankOrNull(fbId)) {
                            // Fully qualified because this class is also named NativeAd.
                            final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, fbId);
                            nativeAd.setAdListener(new NativeAdListener() {
                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // Only the ad this listener was attached to is accepted, and
                                    // it is stored unwrapped, unlike the AdMob branch.
                                    if (nativeAd != null && nativeAd == ad) {
                                        adObject = nativeAd;
                                        NativeAd.this.onAdLoaded();
                                    }
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    onAdError(adError.getErrorMessage());
                                }

                                @Override
                                public void onMediaDownloaded(Ad ad) {
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    NativeAd.this.onAdClicked();
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    onAdImpression();
                                }
                            });
                            nativeAd.loadAd();
                        }
                    }

                    @Override
                    public void onError(StrategyError configError) {
                        // Here a config failure goes directly to the inherited listener instead of
                        // through onAdError, and is dropped when no listener is set.
                        if (listener != null) {
                            listener.onError(NativeAd.this, configError.getMessage());
                        }
                    }
                }, adId);
                new StrategyRequest2(context, configRequest).start();
            }
        });
    }

    /**
     * Rewarded video reads only admob_id; the unit id is passed to loadAd rather than set on the
     * ad object.
     */
    @Override
    public void loadVideo() {

        ThreadExecutorProxy.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                reportRequest();
                StrategyRequest configRequest = new StrategyRequest(new StrategyCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        adName = jsonObject.optString("admob_id");
                        // The rewarded ad is obtained from MobileAds for this context rather than
                        // constructed, and setting the listener replaces any earlier one on that
                        // instance.
                        final RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
                        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                            @Override
                            public void onRewardedVideoAdLoaded() {
                                // The adapter gets its own IVideoListener that forwards
                                // impression, close, reward, click and error back to this class,
                                // in addition to the SDK listener; error codes become messages
                                // through MemoryConfig.getErrorMessage.
                                adObject = new AdMobRewardedVideoAdapter(rewardedVideoAd, new IVideoListener() {
                                    @Override
                                    public void onAdImpression() {
                                        NativeAd.this.onAdImpression();
                                    }

                                    @Override
                                    public void onAdClose() {
                                        NativeAd.this.onAdClose();
                                    }

                                    @Override
                                    public void onVideoReward() {
                                        NativeAd.this.notifyReward();
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        NativeAd.this.onAdClicked();
                                    }

                                    @Override
                                    public void onAdError(int i) {
                                        NativeAd.this.onAdError(MemoryConfig.getErrorMessage(i));
                                    }
                                });
                                onAdLoaded();
                            }

                            @Override
                            public void onRewardedVideoAdOpened() {
                                onAdImpression();
                            }

                            // Video start and completion raise no hook; the reward comes from
                            // onRewarded or the adapter's onVideoReward.
                            @Override
                            public void onRewardedVideoStarted() {

                            }

                            @Override
                            public void onRewardedVideoAdClosed() {
                                onAdClose();
                            }

                            @Override
                            public void onRewarded(RewardItem rewardItem) {
                                notifyReward();
                            }

                            @Override
                            public void onRewardedVideoAdLeftApplication() {
                                onAdClicked();
                            }

                            @Override
                            public void onRewardedVideoAdFailedToLoad(int i) {
                                onAdError(MemoryConfig.getErrorMessage(i));
                            }

                            @Override
                            public void onRewardedVideoCompleted() {

                            }
                        });
                        // Loading starts only after the listener is attached, so the load result
                        // reaches this class.
                        rewardedVideoAd.loadAd(adName, new AdRequest.Builder().build());
                    }

                    @Override
                    public void onError(StrategyError configError) {
                        onAdError(configError.getMessage());
                    }
                }, adId);
                new StrategyRequest2(context, configRequest).start();
            }
        });
    }

    /**
     * Releases the SDK object in adObject on the main thread. A wrapper implementing INativeAd is
     * first replaced in adObject by its inner object, then matched by type: AdMob native ads and
     * rewarded video are destroyed, a banner is detached, cleared and destroyed, and an AdMob
     * interstitial only loses its listener. Objects of other types, such as a raw Facebook
     * NativeAd, are left untouched, and adObject is not cleared.
     */
    @Override
    public void destroy() {
        ThreadExecutorProxy.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (adObject != null) {
                    if (adObject instanceof INativeAd) {
                        // This assignment keeps the unwrapped object in adObject, so getAdObject
                        // returns the inner SDK object afterwards.
                        adObject = ((INativeAd) adObject).getAdObject();
                    }
                    if (adObject instanceof NativeAppInstallAd) {
                        ((NativeAppInstallAd) adObject).destroy();
                    } else if (adObject instanceof NativeContentAd) {
                        ((NativeContentAd) adObject).destroy();
                    } else if (adObject instanceof AdView) {
                        AdView adView = (AdView) adObject;
                        // The banner is removed from its parent ViewGroup before destroy so the
                        // view hierarchy no longer holds the destroyed AdView.
                        ViewParent parent = adView.getParent();
                        if (parent != null && parent instanceof ViewGroup) {
                            ViewGroup viewGroup = (ViewGroup) parent;
                            viewGroup.removeView(adView);
                        }
                        // The listener is cleared before destroy so no further AdMob callback
                        // reaches this class.
                        adView.setAdListener(null);
                        adView.destroy();
                    } else if (adObject instanceof com.google.android.gms.ads.InterstitialAd) {
                        ((com.google.android.gms.ads.InterstitialAd) adObject).setAdListener(null);
                    } else if (adObject instanceof RewardedVideoAd) {
                        ((RewardedVideoAd) adObject).destroy(context);
                    }
                }
            }
        });
    }

    /**
     * Returns the inherited adId, which is also the key for every config request made here.
     */
    @Override
    public String getPlacementId() {
        return adId;
    }

    /**
     * Returns whatever the last successful load stored, or the unwrapped inner object once destroy
     * has run.
     */
    @Override
    public Object getAdObject() {
        return adObject;
    }
}
