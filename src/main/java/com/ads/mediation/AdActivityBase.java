package com.ads.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ixvedor.sight.R;

/**
 * A screen that shows one ad: it sets the layout getLayoutId names and finds the ad's container
 * (ad_container) in it.
 */
public abstract class AdActivityBase extends Activity {

    protected View adContainer;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        adContainer = findViewById(R.id.ad_container);
    }
}
