/*
 * Sticker whose icon is either loaded from a file or made by running a filter over a source
 * bitmap. The filtered result is cached until recycle is called.
 */
package com.ads.mediation;

import android.graphics.Bitmap;

public class FilterSticker extends ImageBackground
{
	
	private FilterParams filterType = FilterParams.NOFILTER;
	private Bitmap filteredBitmap = null;
	private Bitmap sourceBitmap = null;

	public void setFilterType(FilterParams filterType)
	{
		this.filterType = filterType;
	}
	
	public FilterParams getFilterType() {
		return filterType;
	}
	
	public void setSourceBitmap(Bitmap sourceBitmap) {
		this.sourceBitmap = sourceBitmap;
	}
	
	@Override
	public Bitmap getIconBitmap()
	{
		// For FILTERED icons, sets asyncIcon and returns the unfiltered source; the filtered
		// version comes from getAsyncIconBitmap.
		if(getIconType() != PickerItem.ImageSourceType.FILTERED) {
			return BitmapUtils.loadBitmap(getResources(), getIconFileName());
		} else {
			asyncIcon = true;
			return sourceBitmap;
		}
	}
	
	@Override
	public void getAsyncIconBitmap(final BitmapCallback2 callback)
	{
		// Reuses the cached result unless it is missing or recycled; otherwise it filters
		// asynchronously, caches the result and then calls back. An exception here returns without
		// invoking the callback.
		if (filteredBitmap == null || filteredBitmap.isRecycled())
		{
			try
			{
				synchronized (sourceBitmap) {
					BitmapFilters.applyEffectAsync(context, sourceBitmap, filterType, new BitmapListener() {
						
						@Override
						public void onBitmapReady(Bitmap bitmap) {
							filteredBitmap = bitmap;
							callback.onBitmapLoaded(filteredBitmap);
						}
					});
				}
				return;
			}
			catch (Exception e)
			{
				return;
			}
			catch (Throwable e)
			{
				return;
			}
		}
		callback.onBitmapLoaded(filteredBitmap);
	}
	
	/**
	 * Recycles both bitmaps and clears the fields, so the next async request filters again.
	 */
	public void recycle() {
		if(sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		
		if(filteredBitmap != null && !filteredBitmap.isRecycled()) {
			filteredBitmap.recycle();
			filteredBitmap = null;
		}
	}
}
