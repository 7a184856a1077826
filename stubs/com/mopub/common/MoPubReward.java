// Stand-in for com.mopub.common.MoPubReward of the MoPub SDK (5.x): the reward of a watched
// rewarded video.
package com.mopub.common;

public final class MoPubReward {
    private final String label;
    private final int amount;

    public MoPubReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}
