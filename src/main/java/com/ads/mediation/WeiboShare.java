/*
 * Shares a bitmap or a Uri to the Weibo package through ShareIntents, labeled "sharewb" and
 * captioned with the current ShareTags text.
 */
package com.ads.mediation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

public class WeiboShare {

    public static void shareBitmap(Activity activity, Bitmap bitmap) {
        ShareIntents.shareBitmap(activity, PackageNames.weibo, "sharewb", ShareTags.getShareTag(activity), bitmap);
    }

    public static void shareUri(Activity activity, Uri uri) {
        ShareIntents.shareUri(activity, PackageNames.weibo, "sharewb", ShareTags.getShareTag(activity), uri);
    }

}
