/*
 * Loadable ad that can request a video; TapAdWrapper implements it.
 */
package com.ads.mediation;

public interface VideoAd extends LoadableAd {
    void loadVideo();
}
