package com.ads.mediation;

import android.content.Context;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Create a proportion of the rendering warehouse for Items
 */
public class RatioRepository implements ItemProvider {

    /**
     * Proportion warehouse List
     */
    private List<RatioItem> ratioItems = new ArrayList<RatioItem>();


    @Override
    public PickerItem getItem(int index) {
        return getItemAt(index);
    }

    @Override
    public boolean hasItem(String name) {
        return false;
    }

    @Override
    public PickerItem getItemByName(String name) {
        // findByName returns null for every name.
        return findByName(name);
    }

    /**
     * Constructor
     *
     * @param context
     */
    public RatioRepository(Context context, boolean isFreeStyle) {

        // The free-style item has ratio 0:0 and size 44×60. When present, it takes index 0 and
        // shifts every fixed ratio up by one.
        if (isFreeStyle)
            ratioItems.add(createRatio(context, R.drawable.noratio, R.drawable.noratio_selected, 0, 0, 44, 60));


        //1:1,2:1,1:2,2:3,3:2,4:3,4:5,5:4,5:7,7:5,9:16,16:9,3:4
        ratioItems.add(createRatio(context, R.drawable.pcp_ratio_1_selected, R.drawable.pcp_ratio_1_selected, 1, 1, 50, 50));
        ratioItems.add(createRatio(context, R.drawable.pcp_ratio_2_selected, R.drawable.pcp_ratio_2_selected, 2, 1, 50, 50));
        ratioItems.add(createRatio(context, R.drawable.pcp_ratio_3_selected, R.drawable.pcp_ratio_3_selected, 1, 2, 50, 50));
        ratioItems.add(createRatio(context, R.drawable.pcp_ratio_4_selected, R.drawable.pcp_ratio_4_selected, 2, 3, 50, 50));
        ratioItems.add(createRatio(context, R.drawable.pcp_ratio_5_selected, R.drawable.pcp_ratio_5_selected, 3, 2, 50, 50));

        ratioItems.add(createRatio(context, R.drawable.pcp_ratio_6_selected, R.drawable.pcp_ratio_6_selected, 4, 3, 50, 50));
        ratioItems.add(createRatio(context, R.drawable.pcp_ratio45_selected, R.drawable.pcp_ratio45_selected, 4, 5, 50, 50));
        ratioItems.add(createRatio(context, R.drawable.pcp_ratio_54_selected, R.drawable.pcp_ratio_54_selected, 5, 4, 50, 50));

        ratioItems.add(createRatio(context, R.drawable.pcp_ratio57_selected, R.drawable.pcp_ratio57_selected, 5, 7, 50, 50));
        ratioItems.add(createRatio(context, R.drawable.pcp_ratio_75_selected, R.drawable.pcp_ratio_75_selected, 7, 5, 50, 50));
        ratioItems.add(createRatio(context, R.drawable.pcp_ratio_916_selected, R.drawable.pcp_ratio_916_selected, 9, 16, 50, 50));

        ratioItems.add(createRatio(context, R.drawable.pcp_ratio_169_selected, R.drawable.pcp_ratio_169_selected, 16, 9, 50, 50));
        ratioItems.add(createRatio(context, R.drawable.pcp_ratio_3_4, R.drawable.pcp_ratio_3_4, 3, 4, 50, 50));
    }

    /**
     * Create a proportion of materials
     *
     * @param context        app context
     * @param iconID         Icon ID
     * @param selectedIconID Selected icon ID
     * @param ratioWidth     Ratio width
     * @param ratioHeight    Ratio height
     * @param width          real width
     * @param height         real height
     * @return ratio Material
     */
    private RatioItem createRatio(Context context, int iconID, int selectedIconID,
                                  int ratioWidth, int ratioHeight, int width, int height) {
        // The ratio fields hold the aspect ratio. Width and height are separate, and every fixed
        // ratio passes 50×50.
        RatioItem result = new RatioItem();
        result.setContext(context);
        result.setIconID(iconID);
        result.setSelectedIconId(selectedIconID);
        result.setRatioWidth(ratioWidth);
        result.setRatioHeight(ratioHeight);
        result.setWidth(width);
        result.setHeight(height);
        return result;
    }

    @Override
    public int getCount() {
        return ratioItems.size();
    }

    /**
     * Obtain the ratio item at a position
     *
     * @param index position in the list
     */
    public RatioItem getItemAt(int index) {
        // Throws IndexOutOfBoundsException when the index is outside 0 to getCount() - 1.
        return ratioItems.get(index);
    }

    /**
     * Search for item names
     *
     * @param itemName item names
     * @return always null
     */
    public RatioItem findByName(String itemName) {
        RatioItem result = null;

        return result;
    }


}
