// Stand-in for com.google.android.gms.ads.VideoController of Google Mobile Ads (pre-AndroidX SDK):
// the video of a native ad. No native ad is served, so none is ever made.
package com.google.android.gms.ads;

public abstract class VideoController {
    public abstract boolean hasVideoContent();
}
