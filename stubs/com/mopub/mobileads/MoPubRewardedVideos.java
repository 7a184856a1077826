// Stand-in for com.mopub.mobileads.MoPubRewardedVideos of the MoPub SDK (5.x): rewarded videos by
// ad unit id, whose results go to the one listener set with setRewardedVideoListener. The app sets
// none (its MopubRewardVideoAdWrapper gives up on its own timeout), and no video is served, so a
// load or show here reports nothing.
package com.mopub.mobileads;

public final class MoPubRewardedVideos {
    private MoPubRewardedVideos() {
    }

    public static void loadRewardedVideo(String adUnitId) {
    }

    public static void showRewardedVideo(String adUnitId) {
    }
}
