// Stand-in for com.mopub.common.MoPubReward of the MoPub SDK (5.x): the reward of a watched
// rewarded video. No video is served, so none is ever given.
package com.mopub.common;

public final class MoPubReward {
    private MoPubReward() {
    }
}
