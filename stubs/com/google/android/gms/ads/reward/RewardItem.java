// Stand-in for com.google.android.gms.ads.reward.RewardItem of Google Mobile Ads (pre-AndroidX
// SDK): the reward of a watched rewarded video. No video is served, so none is ever given.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
