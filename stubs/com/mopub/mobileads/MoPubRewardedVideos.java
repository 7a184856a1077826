// Stand-in for com.mopub.mobileads.MoPubRewardedVideos of the MoPub SDK (5.x): rewarded videos by
// ad unit id, reported to the one listener set with setRewardedVideoListener. No ads are served:
// loadRewardedVideo ends, posted on the main looper, in onRewardedVideoLoadFailure with
// MoPubErrorCode.NO_FILL; showing an unit that has no video reports onRewardedVideoPlaybackError.
// Only a test may make the next load fill, through fillNextLoadForTest; a filled unit's show
// reports started, completed with REWARD_LABEL x 1, and closed.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class MoPubRewardedVideos {
    /** Test hook: when set, the next loadRewardedVideo fills (and clears it). */
    public static boolean fillNextLoadForTest;
    public static final String REWARD_LABEL = "reward";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Set<String> readyAdUnits = Collections.synchronizedSet(new HashSet<String>());
    private static volatile MoPubRewardedVideoListener listener;

    private MoPubRewardedVideos() {
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        final boolean fill = fillNextLoadForTest;
        fillNextLoadForTest = false;
        readyAdUnits.remove(adUnitId);
        mainHandler.post(() -> {
            if (fill) {
                readyAdUnits.add(adUnitId);
            }
            MoPubRewardedVideoListener l = listener;
            if (l == null) {
                return;
            }
            if (fill) {
                l.onRewardedVideoLoadSuccess(adUnitId);
            } else {
                l.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public static void showRewardedVideo(final String adUnitId) {
        final boolean ready = readyAdUnits.remove(adUnitId);
        mainHandler.post(() -> {
            MoPubRewardedVideoListener l = listener;
            if (l == null) {
                return;
            }
            if (!ready) {
                l.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.NO_FILL);
                return;
            }
            l.onRewardedVideoStarted(adUnitId);
            l.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward(REWARD_LABEL, 1));
            l.onRewardedVideoClosed(adUnitId);
        });
    }
}
