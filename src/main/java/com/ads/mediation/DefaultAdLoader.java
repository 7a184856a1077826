/*
 * Keeps one interstitial and one rewarded video preloaded for the slots "default_interstitial" and
 * "default_reward_video". Each load method first checks for a top activity and for an ad that is
 * already ready or loading. It then picks a source from the slot's strategy and passes it to a
 * start method, which creates the adapter, attaches a listener and requests the ad. The listener
 * reports statistics, schedules capped retries on error and a 30-minute refresh on fill, and
 * forwards user events to the app listener looked up by placementKey. Both slots share the static
 * placementKey, and each slot has its own handler and retry counter.
 */
package com.ads.mediation;

import android.os.Handler;

import com.elradex.baseutil.base.database.StatisticsData;
import com.elradex.baseutil.base.thread.ThreadExecutorProxy;
import com.elradex.baseutil.base.util.LogUtils;

public class DefaultAdLoader {
    private static DefaultAdLoader instance;

    /**
     * Lazily creates the shared loader. The inner null check stops two threads that both passed
     * the outer check from each creating an instance.
     */
    public static DefaultAdLoader getInstance(){
        if (null == instance){
            synchronized (DefaultAdLoader.class){
                if (instance == null)
                    instance = new DefaultAdLoader();
            }
        }
        return instance;
    }

    /**
     * Each call does its own ready and loading checks, so calling this repeatedly does not stack
     * requests for a slot that is already served.
     */
    public void loadAll(){
        loadInterstitial();
        loadRewardVideo();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the loader. The first
     * getInstance call must therefore come from a thread that has a Looper, or construction
     * throws.
     */
    private Handler interstitialHandler = new Handler();
    private Handler rewardHandler = new Handler();

    /**
     * A value of 1 means no failures since the last fill. The retry delay is (count - 1) * 30 s,
     * so the first retry runs immediately.
     */
    private int interstitialRetryCount = 1;
    private int videoRetryCount = 1;

    public void loadInterstitial(){
        // Returns without scheduling a retry, so loading resumes only when something calls this
        // again.
        if (AdManager3.getTopActivity() == null){
            LogUtils.i("DefaultInterstitialAd", "load fail( activity == null)");
            return;
        }
        try{
            AdContract.AdInstance instance = AdManager3.findReadyAd("default_interstitial");
            // An existing ready or in-flight ad for the slot ends the call, which keeps one
            // request per slot at a time.
            if (instance != null || AdManager3.hasLoadingAd("default_interstitial")){
                return;
            }

            // Clears queued retries before a fresh load, so a pending retry cannot start a second
            // request.
            interstitialHandler.removeCallbacksAndMessages(null);
            Strategy strategy = AdPositionRegistry.getInstance().getAdStrategy("default_interstitial");
            if (strategy != null){
                // A null pick is tolerated because startInterstitialLoad returns at once on null.
                AdSource adSource = AdManager3.pickAd(0, strategy.getAdSources());
                startInterstitialLoad(adSource);
            }
        }catch (Throwable e){
            LogUtils.w(e);
        }
    }

    /**
     * Static and shared by both slots. Every forwarding callback uses it to find the app listener
     * in the "default_interstitial" store. Until it is assigned, lookups use the empty key.
     */
    public static String placementKey = "";

    public void loadRewardVideo(){
        if (AdManager3.getTopActivity() == null){
            LogUtils.i("DefaultRewardAd", "load fail( activity == null)");
            return;
        }
        try{
            AdContract.AdInstance instance = AdManager3.findReadyAd("default_reward_video");
            if (instance != null || AdManager3.hasLoadingAd("default_reward_video")){
                LogUtils.i("DefaultRewardAd", "load fail( already loading )");
                return;
            }
            rewardHandler.removeCallbacksAndMessages(null);
            Strategy strategy = AdPositionRegistry.getInstance().getAdStrategy("default_reward_video");
            if (strategy != null){
                AdSource adSource = AdManager3.pickAd(0, strategy.getAdSources());
                startVideoLoad(adSource);
            }
        }catch (Throwable e){
            LogUtils.w(e);
        }
    }

    /**
     * Unlike startVideoLoad, a null adapter is dropped without a log entry. The listener is
     * attached before the request so that early callbacks are not missed. Request statistics are
     * reported regardless of the boolean that loadInterstitialAd returns.
     */
    public void startInterstitialLoad(AdSource adSource){
        if (adSource == null){
            return;
        }
        LogUtils.i("DefaultInterstitialAd", "start load!");
        AdContract.AdAdapter adapter = AdContract.AdAdapter.getAdapter(adSource);
        if (adapter != null){
            adapter.setAdListener(new AdContract.AdListener2() {
                @Override
                public void onAdLoaded(AdContract.AdInstance instance) {
                    // Resets the backoff so that the next failure run starts again from zero
                    // delay.
                    interstitialRetryCount = 1;
                    LogUtils.i("DefaultInterstitialAd", " onAdLoaded");
                    interstitialHandler.removeCallbacksAndMessages(null);
                    // Every event is reported twice: once at group level with blank source fields,
                    // and once per source with the network and placement.
                    StatisticsReporter.report(new StatisticsData("mediation_group", "fill", adSource.getGroupKey(), adSource.getMediationId(), "", ""));
                    StatisticsReporter.report(new StatisticsData("ad_source", "fill", adSource.getGroupKey(), adSource.getMediationId(), adSource.getSource(), adSource.getPlacementId()));
                    // Without a group timer, no refresh is scheduled.
                    Handler handler = AdManager3.getAdTimer(adSource.getGroupKey());
                    if (handler == null)
                        return;
                    handler.removeCallbacksAndMessages(null);
                    final long currentTimeMillis = System.currentTimeMillis();
                    // After 30 × 60 × 1000 = 1,800,000 ms (30 minutes), this calls
                    // loadInterstitial. That call returns early if findReadyAd still finds an ad
                    // for the slot.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i("DefaultInterstitialAd", "retry(" + (System.currentTimeMillis() - currentTimeMillis)/1000 + ")!");
                            loadInterstitial();
                        }
                    }, 30 * 60 * 1000);
                }

                @Override
                public void onError(AdContract.AdInstance instance, String errMsg) {
                    LogUtils.i("DefaultInterstitialAd", " onError : " + errMsg);
                    interstitialHandler.removeCallbacksAndMessages(null);
                    // Example: the first error posts with a delay of 0 s, the second with 30 s,
                    // and the tenth with 270 s. After the tenth error the count is 11, so later
                    // errors schedule nothing until a fill resets it.
                    if (interstitialRetryCount > 10)
                        return;
                    interstitialHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadInterstitial();
                        }
                    }, (interstitialRetryCount - 1) * 30000);
                    interstitialRetryCount++;
                }

                @Override
                public void onAdClicked(final AdContract.AdInstance instance) {
                    LogUtils.i("DefaultInterstitialAd", " onAdClicked");
                    StatisticsReporter.report(new StatisticsData("mediation_group", "click", adSource.getGroupKey(), adSource.getMediationId(), "", ""));
                    StatisticsReporter.report(new StatisticsData("ad_source", "click", adSource.getGroupKey(), adSource.getMediationId(), adSource.getSource(), adSource.getPlacementId()));
                    // The app listener is looked up when the runnable runs on the main thread, not
                    // when the listener is built. A missing listener drops the event.
                    ThreadExecutorProxy.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            AdContract.AdListener2 listener = AdManager3.getStore("default_interstitial").getListener(placementKey);
                            if (listener != null) {
                                listener.onAdClicked(instance);
                            }
                        }
                    });
                }

                @Override
                public void onLoggingImpression(final AdContract.AdInstance instance) {
                    LogUtils.i("DefaultInterstitialAd", " onLoggingImpression");
                    StatisticsReporter.report(new StatisticsData("mediation_group", "impression", adSource.getGroupKey(), adSource.getMediationId(), "", ""));
                    StatisticsReporter.report(new StatisticsData("ad_source", "impression", adSource.getGroupKey(), adSource.getMediationId(), adSource.getSource(), adSource.getPlacementId()));
                    ThreadExecutorProxy.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            AdContract.AdListener2 listener = AdManager3.getStore("default_interstitial").getListener(placementKey);
                            if (listener != null) {
                                listener.onLoggingImpression(instance);
                            }
                        }
                    });
                }

                @Override
                public void onAdClose(final AdContract.AdInstance instance) {
                    // Starts the next load before doing anything else. Cancelling the group timer
                    // stops the pending 30-minute refresh. When no timer exists, the method
                    // returns before the app listener hears the close.
                    loadInterstitial();
                    LogUtils.i("DefaultInterstitialAd", " onAdClose");
                    Handler handler = AdManager3.getAdTimer(adSource.getGroupKey());
                    if (handler == null)
                        return;
                    handler.removeCallbacksAndMessages(null);
                    ThreadExecutorProxy.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            AdContract.AdListener2 listener = AdManager3.getStore("default_interstitial").getListener(placementKey);
                            if (listener != null) {
                                listener.onAdClose(instance);
                            }
                        }
                    }, 50);
                }

                @Override
                public void onRewardVideoComplete(AdContract.AdInstance adInstance) {
                    LogUtils.i("DefaultInterstitialAd", " onRewardVideoComplete");
                }
            });
            // The adapter already carries the listener, so the outcome arrives only through those
            // callbacks.
            adapter.loadInterstitialAd(adSource);
            StatisticsReporter.report(new StatisticsData("mediation_group", "request", adSource.getGroupKey(), adSource.getMediationId(), "", ""));
            StatisticsReporter.report(new StatisticsData("ad_source", "request", adSource.getGroupKey(), adSource.getMediationId(), adSource.getSource(), adSource.getPlacementId()));
        }
    }

    /**
     * Mirrors startInterstitialLoad but logs when no adapter is found and also reports reward
     * completion.
     */
    public void startVideoLoad(final AdSource adSource){
        if (adSource == null){
            return;
        }
        LogUtils.i("DefaultVideoAd", "start load!");
        AdContract.AdAdapter adapter = AdContract.AdAdapter.getAdapter(adSource);
        if (adapter != null){
            adapter.setAdListener(new AdContract.AdListener2() {
                @Override
                public void onAdLoaded(AdContract.AdInstance instance) {
                    videoRetryCount = 1;
                    LogUtils.i("DefaultVideoAd", " onAdLoaded");
                    rewardHandler.removeCallbacksAndMessages(null);
                    StatisticsReporter.report(new StatisticsData("mediation_group", "fill", adSource.getGroupKey(), adSource.getMediationId(), "", ""));
                    StatisticsReporter.report(new StatisticsData("ad_source", "fill", adSource.getGroupKey(), adSource.getMediationId(), adSource.getSource(), adSource.getPlacementId()));
                    Handler handler = AdManager3.getAdTimer(adSource.getGroupKey());
                    if (handler == null)
                        return;
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the interstitial refresh, this reloads the same source
                            // directly. It skips the ready and loading checks and the strategy
                            // pick.
                            startVideoLoad(adSource);
                        }
                    }, 30 * 60 * 1000);
                }

                @Override
                public void onError(AdContract.AdInstance instance, String errMsg) {
                    // Logging this identifies which listener instance failed when several loads
                    // overlap.
                    LogUtils.i("DefaultVideoAd", this + " onError : " + errMsg);
                    rewardHandler.removeCallbacksAndMessages(null);
                    if (videoRetryCount > 10)
                        return;
                    rewardHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Retries go through loadRewardVideo, so each retry re-checks the slot
                            // and picks a source again.
                            loadRewardVideo();
                        }
                    }, (videoRetryCount - 1) * 30000);
                    videoRetryCount++;
                }

                @Override
                public void onAdClicked(final AdContract.AdInstance instance) {
                    LogUtils.i("DefaultVideoAd", " onAdClicked");
                    StatisticsReporter.report(new StatisticsData("mediation_group", "click", adSource.getGroupKey(), adSource.getMediationId(), "", ""));
                    StatisticsReporter.report(new StatisticsData("ad_source", "click", adSource.getGroupKey(), adSource.getMediationId(), adSource.getSource(), adSource.getPlacementId()));
                    ThreadExecutorProxy.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            AdContract.AdListener2 listener = AdManager3.getStore("default_interstitial").getListener(placementKey);
                            if (listener != null) {
                                listener.onAdClicked(instance);
                            }
                        }
                    });
                }

                @Override
                public void onLoggingImpression(final AdContract.AdInstance instance) {
                    LogUtils.i("DefaultVideoAd", " onLoggingImpression");
                    StatisticsReporter.report(new StatisticsData("mediation_group", "impression", adSource.getGroupKey(), adSource.getMediationId(), "", ""));
                    StatisticsReporter.report(new StatisticsData("ad_source", "impression", adSource.getGroupKey(), adSource.getMediationId(), adSource.getSource(), adSource.getPlacementId()));
                    ThreadExecutorProxy.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            AdContract.AdListener2 listener = AdManager3.getStore("default_interstitial").getListener(placementKey);
                            if (listener != null) {
                                listener.onLoggingImpression(instance);
                            }
                        }
                    });
                }

                @Override
                public void onAdClose(final AdContract.AdInstance instance) {
                    // Reloads before forwarding the close, as the interstitial path does. The
                    // close is forwarded only when a group timer exists.
                    loadRewardVideo();
                    LogUtils.i("DefaultVideoAd", " onAdClose");
                    Handler handler = AdManager3.getAdTimer(adSource.getGroupKey());
                    if (handler == null)
                        return;
                    handler.removeCallbacksAndMessages(null);
                    ThreadExecutorProxy.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            AdContract.AdListener2 listener = AdManager3.getStore("default_interstitial").getListener(placementKey);
                            if (listener != null) {
                                listener.onAdClose(instance);
                            }
                        }
                    }, 50);
                }

                @Override
                public void onRewardVideoComplete(final AdContract.AdInstance adInstance) {
                    LogUtils.i("DefaultVideoAd", " onRewardVideoComplete");
                    // Only this loader reports "complete", at both group and source level.
                    StatisticsReporter.report(new StatisticsData("mediation_group", "complete", adSource.getGroupKey(), adSource.getMediationId(), "", ""));
                    StatisticsReporter.report(new StatisticsData("ad_source", "complete", adSource.getGroupKey(), adSource.getMediationId(), adSource.getSource(), adSource.getPlacementId()));
                    ThreadExecutorProxy.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            AdContract.AdListener2 listener = AdManager3.getStore("default_interstitial").getListener(placementKey);
                            if (listener != null) {
                                listener.onRewardVideoComplete(adInstance);
                            }
                        }
                    });
                }
            });
            // The boolean result is ignored, and request statistics are reported even when the
            // adapter refused the request.
            adapter.loadVideoAd(adSource);
            StatisticsReporter.report(new StatisticsData("mediation_group", "request", adSource.getGroupKey(), adSource.getMediationId(), "", ""));
            StatisticsReporter.report(new StatisticsData("ad_source", "request", adSource.getGroupKey(), adSource.getMediationId(), adSource.getSource(), adSource.getPlacementId()));
        }else{
            LogUtils.i("DefaultVideoAd", "can not find adapter");
        }
    }
}
