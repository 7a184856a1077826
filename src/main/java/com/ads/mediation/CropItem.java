package com.ads.mediation;

/**
 * One entry of the crop bars. width/height 0 is free cropping; type -1 is a fixed width:height
 * ratio, type 1 a circle, and any other type a shape whose outline is the SVG path data in path
 * (drawn in a width x height box). ratio is the icon width in units where the icon height is 60.
 */
public class CropItem {

    public static final int TYPE_RATIO = -1;
    public static final int TYPE_CIRCLE = 1;
    public static final int TYPE_SHAPE = 2;

    private final String showText;
    private final int width;
    private final int height;
    private final int type;
    private final String path;
    private final int normalIconRes;
    private final int selectedIconRes;

    public CropItem(String showText, int width, int height, int type, String path, int normalIconRes, int selectedIconRes) {
        this.showText = showText;
        this.width = width;
        this.height = height;
        this.type = type;
        this.path = path;
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
    }

    public String getShowText() {
        return showText;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public int getNormalIconRes() {
        return normalIconRes;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    /**
     * 60 * width / height, or 60 for free cropping. 4:5 gives 48, 16:9 about 106.7.
     */
    public float getRatio() {
        if (width == 0 || height == 0) {
            return 60f;
        }
        return 60f * width / height;
    }
}
