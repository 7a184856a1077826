/*
 * Builds the sticker items for one category once, in the constructor, and serves them by position
 * or name through ItemProvider. Items come from the sticker history, from image files under a DIY
 * folder on external storage, or from numbered asset or resource paths derived from the category's
 * count and image type. A null list (no category, or empty history) counts as zero items.
 */
package com.ads.mediation;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CategoryStickerProvider implements ItemProvider {

	private List<OnlineSticker> stickers;
	private Context context;

	/**
	 * A null category returns before the list is created, so stickers stays null and getCount
	 * returns 0.
	 */
	public CategoryStickerProvider(Context context, StickerCategory category) {
		this.context = context;

		if (category == null)
			return;

		stickers = new ArrayList<OnlineSticker>();
		if (category == StickerCategory.HISTORY) {
			// An empty history leaves stickers null rather than an empty list; getCount treats
			// both as 0.
			if (StickerHistory.getInstance(context).isEmpty())
				stickers = null;
			else
				stickers = StickerHistory.getInstance(context).getHistoryItems();
		} else if (category == StickerCategory.DIY) {
			String packageName = context.getPackageName();
			String lastIntentName = AppRegistry.getAppName(packageName);
			String rootPath = Environment.getExternalStorageDirectory().getPath();
			// Path is <external storage root>/<name from AppRegistry>/.diysticker, where the DIY screens save.
			String diyPath = rootPath + "/" + lastIntentName + "/.diysticker";
			File diyRootFile = new File(diyPath);
			scanDiyDirectory(diyRootFile, stickers);
		} else {
			try {
			    String categoryName = category.getName();
			    // Any category whose name is DIY or HISTORY stops here and never reaches the
			    // numbered loop, so its list stays empty.
			    if (categoryName.equals("DIY") || categoryName.equals("HISTORY")) {
			        return;
			    }
					int count = category.getStickerNumber();
					String imgType = category.getImageType();
					
					// Stickers are numbered from 1 to count inclusive, so a count of 0 yields an
					// empty list.
					for (int i = 1; i <= count; i++) {
						String imgName = "";
						
						// These three categories use plain asset paths of the form
						// <category>/<i><type>, and their items do not get setOnline(true).
						if (category.equals(StickerCategory.EMOJI)
								|| category.equals(StickerCategory.EMOJI2)
								|| category.equals(StickerCategory.FOTO)
								) {
							String onlineImgExt = i + imgType;
							stickers.add(createSticker(context, category.getName() + "_" + onlineImgExt, category.getName() + "/" + onlineImgExt, category.getName() + "/" + onlineImgExt, PickerItem.ImageSourceType.ASSERT));
						} else {
	    					if(category.equals(StickerCategory.YUMMY) || category.equals(StickerCategory.CARTOON)) {
	    						imgName = i + imgType;
	    					} else {
	    						// Other categories zero-pad numbers below 10: with image type
	    						// ".png", i = 7 gives "07.png" and i = 12 gives "12.png", so the
	    						// item name becomes <category>_07.png.
	    						if (i < 10) {
    								imgName = "0" + i + imgType;
	    						} else {
	    							imgName = i + imgType;
	    						}
	    					}
		                    
		                    String path = ResourceManager.getStickerFilePath(category.getName(), imgName);
		                    stickers.add(createOnlineSticker(context, category.getName() + "_" + imgName, path, path, PickerItem.ImageSourceType.ASSERT));
						}
					}
			} catch (Exception ex) {
				// An exception ends the loop; items added before it stay in the list.
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Gives icon and image the same source type and path; differs from createOnlineSticker only in
	 * not calling setOnline(true).
	 */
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
	public int getCount() {
		return (stickers == null) ? 0 : stickers.size();
	}

	@Override
	public PickerItem getItem(int position) {
		return stickers.get(position);
	}

	@Override
	public PickerItem getItemByName(String name) {
		// Linear scan returning the first item whose name equals the argument exactly, or null
		// when none does.
		for (int i = 0; i < stickers.size(); ++i) {
			PickerItem item = (PickerItem) stickers.get(i);
			if (item.getName().compareTo(name) == 0)
				return item;
		}
		return null;
	}

	private void scanDiyDirectory(File diyFile, List<OnlineSticker> diyItems)
	{
		File[] fileList;
		if (diyFile.isDirectory())
		{
			fileList = diyFile.listFiles();

			if (null == fileList)
			{
				return;
			}

			// 递归扫描子目录
			for (File f : fileList)
			{
				this.scanDiyDirectory(f, diyItems);
			}
			return; // a folder is not a sticker itself
		}

		if (null == diyFile || diyFile.length() == 0L)
		{
			diyFile.delete();
			return;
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

	@Override
	public boolean hasItem(String name) {
		// Reports false for every name, whatever the list holds.
		return false;
	}
	
}
