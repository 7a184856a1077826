// Stand-in for com.google.android.gms.ads.formats.MediaView of Google Mobile Ads (pre-AndroidX
// SDK): the view of a native ad's video. The stand-in ads carry none, so it stays empty.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
