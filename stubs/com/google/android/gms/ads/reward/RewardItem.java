// Stand-in for com.google.android.gms.ads.reward.RewardItem of Google Mobile Ads (pre-AndroidX
// SDK): the reward of a watched rewarded video.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
