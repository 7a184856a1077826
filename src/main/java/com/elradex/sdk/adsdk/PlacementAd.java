/*
 * Wraps one placement id: the constructor registers an internal callback with the AdManager3
 * store, load and show go through AdHelperProxy with the false flag, and events reach the caller's
 * Listener.
 */
package com.elradex.sdk.adsdk;

import com.ads.mediation.AdManager3;
import com.ads.mediation.AdContract;

public class PlacementAd {
    String placementId;
    AdListener listener;

    public PlacementAd(String placementId) {
        this.placementId = placementId;
        // mIAdCallBack is a field initializer, so it is already set when this constructor body
        // runs.
        AdManager3.getStore(this.placementId).putListener(placementId, mIAdCallBack);
    }

    public void load(Listener loadCallback) {
        // The listener is stored before loading so callbacks fired during loadAd reach it; a later
        // load replaces it.
        this.listener = loadCallback;
        AdHelperProxy.loadAd(placementId, mIAdCallBack, false);
    }

    public void show() {
        AdHelperProxy.show(placementId, false);
    }

    public interface Listener extends AdListener {
    }

    /**
     * Each event is forwarded only when a listener has been set; reward completion is dropped.
     */
    private AdContract.AdListener2 mIAdCallBack = new AdContract.AdListener2() {
        @Override
        public void onAdLoaded(AdContract.AdInstance instance) {
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdClicked(AdContract.AdInstance instance) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onError(AdContract.AdInstance instance, String error) {
            if (listener != null) {
                listener.onError(error);
            }
        }

        @Override
        public void onLoggingImpression(AdContract.AdInstance instance) {
            if (listener != null) {
                listener.onLoggingImpression();
            }
        }

        @Override
        public void onAdClose(AdContract.AdInstance instance) {
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void onRewardVideoComplete(AdContract.AdInstance instance) {
        }
    };

    /**
     * Checks readiness with the same false flag used by load and show.
     */
    public boolean isLoaded() {
        return AdHelperProxy.isLoaded(placementId, false);
    }

}
