package com.ads.mediation;

import android.view.View;

/**
 * Customize the long click event and click event.
 */
public interface ItemClickListener {

    /**
     * Called back when an item is clicked .
     *
     * @param view     Click event source (itemView)
     * @param position Position of the clicked item
     */
    public void onItemClick(View view, int position);

    /**
     * Called back when the item is long pressed .
     *
     * @param view     Long click event source (itemview)
     * @param position Position of the long-pressed item
     */
    public void onItemLongClick(View view, int position);
}
