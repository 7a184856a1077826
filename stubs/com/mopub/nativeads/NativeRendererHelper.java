// Stand-in for com.mopub.nativeads.NativeRendererHelper of the MoPub SDK (5.x): binds the privacy
// information icon of a native ad. Images are not fetched (no ad server is reached); the view
// shows only when the ad has a privacy page, and a click opens that page in a browser.
package com.mopub.nativeads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public final class NativeRendererHelper {
    private static final String TAG = "NativeRendererHelper";

    private NativeRendererHelper() {
    }

    public static void addPrivacyInformationIcon(final ImageView privacyInformationIconImageView,
                                                 String privacyInformationImageUrl,
                                                 final String privacyInformationClickthroughUrl) {
        if (privacyInformationIconImageView == null) {
            return;
        }
        if (TextUtils.isEmpty(privacyInformationClickthroughUrl)) {
            privacyInformationIconImageView.setOnClickListener(null);
            privacyInformationIconImageView.setVisibility(View.GONE);
            return;
        }
        privacyInformationIconImageView.setVisibility(View.VISIBLE);
        privacyInformationIconImageView.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyInformationClickthroughUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                v.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no browser for " + privacyInformationClickthroughUrl, e);
            }
        });
    }
}
