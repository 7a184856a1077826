/*
 * Feeds the ColorRepository palette into an Android adapter view, drawing each cell as a rounded
 * color swatch and marking one position as selected. getView inflates each cell once and keeps its
 * ViewHolder in the view's tag. It records each new holder so releaseHolders can later clear their
 * backgrounds. setSelectedIndex clears those holders and asks the view to rebind its cells, which
 * is how the selection mark moves.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.ArrayList;
import java.util.List;

public class ColorGridAdapter extends BaseAdapter {

    private ColorRepository colorSource;
    /**
     * Only holders created by inflation are added here, and releaseHolders empties the list.
     */
    private List<ViewHolder> holders;
    /**
     * Defaults to 0, so the first swatch shows as selected until setSelectedIndex is called.
     */
    private int selectedIndex = 0;
    private Context context;

    public ColorGridAdapter(Context context) {
        colorSource = ColorRepository.getInstance(context);
        holders = new ArrayList<>();
        this.context = context;
    }

    public void releaseHolders() {
        if (holders != null && holders.size() > 0) {
            for (int i = 0; i < holders.size(); ++i) {
                ViewHolder holder = holders.get(i);
                holder.clearBackground();
            }
            holders.clear();
        }
    }

    @Override
    public int getCount() {
        if (colorSource != null) {
            return colorSource.getCount();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (colorSource != null) {
            return colorSource.getItem(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the palette order does.
        return position;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder view = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.pp_background_color_item_pro, parent,
                    false);
            view = new ViewHolder();
            view.selectView = convertView.findViewById(R.id.ly_color_select);
            view.colorView = convertView.findViewById(R.id.ly_color);

            convertView.setTag(view);
            holders.add(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }

        if (view == null) return null;

        // Drops the previous swatch before a recycled cell is redrawn for a new position.
        view.clearBackground();

        if (colorSource != null) {
            int corener = DisplayUtil2.pxToDp(context, 3.0F);
            // The cast assumes every repository item is a ColorHolder; an out-of-range position
            // would yield null from getItem.
            int color = ((ColorHolder) colorSource.getItem(position)).getColor2();
            Drawable drawable;
            // An exact int comparison: only pure Color.WHITE gets the light grey one-pixel border
            // that keeps it visible. Every other color is a plain rounded fill.
            if (color != Color.WHITE) {
                drawable = new PaintDrawable(color);
                ((PaintDrawable) drawable).setCornerRadius(corener);
            } else {
                drawable = new GradientDrawable();
                ((GradientDrawable) drawable).setCornerRadius(corener);
                ((GradientDrawable) drawable).setStroke(1, 0xffdddddd);
                ((GradientDrawable) drawable).setColor(color);
            }
            view.colorView.setBackground(drawable);
        }

        // Runs on every bind, so a reused cell loses the mark it had for its old position.
        if (position == selectedIndex) {
            view.selectView.setSelected(true);
        } else {
            view.selectView.setSelected(false);
        }

        return convertView;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Clearing the holders first removes all drawn swatches; notifyDataSetChanged then redraws
        // them with the new selection.
        releaseHolders();
        notifyDataSetChanged();
    }

    static class ViewHolder {

        public View selectView;
        public View colorView;

        private ViewHolder() {
        }

        private void recycleImage(ImageView imageView) {
            if (imageView != null) {
                Drawable drawable = imageView.getDrawable();
                imageView.setImageBitmap(null);

                if (drawable != null) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    bitmapDrawable.setCallback(null);
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }

        public void clearBackground() {
            colorView.setBackground(null);
        }
    }
}
