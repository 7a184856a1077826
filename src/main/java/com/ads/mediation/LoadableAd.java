package com.ads.mediation;

/**
 * A placement ad the app loads and shows by itself (see TapAdWrapper); its load calls are in
 * InterstitialAd2 and VideoAd.
 */
public interface LoadableAd {
    void setListener(Listener listener);

    boolean isLoaded2();

    void show3();

    interface Listener {
        void onLoaded();

        void onClosed();

        void onImpression();

        void onRewarded();
    }
}
