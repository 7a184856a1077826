package com.elradex.sdk.adsdk.interfaces;

import android.view.View;

public interface IBanner {
    View getAdView();
}
