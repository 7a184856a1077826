// Stand-in for com.google.android.gms.ads.AdLoader of Google Mobile Ads (pre-AndroidX SDK): loads
// native ads of the formats its Builder asked for. No ads are served: loadAd ends, posted on the
// main looper, in AdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL). Only a test may make
// the next load fill, through fillNextLoadForTest: it then delivers an empty ad of the first
// format asked for (unified, content, app install).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    /** Test hook: when set, the next loadAd of any AdLoader fills (and clears it). */
    public static boolean fillNextLoadForTest;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Builder builder;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        load();
    }

    public void loadAd(PublisherAdRequest request) {
        load();
    }

    public boolean isLoading() {
        return loading;
    }

    private void load() {
        final boolean fill = fillNextLoadForTest;
        fillNextLoadForTest = false;
        loading = true;
        mainHandler.post(() -> {
            loading = false;
            if (fill && builder.unifiedListener != null) {
                builder.unifiedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
            } else if (fill && builder.contentListener != null) {
                builder.contentListener.onContentAdLoaded(new NativeContentAd());
            } else if (fill && builder.appInstallListener != null) {
                builder.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd());
            } else if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        private AdListener adListener;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;

        /** Nothing is requested from a server, so the ad unit id is not kept. */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.unifiedListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentListener = listener;
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.appInstallListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /** The options (AdChoices corner) only matter for a served ad; none is. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
