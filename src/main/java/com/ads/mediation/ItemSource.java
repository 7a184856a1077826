package com.ads.mediation;

/**
 * An ItemProvider whose items all have images.
 */
public interface ItemSource extends ItemProvider {
    @Override
    ImageSource getItem(int position);

    @Override
    ImageSource getItemByName(String itemName);
}
