package com.ads.mediation;

/**
 * Listeners for a LoadableAd that override only what they need.
 */
public final class InterstitialCallbacks {

    private InterstitialCallbacks() {
    }

    /**
     * Empty callbacks; a close is handed on to onAdClosed().
     */
    public static class Adapter implements LoadableAd.Listener {
        @Override
        public void onLoaded() {
        }

        @Override
        public void onClosed() {
            onAdClosed();
        }

        @Override
        public void onImpression() {
        }

        @Override
        public void onRewarded() {
        }

        public void onAdClosed() {
        }
    }
}
