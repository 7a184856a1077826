/*
 * Shows an ad with a fixed layout resource and, once the base class has created the screen, makes
 * the ad container fill its parent unless the launching intent's touch_type extra is 3.
 */
package com.ads.mediation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixvedor.sight.R;

public class AdActivity extends AdActivityBase {

    @Override
    protected int getLayoutId() {
        return R.layout.commercialize_ad_activity_facebook_native;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            int touch_type = intent.getIntExtra("touch_type", 0);
            // A missing extra reads as 0, so only an explicit 3 keeps the container's own size.
            // The cast requires the container's layout params to be LinearLayout params.
            if (touch_type != 3) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                adContainer.setLayoutParams(layoutParams);
            }
        }
    }
}
