/*
 * Describes a frame template: asset file names for eight pieces, margins in the 2048-unit design
 * space, an optional sample size and background settings. The load methods turn each stored name
 * into a Bitmap read from the app's assets through the inherited context. They return null when
 * the name is unset or the asset cannot be opened. CollageRenderer reads the margins, sampleSize
 * and these loaders. createDrawable builds the background from backgroundType, color,
 * gradientColors and orientation.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CollageTemplate extends ImageBackground {

    /**
     * Direction shared by both gradient kinds in createDrawable; it defaults to left to right.
     */
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
    private String backgroundName;
    private int color;
    /**
     * Asset names for the pieces. CollageRenderer tiles bottomImage down the right edge and
     * centerImage along the bottom edge, while leftImage and topImage go along their named edges.
     */
    private String bottomImage;
    private String topImage;
    private String leftImage;
    private String centerImage;
    private String topLeftImage;
    private String bottomLeftImage;
    private String topRightImage;
    private String bottomRightImage;

    /**
     * Only the first two entries are read, and only for a GRADIENT background; a list with fewer
     * than two entries makes createDrawable throw.
     */
    private List<Integer> gradientColors;

    private PatternType pattern;
    private BackgroundType backgroundType = BackgroundType.NORMAL;

    // The margins in the collage image
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    /**
     * When positive, renderCollage divides the frame's long side by this value instead of 2048 to
     * scale the pieces; the default of zero keeps 2048.
     */
    private int sampleSize;

    public GradientDrawable.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getLeftImage() {
        return leftImage;
    }

    public void setLeftImage(String leftImage) {
        this.leftImage = leftImage;
    }

    public String getBottomImage() {
        return bottomImage;
    }

    public void setBottomImage(String bottomImage) {
        this.bottomImage = bottomImage;
    }

    public String getTopImage() {
        return topImage;
    }

    public void setTopImage(String topImage) {
        this.topImage = topImage;
    }

    public String getCenterImage() {
        return centerImage;
    }

    public void setCenterImage(String centerImage) {
        this.centerImage = centerImage;
    }

    public String getTopLeftImage() {
        return topLeftImage;
    }

    public void setTopLeftImage(String topLeftImage) {
        this.topLeftImage = topLeftImage;
    }

    public String getBottomLeftImage() {
        return bottomLeftImage;
    }

    public void setBottomLeftImage(String bottomLeftImage) {
        this.bottomLeftImage = bottomLeftImage;
    }

    public String getTopRightImage() {
        return topRightImage;
    }

    public void setTopRightImage(String topRightImage) {
        this.topRightImage = topRightImage;
    }

    public String getBottomRightImage() {
        return bottomRightImage;
    }

    public void setBottomRightImage(String bottomRightImage) {
        this.bottomRightImage = bottomRightImage;
    }

    public PatternType getPattern() {
        return pattern;
    }

    public void setPattern(PatternType pattern) {
        this.pattern = pattern;
    }

    public BackgroundType getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(BackgroundType backgroundType) {
        this.backgroundType = backgroundType;
    }

    public List<Integer> getGradientColors() {
        return gradientColors;
    }

    public void setGradientColors(List<Integer> gradientColors) {
        this.gradientColors = gradientColors;
    }

    /**
     * NORMAL gives a linear gradient whose two stops are both color, which paints a solid fill.
     * GRADIENT uses the first two gradientColors entries. BGIMAGE, or a null backgroundType, falls
     * through to null.
     */
    public Drawable createDrawable() {
        if (backgroundType == BackgroundType.NORMAL){
            GradientDrawable gradientDrawable = new GradientDrawable(
                    orientation,
                    new int[]{color, color});
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            return gradientDrawable;
        } else if (backgroundType == BackgroundType.GRADIENT){
            GradientDrawable gradientDrawable = new GradientDrawable(orientation, new int[] {gradientColors.get(0), gradientColors.get(1)});
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            return gradientDrawable;
        }
        return null;
    }

    public String getBackgroundName() {
        return backgroundName;
    }

    public void setBackgroundName(String backgroundName) {
        this.backgroundName = backgroundName;
    }

    public enum PatternType {
        IMAGE, NINE
    }

    public enum BackgroundType {
        NORMAL,
        GRADIENT,
        BGIMAGE
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    /**
     * Returns null without opening any asset when no name is set; otherwise it behaves like
     * loadAsset. The other seven loaders below follow the same pattern.
     */
    public Bitmap loadTopLeftBitmap() {
        return topLeftImage!=null?loadAsset(context,topLeftImage):null;
    }

    public Bitmap loadBottomLeftBitmap() {
        return bottomLeftImage!=null?loadAsset(context,bottomLeftImage):null;
    }

    public Bitmap loadTopRightBitmap() {
        return topRightImage!=null?loadAsset(context,topRightImage):null;
    }

    public Bitmap loadBottomRightBitmap() {
        return bottomRightImage!=null?loadAsset(context,bottomRightImage):null;
    }

    public Bitmap loadLeftBitmap() {
        return leftImage!=null?loadAsset(context,leftImage):null;
    }

    public Bitmap loadTopBitmap() {
        return topImage!=null?loadAsset(context,topImage):null;
    }

    public Bitmap loadBottomBitmap() {
        return bottomImage!=null?loadAsset(context,bottomImage):null;
    }

    public Bitmap loadCenterBitmap() {
        return centerImage!=null?loadAsset(context,centerImage):null;
    }

    /**
     * Decodes the named asset. An IOException from opening or reading is printed and yields null,
     * and BitmapFactory also returns null for data it cannot decode. try-with-resources closes the
     * stream either way.
     */
    protected Bitmap loadAsset(Context context,String fileName) {
        Bitmap bitmap = null;
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;

    }

}
