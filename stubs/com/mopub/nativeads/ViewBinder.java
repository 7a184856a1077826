// Stand-in for com.mopub.nativeads.ViewBinder of the MoPub SDK (5.x): the layout a native ad
// renderer inflates. The stand-in renderer inflates nothing, so the layout is not kept.
package com.mopub.nativeads;

public class ViewBinder {
    private ViewBinder() {
    }

    public static final class Builder {
        public Builder(int layoutId) {
        }

        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
