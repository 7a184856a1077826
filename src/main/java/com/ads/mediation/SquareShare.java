/*
 * Shares a Uri to the squareQuick package via ShareIntents, with the "sharesq" label and the
 * ShareTags caption.
 */
package com.ads.mediation;

import android.app.Activity;
import android.net.Uri;

public class SquareShare {

    public static void shareUri(Activity activity, Uri uri) {
        ShareIntents.shareUri(activity, PackageNames.squareQuick, "sharesq", ShareTags.getShareTag(activity), uri);
    }

}
