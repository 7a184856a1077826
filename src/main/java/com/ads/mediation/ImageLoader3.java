/*
 * Contract for loading the image at a Uri into an ImageView thumbnail.
 */
package com.ads.mediation;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader3 {
    void display(Uri uri, ImageView thumbnail);
}
