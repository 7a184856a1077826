/*
 * Declares lookup of picker items by position or by name, plus a count.
 */
package com.ads.mediation;

public interface ItemProvider {
    public PickerItem getItem(int position);
    public PickerItem getItemByName(String itemName);
    public boolean hasItem(String itemName);
    public int getCount();
}
