/*
 * Supplies a fixed list of 14 captioned picker items backed by assets under mirror/m/, through
 * ItemProvider. The constructor stores the Context and then fills the list with loadStickers.
 * loadStickers builds each StickerItem with createTextSticker from one asset path and a caption
 * from M-1 to M-14. Items are looked up by position (getItem, getStickerAt) or by exact name
 * (getItemByName).
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Rect;

import com.ads.mediation.ImageBackground.ScaleType;
import com.ads.mediation.PickerItem.ImageSourceType;

import java.util.ArrayList;
import java.util.List;

public class MirrorLabelList implements ItemProvider {

	/**
	 * Rebuilt from scratch by loadStickers; list order is the position that getItem uses.
	 */
	List<StickerItem> stickers = new ArrayList<>();

	Context context = null;
	
	@Override
	public PickerItem getItem(int position) {
		return getStickerAt(position);
	}
	
	
	

	public MirrorLabelList(Context context) {
		super();
		// Assigned before loadStickers runs, because each item copies this context as it is built.
		this.context = context;
		// Fixed arguments: text size 3 and variant 10.
		loadStickers(3, 10, 2);
	}

	protected StickerItem createTextSticker(String name, ScaleType scaleType,
			String imageFileName, List<Rect> edit_rect, int variant, int index,
			int textSize, String showText) {

		StickerItem s = new StickerItem();

		s.setName(name);

		s.setIconFileName(imageFileName);
		s.setIconType(ImageSourceType.ASSERT);

		// The variant argument goes into the item's size field, so the item's variant field keeps
		// StickerItem's default of 1.
		s.setSize(variant);
		s.setIndex(index);
		s.setTextSize(textSize);

		// The same asset path serves as both icon and image.
		s.setImageFileName(imageFileName);
		s.setImageType(ImageSourceType.ASSERT);
		s.setScaleType(scaleType);
		s.setContext(context);
		// The caption is showText, for example M-1 for the first item.
		s.setIsShowText(true);
		s.setShowText(showText);

		return s;
	}
	
	@Override
	public int getCount() {
		return stickers.size();
	}

	public StickerItem getStickerAt(int index) {
		// Throws IndexOutOfBoundsException for any position outside 0 to getCount() - 1.
		return stickers.get(index);
	}

	@Override
	public PickerItem getItemByName(String name) {
		PickerItem pickitem = null;

		// Linear scan that returns the first item whose name compares equal to the argument, or
		// null when none does.
		for (int i = 0; i < stickers.size(); i++) {
			pickitem = stickers.get(i);
			if (pickitem.getName().compareTo(name) == 0)
				return pickitem;
		}
		return null;
	}


	
	public void loadStickers(int textSize, int variant, int gridSize) {

		// Clearing first makes repeated calls replace the list instead of appending to it.
		stickers.clear();

		List<Rect> coords = new ArrayList<Rect>();

		int iconIndex = 0;

			// iconIndex++ gives the items indexes 0 to 13 in list order. Their names, such as g2_2
			// and g4_1, do not follow that order and are matched exactly by getItemByName.
			stickers.add(createTextSticker("g2_2",ScaleType.TITLE,
					"mirror/m/M1.png",
					null,
					variant, iconIndex++, textSize, "M-1"));

			stickers.add(createTextSticker("g2_2_2",ScaleType.TITLE,
					"mirror/m/M2.png",
					null,
					variant, iconIndex++, textSize, "M-2"));

			stickers.add(createTextSticker("g2_3",ScaleType.TITLE,
					"mirror/m/M3.png",
					null, 
					variant, iconIndex++, textSize, "M-3"));

			stickers.add(createTextSticker("g4_1",ScaleType.TITLE,
					"mirror/m/M4.png",
					null, 
					variant, iconIndex++, textSize, "M-4"));

			stickers.add(createTextSticker("g4_2",ScaleType.TITLE,
					"mirror/m/M5.png",
					null,
					variant, iconIndex++, textSize, "M-5"));

			stickers.add(createTextSticker("g4_3",ScaleType.TITLE,
					"mirror/m/M6.png",
					null, 
					variant, iconIndex++, textSize, "M-6"));

			stickers.add(createTextSticker("g4_4",ScaleType.TITLE,
					"mirror/m/M7.png",
					null,
					variant, iconIndex++, textSize, "M-7"));

			stickers.add(createTextSticker("g4_5",ScaleType.TITLE,
					"mirror/m/M8.png",
					null,
					variant, iconIndex++, textSize, "M-8"));

			stickers.add(createTextSticker("g4_6",ScaleType.TITLE,
					"mirror/m/M9.png",
					null,
					variant, iconIndex++, textSize, "M-9"));

			stickers.add(createTextSticker("g2_1",ScaleType.TITLE,
					"mirror/m/M10.png",
					null,
					variant, iconIndex++, textSize, "M-10"));

			stickers.add(createTextSticker("g2_1_2",ScaleType.TITLE,
					"mirror/m/M11.png",
					null,
					variant, iconIndex++, textSize, "M-11"));

			stickers.add(createTextSticker("g2_3_2",ScaleType.TITLE,
					"mirror/m/M12.png",
					null,
					variant, iconIndex++, textSize, "M-12"));

			stickers.add(createTextSticker("g6_1_1",ScaleType.TITLE,
					"mirror/m/M13.png",
					null,
					variant, iconIndex++, textSize, "M-13"));

			stickers.add(createTextSticker("g6_1_2",ScaleType.TITLE,
					"mirror/m/M14.png",
					null,
					variant, iconIndex++, textSize, "M-14"));

	}

	@Override
	public boolean hasItem(String item) {
		// Returns false for every input, including names that getItemByName finds.
		return false;
	}
}
