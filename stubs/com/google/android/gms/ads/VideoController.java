// Stand-in for com.google.android.gms.ads.VideoController of Google Mobile Ads (pre-AndroidX SDK):
// the video of a native ad. The stand-in ads carry no video.
package com.google.android.gms.ads;

public final class VideoController {
    private final boolean hasVideo;

    public VideoController(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasVideoContent() {
        return hasVideo;
    }
}
