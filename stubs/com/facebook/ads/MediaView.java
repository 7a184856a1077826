// Stand-in for com.facebook.ads.MediaView of the Facebook Audience Network SDK (5.x): the view that shows a native ad's main image or video.
// No ad content is served, so it stays an empty RelativeLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }
}
