/*
 * Thin wrappers that route Facebook and Messenger shares through ShareIntents. Each passes a
 * target package from PackageNames, a fixed label string and, except shareText, the caption from
 * ShareTags. Facebook calls use the "sharefb" label and Messenger calls use "sahrema".
 * shareUriWithTag differs from shareUri only in going through ShareIntents.shareFileUri.
 */
package com.ads.mediation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

public class FacebookShare {

    public static void shareBitmap(Activity activity, Bitmap bitmap) {
        ShareIntents.shareBitmap(activity, PackageNames.facebook, "sharefb", ShareTags.getShareTag(activity), bitmap);
    }

    public static void shareUri(Activity activity, Uri uri) {
        ShareIntents.shareUri(activity, PackageNames.facebook, "sharefb", ShareTags.getShareTag(activity), uri);
    }

    public static void shareUriWithTag(Activity activity, Uri uri) {
        ShareIntents.shareFileUri(activity, PackageNames.facebook, "sharefb", ShareTags.getShareTag(activity), uri);
    }

    public static void sharePhotoRemovable(Activity activity, Uri uri) {
        ShareIntents.shareUri(activity, PackageNames.messenger, "sahrema", ShareTags.getShareTag(activity), uri);
    }

    public static void shareBitmapRemovable(Activity activity, Bitmap bitmap) {
        ShareIntents.shareBitmap(activity, PackageNames.messenger, "sahrema", ShareTags.getShareTag(activity), bitmap);
    }

    public static void shareText(Activity activity, String text) {
        ShareIntents.shareText(activity, PackageNames.facebook, "sharefb", text);
    }
}
