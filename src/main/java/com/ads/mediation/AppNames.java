/*
 * Maps an installed package name to a short display name, with a fixed fallback for any package it
 * does not know. The constants hold the display strings, and getAppNameForPackage() compares exact
 * strings in a fixed order, returning on the first match.
 */
package com.ads.mediation;

public class AppNames
{

    public static final String COLLAGE_MAKER = "Collage Maker";

    public static final String QUICK_GRID = "Quick Grid";
    public static final String LOOK_ME = "Look Me";
    public static final String HELLO = "Hello";
    public static final String MY_MOVIE = "MyMovie";
    public static final String CAMERA_GO = "CameraGo";
    public static final String IN_SQUARE = "InSquare";
    public static final String FOOD_CAMERA = "FoodCamera";
    public static final String PHOTO_EDITOR = "PhotoEditor";
    public static final String FOTO_COLLAGE = "FotoCollage";
    public static final String SQUARE_QUICK = "Square Quick";


    /**
     * Matching is exact and case-sensitive, and several packages share one name: three map to
     * HELLO and two to IN_SQUARE. A null argument throws NullPointerException because equals is
     * called on it.
     */
    public static String getAppNameForPackage(String str) {
        if (str.equals( "gird.photocollage.piceditor.pro.collagequick" )) {
            return QUICK_GRID;
        }
        if (str.equals( "club.magicphoto.squarequicknew" )) {
            return SQUARE_QUICK;
        }
        if (str.equals( "club.magicphoto.bananacam" )) {
            return LOOK_ME;
        }
        if (str.equals( "gird.photocollage.piceditor.pro.fotocollage" )) {
            return HELLO;
        }
        if (str.equals( "club.magicphoto.quicksquare" )) {
            return IN_SQUARE;
        }
        if (str.equals( "grid.photocollage.piceditor.pro.collagemaker" )) {
            return HELLO;
        }
        if (str.equals( "gird.photocollage.piceditor.pro.bluevcr" )) {
            return CAMERA_GO;
        }
        if (str.equals( "gird.photocollage.piceditor.pro.mymovie" )) {
            return MY_MOVIE;
        }
        if (str.equals( "gird.photocollage.piceditor.pro.foodcamera" )) {
            return FOOD_CAMERA;
        }
        if (str.equals( "gird.photocollage.piceditor.pro.quicksquarenew" )) {
            return IN_SQUARE;
        }
        if (str.equals( "piccollage.collagemaker.photoeditor" )) {
            return HELLO;
        }
        // Any package name not matched above gets this fixed string rather than null.
        return "samplestudio";
    }
}
