/*
 * Gallery adapter that shows one icon for each entry of the shared TextTextureList instance. It
 * builds bordered image views as needed, reuses them, and fills each with the icon bitmap of the
 * entry at its position, with entries cast to FontItem2.
 */
package com.ads.mediation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview.TextureGalleryView;
import grid.photocollage.piceditor.pro.collagemaker.lib.view.image.BorderImageView;

public class StyleGalleryAdapter extends TextureGalleryView.TextureAdapter {

  public StyleGalleryAdapter(Context context)
  {
    super(context);
    this.textAdapterList = TextTextureList.getInstance(context);
  }

  @Override
  public int getCount()
  {
    return this.textAdapterList.getCount();
  }

  @Override
  public Object getItem(int position)
  {
    // The item for a position is the boxed position, not the texture entry.
    return Integer.valueOf(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView = convertView;
    if (convertView == null)
    {
      // Layout size is set only here, at creation, so item sizes must be set before the gallery
      // asks for views; reused views keep their first size.
      itemView = new BorderImageView(this.context);
      ((BorderImageView)itemView).setLayoutParams(new Gallery.LayoutParams(this.itemWidth, this.itemHeight));
    }
    BorderImageView borderImageView = (BorderImageView)itemView;
    // Beyond the list's end a reused view is left with its previous bitmap.
    if (position < this.textAdapterList.getCount())
      borderImageView.setImageBitmap(((FontItem2)this.textAdapterList.getItem(position)).getIconBitmap());
    return itemView;
  }

  @Override
  public void setItemSize(int width, int height)
  {
    // Both arguments are dp values, converted to pixels for storage.
    this.itemWidth = DisplayUtil2.dpToPx(this.context, width);
    this.itemHeight = DisplayUtil2.dpToPx(this.context, height);
  }
}
