/*
 * Holds one shared list of six animated image brushes, built from asset files, and serves them by
 * index or by name through the ItemSource interface. getInstance creates the single instance on
 * its first call. The constructor fills the list through createStyleBrush, which sets up an
 * ImageBrushSettings with frame paths, grid size, rotation, size ratio and alpha. Callers then use
 * getCount with getItem or getBrushAt, or look a brush up with getItemByName. The Context passed
 * on the first call is kept for as long as the instance lives.
 */
package com.ads.mediation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BrushRepository implements ItemSource {

    /**
     * Insertion order is the index that getItem and getBrushAt use.
     */
    List<BrushStyle> brushList = new ArrayList<>();
    private static BrushRepository instance;
    private Context context;

    @Override
    public ImageSource getItem(int position) {
        return getBrushAt(position);
    }

    private BrushRepository(Context context) {
        this.context = context;

        // Each brush has one row, and its column count matches its number of frame paths (4, 4, 4,
        // 4, 3 and 5). ImageBrushSettings.load puts path i in tile slot i, so a brush with more
        // paths than rows × columns would overflow its tile array.
        brushList.add(createStyleBrush("S1", "brush/newstyle/logo1.png", new String[]{"brush/newstyle/emoji1.png", "brush/newstyle/emoji2.png", "brush/newstyle/emoji3.png", "brush/newstyle/emoji4.png",}, 1, 4, true, 0.08f, 160));
        brushList.add(createStyleBrush("S2", "brush/newstyle/logo2.png", new String[]{"brush/newstyle/star1.png", "brush/newstyle/star2.png", "brush/newstyle/star3.png", "brush/newstyle/star4.png"}, 1, 4, true, 0.12f, 160));
        brushList.add(createStyleBrush("S3", "brush/newstyle/logo3.png", new String[]{"brush/newstyle/other1.png", "brush/newstyle/other2.png", "brush/newstyle/other3.png", "brush/newstyle/other4.png"}, 1, 4, true, 0.12f, 160));
        brushList.add(createStyleBrush("S4", "brush/newstyle/logo4.png", new String[]{"brush/newstyle/lightheart1.png", "brush/newstyle/lightheart2.png", "brush/newstyle/lightheart3.png", "brush/newstyle/lightheart4.png"}, 1, 4, true, 0.12f, 160));
        brushList.add(createStyleBrush("S5", "brush/newstyle/logo5.png", new String[]{"brush/newstyle/love1.png", "brush/newstyle/love2.png", "brush/newstyle/love3.png"}, 1, 3, true, 0.12f, 160));
        brushList.add(createStyleBrush("S6", "brush/newstyle/logo6.png", new String[]{"brush/newstyle/heartp1.png", "brush/newstyle/heartp2.png", "brush/newstyle/heartp3.png", "brush/newstyle/heartp4.png", "brush/newstyle/heartp5.png"}, 1, 5, true, 0.12f, 160));
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static BrushRepository getInstance(Context context) {

        if (instance == null) {
            instance = new BrushRepository(context);
        }
        return instance;
    }

    protected BrushStyle createStyleBrush(String name, String icon, String[] path, int rows, int columns, boolean rotate, float size, int alpha) {
        ImageBrushSettings b = new ImageBrushSettings();
        b.setContext(context);
        b.setName(name);
        b.setIconFileName(icon);
        b.setIconType(ImageSource.ImageSourceType.ASSERT);
        // Null entries in path are skipped, so they take no frame slot.
        for (String pth : path) {
            if (pth != null) {
                b.addPath(pth);
            }
        }
        b.setIconType(ImageSource.ImageSourceType.ASSERT);
        b.setRows(rows);
        b.setColumns(columns);
        b.setRotate(rotate);
        b.setSizeRatio(size);
        b.setAlpha(alpha);
        return b;
    }

    protected BrushStyle createImageBrush(String name, String icon, String imgPath) {
        BrushStyle b = new ImageFileBrush();
        b.setContext(context);
        b.setName(name);
        b.setIconFileName(icon);
        b.setImageFileName(imgPath);
        b.setIconType(ImageSource.ImageSourceType.ASSERT);
        b.setImageType(ImageSource.ImageSourceType.ASSERT);
        return b;
    }

    @Override
    public int getCount() {
        return brushList.size();
    }

    /**
     * Throws IndexOutOfBoundsException when i is outside 0..getCount()-1.
     */
    public BrushStyle getBrushAt(int i) {
        return brushList.get(i);
    }

    @Override
    public ImageSource getItemByName(String name) {
        // Scans the list in order and returns the first brush whose name equals name exactly, case
        // included, or null when none matches. name must not be null, because compareTo would
        // throw.
        for (int i = 0; i < brushList.size(); i++) {
            ImageSource styleItem = brushList.get(i);
            if (styleItem.getName().compareTo(name) == 0) {
                return styleItem;
            }
        }
        return null;
    }

    @Override
    public boolean hasItem(String name) {
        return false;
    }


}
