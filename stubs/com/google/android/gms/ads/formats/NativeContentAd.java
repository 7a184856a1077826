// Stand-in for com.google.android.gms.ads.formats.NativeContentAd of Google Mobile Ads
// (pre-AndroidX SDK). Only a test-filled AdLoader makes one; it has an empty logo, no images and
// no video.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

public class NativeContentAd extends NativeAd {
    private final Image logo = new Image(null);
    private final List<NativeAd.Image> images = new ArrayList<>();
    private final VideoController videoController = new VideoController(false);

    public Image getLogo() {
        return logo;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void destroy() {
        images.clear();
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
