/*
 * Shares bitmaps or Uris through ShareIntents with the "share" label and an empty caption, either
 * to a given package or with a null package. shareUriDefault makes exactly the same call as
 * shareUri.
 */
package com.ads.mediation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

public class GenericShare {

    public static void shareBitmapTo(Activity activity, String pkg, Bitmap bitmap) {
        ShareIntents.shareBitmap(activity, pkg, "share", "", bitmap);
    }

    public static void shareUriTo(Activity activity, String pkg, Uri uri) {
        ShareIntents.shareUri(activity, pkg, "share", "", uri);
    }

    public static void shareBitmap(Activity activity, Bitmap bitmap) {
        ShareIntents.shareBitmap(activity, null, "share", "", bitmap);
    }

    public static void shareUri(Activity activity, Uri uri) {
        ShareIntents.shareUri(activity, null, "share", "", uri);
    }

    public static void shareUriDefault(Activity activity, Uri uri) {
        ShareIntents.shareUri(activity, null, "share", "", uri);
    }
}
