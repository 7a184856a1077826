/*
 * Supplies a Gallery with one cell per ColorPalette entry, each a BorderImageView whose background
 * is that entry's color. Cell size comes from setItemSize, which must run before cells are
 * created, because until then new cells get zero width and height.
 */
package com.ads.mediation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import grid.photocollage.piceditor.pro.collagemaker.lib.view.image.BorderImageView;

public class BorderGalleryAdapter extends BaseAdapter {
	private Context context;
	private int itemWidth = 0, itemHeight = 0; 

	public BorderGalleryAdapter(Context c)
	{
		context = c;
	}

	/**
	 * Sizes arrive in dp and are stored in pixels.
	 */
	public void setItemSize(int width, int height)
	{
		itemWidth = DisplayUtil2.dpToPx(context, width);
		itemHeight = DisplayUtil2.dpToPx(context, height);
	}

	@Override
	public int getCount() {
		return ColorPalette.count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BorderImageView bmp = null;

		// Only new cells get the size; a reused cell keeps its layout params and is just
		// recolored.
		if (convertView == null)
		{
			bmp = new BorderImageView(context);
			bmp.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
		}
		else
			bmp = (BorderImageView)convertView;

		bmp.setBackgroundColor(ColorPalette.colorAt(position));
		
		return bmp;
	}

}
