/*
 * Reports a boolean state change together with its SuperImageView.
 */
package com.ads.mediation;

import grid.photocollage.piceditor.pro.collagemaker.lib.view.superimage.SuperImageView;

public interface ImageStateListener {
    void onStateChanged(boolean active, SuperImageView view);
}
