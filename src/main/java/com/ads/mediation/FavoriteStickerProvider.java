/*
 * Exposes a subset of the items returned by BrushConfig as favorites, in the order stored by
 * BrushConfig, through ItemProvider.
 */
package com.ads.mediation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FavoriteStickerProvider implements ItemProvider {

	private List<ImageBackground> allItems;
	private List<ImageBackground> favorites;
	
	public FavoriteStickerProvider(Context context) {
		favorites = new ArrayList<ImageBackground>();
		allItems = BrushConfig.getItems(context);
		// The order string is a comma-separated list of indexes into allItems: with three items,
		// "2,0,5" yields item 2 then item 0, and 5 is skipped as out of range. A non-numeric entry
		// makes Integer.valueOf throw NumberFormatException.
		String[] favOrder = BrushConfig.getOrder(context).split(",");
		
		for(String index : favOrder) {
			if(Integer.valueOf(index) < allItems.size()) {
				favorites.add(allItems.get(Integer.valueOf(index)));
			}
		}
	}

	private StickerItem2 createAsset(Context context, String name, String filename, StickerCategory type)
	{
		StickerItem2 s = new StickerItem2();
		s.setContext(context);
		s.setImageType(PickerItem.ImageSourceType.ASSERT);
		s.setIconType(PickerItem.ImageSourceType.ASSERT);
		s.setImageFileName(filename);
		s.setIconFileName(filename);
		s.setName(name);
		s.setType(type);
		return s;
	}

	@Override
	public int getCount() {
		return favorites.size();
	}

	@Override
	public PickerItem getItem(int position) {
		return favorites.get(position);
	}

	@Override
	public boolean hasItem(String name) {
		return false;
	}

	@Override
	public PickerItem getItemByName(String name) {
		// Name lookup always returns null.
		return null;
	}

}
