/*
 * Lazily created singleton listing eleven shape entries. Each entry is an ImageBackground with an
 * icon drawable, a selected-icon drawable and a PNG asset path. The Context first passed to
 * getInstance is stored in every item and kept for the singleton's lifetime; later contexts are
 * ignored. Items are looked up by list index or by exact name.
 */
package com.ads.mediation;

import android.content.Context;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.ArrayList;
import java.util.List;

public class ShapeProvider implements ItemSource {
    private List<ImageSource> items = new ArrayList<ImageSource>();
    private static ShapeProvider instance;

    private ShapeProvider(Context context){

        items.add(createItem(context, "S0", R.drawable.pcp_diy_cut_0,
                R.drawable.pcp_diy_cut_selected_0,  "shape/res/00.png"));

        items.add(createItem(context, "S1", R.drawable.pcp_diy_cut_1,
                R.drawable.pcp_diy_cut_selected_1,  "shape/res/01.png"));

        items.add(createItem(context, "S2", R.drawable.pcp_diy_cut_2,
                R.drawable.pcp_diy_cut_selected_2,  "shape/res/02.png"));

        items.add(createItem(context, "S3", R.drawable.pcp_diy_cut_3,
                R.drawable.pcp_diy_cut_selected_3,  "shape/res/03.png"));

        items.add(createItem(context, "S4", R.drawable.pcp_diy_cut_4,
                R.drawable.pcp_diy_cut_selected_4,  "shape/res/04.png"));

        items.add(createItem(context, "S5", R.drawable.pcp_diy_cut_5,
                R.drawable.pcp_diy_cut_selected_5,  "shape/res/05.png"));

        items.add(createItem(context, "S6", R.drawable.pcp_diy_cut_6,
                R.drawable.pcp_diy_cut_selected_6,  "shape/res/06.png"));

        items.add(createItem(context, "S7", R.drawable.pcp_diy_cut_7,
                R.drawable.pcp_diy_cut_selected_7,  "shape/res/07.png"));

        items.add(createItem(context, "S8", R.drawable.pcp_diy_cut_8,
                R.drawable.pcp_diy_cut_selected_8,  "shape/res/08.png"));

        items.add(createItem(context, "S9", R.drawable.pcp_diy_cut_9,
                R.drawable.pcp_diy_cut_selected_9,  "shape/res/09.png"));

        items.add(createItem(context, "S10", R.drawable.pcp_diy_cut_10,
                R.drawable.pcp_diy_cut_selected_10, "shape/res/10.png"));
    }
    public static ShapeProvider getInstance(Context context) {
        if(instance == null)
            instance = new ShapeProvider(context);
        return instance;
    }
    /**
     * Marks both the icon and the image as ASSERT sources, so loaders treat resFile as an asset
     * path; name is the value getItemByName matches.
     */
    private ImageBackground createItem(Context context, String name, int iconResId,int selectRes, String resFile) {
        ImageBackground palete = new ImageBackground();
        palete.setContext(context);
        palete.setIconType(ImageSource.ImageSourceType.ASSERT);
        palete.setImageType(ImageSource.ImageSourceType.ASSERT);
        palete.setName(name);
        palete.setIconDraw(iconResId);
        palete.setSelecticonDraw(selectRes);
        palete.setImageFileName(resFile);
        return palete;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getCount()-1.
     */
    @Override
    public ImageSource getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Linear scan using an exact, case-sensitive name comparison; returns null when nothing
     * matches.
     */
    @Override
    public ImageSource getItemByName(String name) {
        for (int i = 0; i < items.size(); i++) {
            ImageSource pack = items.get(i);
            if (pack.getName().compareTo(name) == 0) return pack;
        }

        return null;
    }

    @Override
    public boolean hasItem(String s) {
        return false;
    }

}
