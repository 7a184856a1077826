/*
 * Singleton, created on first use, that lists ten asset-backed shape entries named S1 to S10. Each
 * entry uses the same PNG under shape/icon for both its icon and its image. Entries are found by
 * position or by exact name. The Context from the first getInstance call is stored in every entry,
 * and contexts passed on later calls are ignored.
 */
package com.ads.mediation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShapeIconManager implements ItemProvider {
    private List<ImageSource> icons = new ArrayList();
    private static ShapeIconManager instance;

    private ShapeIconManager(Context context){
        icons.add(createIcon(context, "S1", "shape/icon/01.png", "shape/icon/01.png"));
        icons.add(createIcon(context, "S2", "shape/icon/02.png", "shape/icon/02.png"));
        icons.add(createIcon(context, "S3", "shape/icon/03.png", "shape/icon/03.png"));
        icons.add(createIcon(context, "S4", "shape/icon/04.png", "shape/icon/04.png"));
        icons.add(createIcon(context, "S5", "shape/icon/05.png", "shape/icon/05.png"));
        icons.add(createIcon(context, "S6", "shape/icon/06.png", "shape/icon/06.png"));
        icons.add(createIcon(context, "S7", "shape/icon/07.png", "shape/icon/07.png"));
        icons.add(createIcon(context, "S8", "shape/icon/08.png", "shape/icon/08.png"));
        icons.add(createIcon(context, "S9", "shape/icon/09.png", "shape/icon/09.png"));
        icons.add(createIcon(context, "S10", "shape/icon/10.png", "shape/icon/10.png"));
    }

    public static ShapeIconManager getInstance (Context context){
        if (instance == null){
            instance = new ShapeIconManager(context);
        }
        return instance;
    }

    private ImageBackground createIcon(Context context, String name, String iconFileName, String fileName){
        ImageBackground background = new ImageBackground();
        background.setContext(context);
        // Both the icon and the image are marked as ASSERT sources, so they load from the app's
        // assets by the file names set below.
        background.setIconType(ImageSource.ImageSourceType.ASSERT);
        background.setImageType(ImageSource.ImageSourceType.ASSERT);
        background.setName(name);
        background.setIconFileName(iconFileName);
        background.setImageFileName(fileName);
        return background;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public ImageSource getItem(int position) {
        // Throws IndexOutOfBoundsException for positions outside 0 to 9.
        return icons.get(position);
    }

    @Override
    public ImageSource getItemByName(String name) {
        for(int i =0; i < icons.size(); i++){
            ImageSource bg = icons.get(i);
            // compareTo returning 0 means an exact, case-sensitive match, and a null name throws
            // NullPointerException here. When nothing matches, the method returns null.
            if (bg.getName().compareTo(name) == 0){
                return bg;
            }
        }
        return null;
    }

    @Override
    public boolean hasItem(String name) {
        return false;
    }
}
