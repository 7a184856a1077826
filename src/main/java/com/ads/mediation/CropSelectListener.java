package com.ads.mediation;

/**
 * Told which crop ratio or shape was tapped in a crop bar.
 */
public interface CropSelectListener {
    void onCropSelected(CropItem item);
}
