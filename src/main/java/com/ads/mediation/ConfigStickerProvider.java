/*
 * Builds sticker items for one brush pack, numbered from 1 to the pack's sticker count, and serves
 * them by position or name through ItemProvider. MUSCLE1 items point at plain asset paths; every
 * other pack resolves each path through ResourceManager, logs it and marks the item online. A null
 * pack leaves the list null, which getCount reports as zero.
 */
package com.ads.mediation;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConfigStickerProvider implements ItemProvider
{
	
	private List<OnlineSticker> stickers;
	private Context context;

	public ConfigStickerProvider(Context context, BrushPack brushPack)
	{
	    this.context = context;
	    
	    if (brushPack != null)
		{
			stickers = new ArrayList<OnlineSticker>();
			
			try
			{
				int count = brushPack.getStickerNumber();
				String imgType = brushPack.getImageType();
				for (int i = 1; i <= count; i++)
				{
					// With image type ".png", i = 3 gives the name <pack>_3.png and the asset path
					// <pack>/3.png.
					if(brushPack.equals(BrushPack.MUSCLE1)) {
    					String muscle1Image = i + imgType;
    					
                        stickers.add(createSticker(context, brushPack.getName() + "_" + muscle1Image, brushPack.getName() + "/" + muscle1Image, brushPack.getName() + "/"
                                + muscle1Image, PickerItem.ImageSourceType.ASSERT));
					} else {
					    // Numbers are used as they are, with no zero padding.
					    String onlineImgExt = i + imgType;
	                    String path = ResourceManager.getStickerFilePath(brushPack.getName(), onlineImgExt);
	                    Logger.e("sticker - " + path);
	                    stickers.add(createOnlineSticker(context, brushPack.getName() + "_" + onlineImgExt, path, path, PickerItem.ImageSourceType.ASSERT));
					}
				}
			} catch (Exception ex)
			{
				// An exception ends the loop; items created before it remain in the list.
				ex.printStackTrace();
			}
		}
	}

	private OnlineSticker createSticker(Context context, String name, String iconFilename, String imageFilename, PickerItem.ImageSourceType iconAndImageType)
	{
		OnlineSticker s = new OnlineSticker();
		
		s.setContext(context);
		s.setName(name);
		s.setIconType(iconAndImageType);
		s.setIconFileName(iconFilename);
		s.setImageFileName(imageFilename);
		s.setImageType(iconAndImageType);
		return s;
	}
	
	private OnlineSticker createOnlineSticker(Context context, String name, String iconFilename, String imageFilename, PickerItem.ImageSourceType iconAndImageType)
	{
		OnlineSticker s = new OnlineSticker();
		
		s.setContext(context);
		s.setName(name);
		s.setIconType(iconAndImageType);
		s.setIconFileName(iconFilename);
		s.setImageFileName(imageFilename);
		s.setImageType(iconAndImageType);
		s.setOnline(true);
		
		return s;
	}
	
	@Override
	public int getCount()
	{
		return (stickers == null) ? 0 : stickers.size();
	}

	@Override
	public PickerItem getItem(int position)
	{
		return stickers.get(position);
	}

	@Override
	public PickerItem getItemByName(String name)
	{
		// Returns the first item whose name matches the argument exactly, or null.
		for (int i = 0; i < stickers.size(); ++i)
		{
			PickerItem item = (PickerItem) stickers.get(i);
			if (item.getName().compareTo(name) == 0)
				return item;
		}
		return null;
	}

	@Override
	public boolean hasItem(String name) {
		// Always false, whatever the list holds.
		return false;
	}
	
	/**
	 * Recurses into a directory, then control continues below, so the directory itself is also
	 * added as an item; a zero-length entry is deleted and still added. Every item is CACHE-typed
	 * and named diy_<last path segment>.
	 */
	private void scanDiyDirectory(File diyFile, List<OnlineSticker> diyItems) {
		File[] fileList;
		if (diyFile.isDirectory()) {
			fileList = diyFile.listFiles();

			if (null == fileList) {
				return;
			}

			// 递归扫描子目录
			for (File f : fileList) {
				this.scanDiyDirectory(f, diyItems);
			}
		}

		if (null == diyFile || diyFile.length() == 0L) {
			diyFile.delete();
		}

		String imgFullName = diyFile.getAbsolutePath();
		String imgName = imgFullName.substring(imgFullName.lastIndexOf("/") + 1);
		String fileName = "diy_" + imgName;
		OnlineSticker curItem = new OnlineSticker();
		curItem.setContext(context);
		curItem.setName(fileName);
		curItem.setIconFileName(imgFullName);
		curItem.setImageFileName(imgFullName);
		curItem.setIconType(PickerItem.ImageSourceType.CACHE);
		curItem.setImageType(PickerItem.ImageSourceType.CACHE);
		diyItems.add(curItem);
	}
	
}
