/*
 * Sets a TextView's typeface to the static bold typeface held by StickerImage, using whatever that
 * field holds at call time.
 */
package com.ads.mediation;

import android.widget.TextView;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.activity.StickerImage;

public class TextTypefaces {
    public static void applyAppTypeface(TextView text_view) {
        text_view.setTypeface(StickerImage.boldTypeface);
    }
}
