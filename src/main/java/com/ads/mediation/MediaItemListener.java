package com.ads.mediation;

import grid.photocollage.piceditor.pro.collagemaker.mediapicker.MediaItem;

/**
 * The interface Media item listener.
 */
public interface MediaItemListener
{
    /**
     * On item selected.
     *
     * @param mediaItem the media item
     */
    void onItemSelected(MediaItem mediaItem);
}
