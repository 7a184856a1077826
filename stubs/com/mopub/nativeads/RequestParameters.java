// Stand-in for com.mopub.nativeads.RequestParameters of the MoPub SDK (5.x): the assets a native
// ad request asks for.
package com.mopub.nativeads;

import java.util.EnumSet;

public class RequestParameters {
    public enum NativeAdAsset {
        TITLE, TEXT, CALL_TO_ACTION_TEXT, MAIN_IMAGE, ICON_IMAGE, STAR_RATING
    }

    private final EnumSet<NativeAdAsset> desiredAssets;

    private RequestParameters(Builder builder) {
        this.desiredAssets = builder.desiredAssets;
    }

    public EnumSet<NativeAdAsset> getDesiredAssets() {
        return EnumSet.copyOf(desiredAssets);
    }

    public static final class Builder {
        private EnumSet<NativeAdAsset> desiredAssets = EnumSet.allOf(NativeAdAsset.class);

        public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
            this.desiredAssets = EnumSet.copyOf(assets);
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
