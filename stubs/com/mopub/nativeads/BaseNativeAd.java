// Stand-in for com.mopub.nativeads.BaseNativeAd of the MoPub SDK (5.x): the network ad inside a
// NativeAd; it reports its clicks to the NativeAd that holds it.
package com.mopub.nativeads;

import android.view.View;

public abstract class BaseNativeAd {
    private NativeAd owner;

    void setOwner(NativeAd owner) {
        this.owner = owner;
    }

    protected final void notifyAdClicked(View view) {
        if (owner != null) {
            owner.onAdClicked(view);
        }
    }
}
