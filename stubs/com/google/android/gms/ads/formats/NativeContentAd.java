// Stand-in for com.google.android.gms.ads.formats.NativeContentAd of Google Mobile Ads
// (pre-AndroidX SDK): a content ad (see NativeAd; none is ever made).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {
    public abstract Image getLogo();

    public abstract List<NativeAd.Image> getImages();

    public abstract VideoController getVideoController();

    public abstract void destroy();

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
