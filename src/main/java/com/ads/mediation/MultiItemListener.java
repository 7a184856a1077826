package com.ads.mediation;

import grid.photocollage.piceditor.pro.collagemaker.mediapicker.MediaItem;

import java.util.List;

/**
 * The interface Multi item listener.
 */
public interface MultiItemListener
{
    /**
     * On items selected.
     *
     * @param selectedItems the selected items
     */
    void onItemsSelected(List<MediaItem> selectedItems);

    /**
     * On done.
     */
    void onDone();
}
