package com.ads.mediation;

import android.content.Context;

import grid.photocollage.piceditor.pro.collagemaker.R;

import java.util.ArrayList;

/**
 * The crop bar entries. Ratios, in the order CropItemAdapter hard-codes its icons: free, 1:1, 2:3,
 * 3:4, 4:3, 4:5, 16:9. Shapes: circle, then outlines given as SVG path data in a 100 x 100 box.
 */
public class CropDataProvider {

    private static CropDataProvider instance;
    private final Context context;

    private CropDataProvider(Context context) {
        this.context = context;
    }

    public static synchronized CropDataProvider getInstance(Context context) {
        if (instance == null) {
            instance = new CropDataProvider(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * A new list each call: the shapes when shapes is true, else the ratios.
     */
    public ArrayList<CropItem> getCropItems(boolean shapes) {
        ArrayList<CropItem> items = new ArrayList<>();
        if (shapes) {
            items.add(new CropItem("Circle", 1, 1, CropItem.TYPE_CIRCLE, null,
                    R.drawable.crop_shape_circle, R.drawable.crop_shape_circle));
            items.add(new CropItem("Heart", 1, 1, CropItem.TYPE_SHAPE,
                    "M50,92 L12,54 C-4,38 4,10 26,10 C38,10 46,18 50,26 C54,18 62,10 74,10 C96,10 104,38 88,54 Z",
                    R.drawable.crop_shape_heart, R.drawable.crop_shape_heart));
            items.add(new CropItem("Star", 1, 1, CropItem.TYPE_SHAPE,
                    "M50,2 L61,37 L98,37 L68,59 L79,95 L50,73 L21,95 L32,59 L2,37 L39,37 Z",
                    R.drawable.crop_shape_star, R.drawable.crop_shape_star));
            items.add(new CropItem("Hexagon", 1, 1, CropItem.TYPE_SHAPE,
                    "M25,7 L75,7 L100,50 L75,93 L25,93 L0,50 Z",
                    R.drawable.crop_shape_hexagon, R.drawable.crop_shape_hexagon));
        } else {
            items.add(new CropItem(context.getString(R.string.crop_free), 0, 0, CropItem.TYPE_RATIO, null,
                    R.drawable.cropnew1, R.drawable.cropnew1_selected));
            items.add(ratio("1:1", 1, 1, R.drawable.cropnew2, R.drawable.cropnew2_selected));
            items.add(ratio("2:3", 2, 3, R.drawable.cropnew23, R.drawable.cropnew23_selected));
            items.add(ratio("3:4", 3, 4, R.drawable.cropnew4, R.drawable.cropnew4_selected));
            items.add(ratio("4:3", 4, 3, R.drawable.cropnew3, R.drawable.cropnew3_selected));
            items.add(ratio("4:5", 4, 5, R.drawable.cropnew45, R.drawable.cropnew45_selected));
            items.add(ratio("16:9", 16, 9, R.drawable.cropnew5, R.drawable.cropnew5_selected));
        }
        return items;
    }

    private static CropItem ratio(String text, int w, int h, int normal, int selected) {
        return new CropItem(text, w, h, CropItem.TYPE_RATIO, null, normal, selected);
    }
}
