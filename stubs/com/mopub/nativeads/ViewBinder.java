// Stand-in for com.mopub.nativeads.ViewBinder of the MoPub SDK (5.x): the layout a native ad
// renderer inflates.
package com.mopub.nativeads;

public class ViewBinder {
    public final int layoutId;

    private ViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
    }

    public static final class Builder {
        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
