/*
 * Supplies 20 picker items built from image assets under mirror/s/, arranged as ten left/right
 * pairs whose names differ by an _r suffix. The constructor stores the Context and calls
 * loadStickers, which rebuilds the list through createSticker. Items are then fetched by position
 * or by exact name through the ItemProvider methods.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Rect;

import com.ads.mediation.ImageBackground.ScaleType;
import com.ads.mediation.PickerItem.ImageSourceType;

import java.util.ArrayList;
import java.util.List;

public class MirrorStickerList implements ItemProvider {

	/**
	 * List order is picker position. Each left item is added just before its right partner, so
	 * left items sit at even positions and right items at odd ones.
	 */
	List<StickerItem> stickers = new ArrayList<>();

	Context context = null;
	
	@Override
	public PickerItem getItem(int position) {
		return getStickerAt(position);
	}
	
	
	

	public MirrorStickerList(Context context) {
		super();
		// Assigned before loadStickers runs, because createSticker copies this context into every
		// item.
		this.context = context;
		// Fixed arguments: text size 3 and variant 10.
		loadStickers(3, 10, 2);
	}

	protected StickerItem createSticker(String name, ScaleType scaleType,
			String iconFileName, String imageFileName, List<Rect> edit_rect,
			int variant, int index, int textSize) {

		StickerItem s = new StickerItem();

		s.setName(name);

		s.setIconFileName(iconFileName);
		s.setIconType(ImageSourceType.ASSERT);

		// The variant argument is stored as the item's size, so its variant field stays at the
		// default of 1.
		s.setSize(variant);
		s.setIndex(index);
		// No caption or show-text flag is set here, so these items carry images only.
		s.setTextSize(textSize);

		// the icon file doubles as the image file
		s.setImageFileName(iconFileName);
		s.setImageType(ImageSourceType.ASSERT);
		s.setScaleType(scaleType);
		s.setContext(context);
		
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
		// null.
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

		// Every entry gets index 0, so only list position tells the items apart. This first entry
		// passes shape/heart2/l.png as its second path, yet its image is mirror/s/heart2/l.png,
		// because the first path is used for both.
		stickers.add(createSticker("3d_heart2",
				ScaleType.TITLE,
				"mirror/s/heart2/l.png",
				"shape/heart2/l.png",
				null,
				variant,0, textSize));

		// Each right-hand half uses r.png and the left name plus _r, so 3d_heart2_r pairs with
		// 3d_heart2.
		stickers.add(createSticker(
				"3d_heart2_r" ,ScaleType.TITLE, 
				"mirror/s/heart2/r.png",
				"mirror/s/heart2/r.png",
				null ,
				variant, 0, textSize));

		stickers.add(createSticker("3d_shield" ,
				ScaleType.TITLE,
				"mirror/s/shield/l.png", 
				"mirror/s/shield/l.png", 
				null, 
				variant,0, textSize));

		stickers.add(createSticker("3d_shield_r" ,
				ScaleType.TITLE,
				"mirror/s/shield/r.png",
				"mirror/s/shield/r.png",
				null, 
				variant,0, textSize));

		stickers.add(createSticker("3d_double_heart" , 
				ScaleType.TITLE, 
				"mirror/s/double_heart/l.png", 
				"mirror/s/double_heart/l.png", 
				null,
				variant,0, textSize));

		stickers.add(createSticker("3d_double_heart_r" , 
				ScaleType.TITLE, 
				"mirror/s/double_heart/r.png",
				"mirror/s/double_heart/r.png",
				null, 
				variant,0, textSize));

		// Names are kept as written, such as 3d_yezi for the leaf assets and 3d_dobule_circle for
		// double_circle, and getItemByName needs that exact spelling.
		stickers.add(createSticker("3d_yezi" , 
				ScaleType.TITLE, 
				"mirror/s/leaf/l.png", 
				"mirror/s/leaf/l.png", 
				null,
				variant,0, textSize));

		stickers.add(createSticker("3d_yezi_r" , 
				ScaleType.TITLE, 
				"mirror/s/leaf/r.png",
				"mirror/s/leaf/r.png",
				null, 
				variant,0, textSize));

		stickers.add(createSticker("3d_fly" , 
				ScaleType.TITLE, 
				"mirror/s/fly/l.png", 
				"mirror/s/fly/l.png", 
				null,
				variant,0, textSize));

		stickers.add(createSticker("3d_fly_r" , 
				ScaleType.TITLE, 
				"mirror/s/fly/r.png",
				"mirror/s/fly/r.png",
				null, 
				variant,0, textSize));

		stickers.add(createSticker("3d_window" ,
				ScaleType.TITLE,
				"mirror/s/window/l.png", 
				"mirror/s/window/l.png", 
				null,
				variant,0, textSize));

		stickers.add(createSticker("3d_window_r" ,
				ScaleType.TITLE, 
				"mirror/s/window/r.png",
				"mirror/s/window/r.png",
				null, 
				variant,0, textSize));

		stickers.add(createSticker("3d_apple" ,
				ScaleType.TITLE, 
				"mirror/s/apple/l.png", 
				"mirror/s/apple/l.png", 
				null,
				variant,0, textSize));

		stickers.add(createSticker("3d_apple_r" ,
				ScaleType.TITLE, 
				"mirror/s/apple/r.png",
				"mirror/s/apple/r.png",
				null, 
				variant,0, textSize));

		stickers.add(createSticker("3d_pages" ,
				ScaleType.TITLE, 
				"mirror/s/pages/l.png", 
				"mirror/s/pages/l.png", 
				null,
				variant,0, textSize));

		stickers.add(createSticker("3d_pages_r" ,
				ScaleType.TITLE, 
				"mirror/s/pages/r.png",
				"mirror/s/pages/r.png",
				null, 
				variant,0, textSize));

		stickers.add(createSticker("3d_dobule_circle" , 
				ScaleType.TITLE, 
				"mirror/s/double_circle/l.png", 
				"mirror/s/double_circle/l.png", 
				null,
				variant,0, textSize));

		stickers.add(createSticker("3d_dobule_circle_r" , 
				ScaleType.TITLE, 
				"mirror/s/double_circle/r.png",
				"mirror/s/double_circle/r.png",
				null, 
				variant,0, textSize));

		stickers.add(createSticker("3d_circle" , 
				ScaleType.TITLE, 
				"mirror/s/circle/l.png", 
				"mirror/s/circle/l.png", 
				null,
				variant,0, textSize));

		stickers.add(createSticker("3d_circle_r" , 
				ScaleType.TITLE, 
				"mirror/s/circle/r.png",
				"mirror/s/circle/r.png",
				null, 
				variant,0, textSize));
	}

	@Override
	public boolean hasItem(String item) {
		// Returns false for every input, including names that getItemByName finds.
		return false;
	}
	
	
}
