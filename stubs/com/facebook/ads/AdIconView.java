// Stand-in for com.facebook.ads.AdIconView of the Facebook Audience Network SDK (5.x): the view that shows a native ad's icon.
// No ad content is served, so it stays an empty RelativeLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdIconView extends RelativeLayout {
    public AdIconView(Context context) {
        super(context);
    }
}
