/*
 * Callback that receives a DiyItem after that item has changed.
 */
package com.ads.mediation;

import grid.photocollage.piceditor.pro.collagemaker.widget.diyview.DiyItem;

public interface DiyItemListener {
    void onItemChanged(DiyItem item);
}
