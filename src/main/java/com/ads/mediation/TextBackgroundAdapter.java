/*
 * Lists background color swatches for a TextFixedView and applies the tapped one. Each cell shows
 * one color resource from a fixed array. A tap on the first cell removes the current decoration;
 * any other tap replaces it with a frame decoration made from a bitmap filled with that color.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.edit.TextFixedView;

public class TextBackgroundAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private TextFixedView textView;

    /**
     * Order matters: getView and onItemClick both index this array by position, and position 0,
     * here text_bg_color_16, acts as the clear choice rather than a color.
     */
    private int[] backgroundColors = {
            R.color.text_bg_color_16,
            R.color.text_bg_color_15,
            R.color.text_bg_color_14,
            R.color.text_bg_color_13,
            R.color.text_bg_color_12,
            R.color.text_bg_color_11,
            R.color.text_bg_color_10,
            R.color.text_bg_color_9,
            R.color.text_bg_color_8,
            R.color.text_bg_color_7,
            R.color.text_bg_color_6,
            R.color.text_bg_color_5,
            R.color.text_bg_color_4,
            R.color.text_bg_color_3,
            R.color.text_bg_color_2,
            R.color.text_bg_color_1,

    };

    public TextBackgroundAdapter(Context context, TextFixedView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public int getCount() {
        return backgroundColors.length;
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
        ImageView imageView;
        // View holder: the ImageView is looked up once per inflated cell and cached in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.pcp_text_background_item, null);
            imageView = (ImageView) convertView.findViewById(R.id.text_bg_iamge);
            BackgroundHolder holder = new BackgroundHolder();
            holder.image = imageView;
            convertView.setTag(holder);
        } else {
            imageView = ((BackgroundHolder) convertView.getTag()).image;
        }
        // The color resource id is set as the image resource, so the cell shows the plain color
        // itself.
        imageView.setImageResource(backgroundColors[position]);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The first entry only removes the current background
        if (position == 0) {
            textView.clearDecorations();
            textView.invalidate();
        } else {
            // Cleared first so the new color replaces the previous background instead of adding to
            // it.
            textView.clearDecorations();

            // The bitmap is sized from the text_bg_image dimensions; RGB_565 stores no alpha, so
            // the fill is opaque.
            Bitmap framebmp = Bitmap.createBitmap((int) context.getResources().getDimension(R.dimen.text_bg_image_w), (int) context.getResources().getDimension(R.dimen.text_bg_image_h),
                    Bitmap.Config.RGB_565);
            Canvas framecanvas = new Canvas(framebmp);

            framecanvas.drawColor(context.getResources().getColor(backgroundColors[position]));
            // The drawable is paired with the text view's drawer and a fixed rect spanning -15 to
            // 15 horizontally and -10 to 10 vertically.
            TextDecorations.FrameDecoration decoration = new TextDecorations.FrameDecoration(textView.getTextDrawer(),
                    new BitmapDrawable(context.getResources(), framebmp), new Rect(-15, -10, 15, 10));

            // The decoration goes in the first of five slots; the other four are passed as null.
            textView.setDecorations(decoration, null, null, null, null);
            textView.invalidate();

        }
    }

    static class BackgroundHolder {

        public ImageView image;

        private BackgroundHolder() {}
    }

}
