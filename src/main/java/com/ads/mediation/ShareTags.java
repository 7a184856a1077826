/*
 * Builds the caption added to shared images. The tag strings are filled from resources the first
 * time getShareTag runs, when tagSuffix is still null. The result depends on the running package
 * name: one package gets the caption plus an extra handle, another gets the caption alone, and
 * every other package gets an empty string.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class ShareTags {

    public static String tagSuffix;
    public static String tagText;

    public static void initTags(Context context) {
        tagSuffix = "@sample_account";
        tagText = "(" + context.getResources().getString(R.string.tag_made_with) + "#fotocollager )";
    }

    // Returns the caption appended to shared images, depending on which app build is running.
    public static String getShareTag(Activity activity) {
        String pkg = activity.getPackageName();
        if(tagSuffix == null) {
            initTags(activity);
        }
        if(pkg.equals("gird.photocollage.piceditor.pro.collagequick")) {
            return tagText + "@demo_account";
        }
        if(pkg.equals("gird.photocollage.piceditor.pro.fotocollage")) {
            return tagText;
        }
        return "";
    }
}
