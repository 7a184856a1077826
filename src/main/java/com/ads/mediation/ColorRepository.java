/*
 * A lazily created singleton palette of 36 ColorHolder entries. Each is built from a color
 * resource id in colorIds and can be reached by position or by a case-insensitive name.
 * ColorGridAdapter reads it through getCount and getItem to draw its swatches. The SourceLifecycle
 * callbacks are all empty, so the palette is built once in the constructor and never reloaded or
 * released here.
 */
package com.ads.mediation;

import android.content.Context;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.ArrayList;
import java.util.List;

public class ColorRepository implements ItemSource, SourceLifecycle {
    private static ColorRepository instance;

    private List<ColorHolder> items;
    private Context context;
    /**
     * The order of entries here decides which resource each named item in the constructor gets.
     */
    public Integer[] colorIds = {
            R.color.white, R.color.bg_pink1, R.color.black,
            R.color.bg_pink2, R.color.bg_pink3, R.color.bg_pink4, R.color.bg_pink5,
            R.color.bg_pink6, R.color.bg_pink7, R.color.bg_pink8, R.color.bg_pink9,
            R.color.bg_pink10, R.color.bg_pink11, R.color.bg_pink12, R.color.bg_pink13,
            R.color.bg_pink14, R.color.bg_pink15, R.color.bg_pink16, R.color.bg_pink17,
            R.color.bg_pink18, R.color.bg_pink19, R.color.bg_pink20, R.color.bg_pink21,
            R.color.bg_pink22, R.color.bg_pink23, R.color.bg_pink24, R.color.bg_pink25,
            R.color.bg_pink26, R.color.bg_pink27, R.color.bg_pink28, R.color.bg_pink29,
            R.color.bg_pink30, R.color.bg_pink31, R.color.bg_pink32, R.color.bg_pink33,
            R.color.bg_pink34, R.color.bg_pink35};

    /**
     * Public, so callers can build a separate palette that bypasses the shared instance.
     */
    public ColorRepository(Context context) {
        this.context = context;
        items = new ArrayList<>();
        items.add(createColorItem("white", colorIds[0]));
        // Names follow the position, not the resource. The item named black takes colorIds[1],
        // which is R.color.bg_pink1, and color2 takes R.color.black. So getItemByName("black")
        // returns the bg_pink1 entry.
        items.add(createColorItem("black", colorIds[1]));
        items.add(createColorItem("color2", colorIds[2]));
        items.add(createColorItem("color3", colorIds[3]));
        items.add(createColorItem("color4", colorIds[4]));
        items.add(createColorItem("color5", colorIds[5]));
        items.add(createColorItem("color6", colorIds[6]));
        items.add(createColorItem("color7", colorIds[7]));
        items.add(createColorItem("color8", colorIds[8]));
        items.add(createColorItem("color9", colorIds[9]));
        items.add(createColorItem("color10", colorIds[10]));
        items.add(createColorItem("color11", colorIds[11]));
        items.add(createColorItem("color12", colorIds[12]));
        items.add(createColorItem("color13", colorIds[13]));
        items.add(createColorItem("color14", colorIds[14]));
        items.add(createColorItem("color15", colorIds[15]));
        items.add(createColorItem("color16", colorIds[16]));
        items.add(createColorItem("color17", colorIds[17]));
        items.add(createColorItem("color18", colorIds[18]));
        items.add(createColorItem("color19", colorIds[19]));
        items.add(createColorItem("color20", colorIds[20]));
        items.add(createColorItem("color21", colorIds[21]));
        items.add(createColorItem("color22", colorIds[22]));
        items.add(createColorItem("color23", colorIds[23]));
        items.add(createColorItem("color24", colorIds[24]));
        items.add(createColorItem("color25", colorIds[25]));
        items.add(createColorItem("color26", colorIds[26]));
        items.add(createColorItem("color27", colorIds[27]));
        items.add(createColorItem("color28", colorIds[28]));
        items.add(createColorItem("color29", colorIds[29]));
        items.add(createColorItem("color30", colorIds[30]));
        items.add(createColorItem("color31", colorIds[31]));
        items.add(createColorItem("color32", colorIds[32]));
        items.add(createColorItem("color33", colorIds[33]));
        items.add(createColorItem("color34", colorIds[34]));
        items.add(createColorItem("color35", colorIds[35]));
    }

    public static ColorRepository getInstance(Context context) {
        if (instance == null) {
            // Stores the application Context, so the shared instance keeps no reference to the
            // Activity or view that first asked for it; later calls ignore their Context.
            instance = new ColorRepository(context.getApplicationContext());
        }
        return instance;
    }

    protected ColorHolder createColorItem(String name, int color) {
        ColorHolder item = new ColorHolder();
        item.setContext(context);
        item.setName(name);
        // Passes a resource id, not a color value; createPresetItem instead hands its int to
        // setColor.
        item.setColorRes(color);
        return item;
    }

    protected ColorHolder createPresetItem(String name, int resID) {
        ColorHolder item = new ColorHolder();
        item.setContext(context);
        item.setName(name);
        item.setColor(resID);
        return item;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ImageSource getItem(int position) {
        int count = this.getCount();
        // Out-of-range positions give null instead of throwing, e.g. -1 or 36 with the current 36
        // items.
        return position >= 0 && position < count ? (ImageSource) this.items.get(position) : null;
    }

    @Override
    public ImageSource getItemByName(String name) {
        for (int i = 0; i < items.size(); ++i) {
            ColorHolder item = items.get(i);
            // Case-insensitive, so "WHITE" finds the entry named white; the first match wins and
            // no match gives null.
            if (item.getName().compareToIgnoreCase(name) == 0) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean hasItem(String name) {
        return false;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
