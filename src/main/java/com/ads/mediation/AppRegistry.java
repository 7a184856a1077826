/*
 * Keeps a fixed table of related app package ids, most of them paired with the fully qualified
 * class name of an activity inside that app, and maps a package id to a short label through
 * getAppName. The pairs fit MarketIntents.componentIntent and openApp, which take a package and an
 * activity class name. Everything is static and constant, so the class holds no state and needs no
 * instance or call order.
 */
package com.ads.mediation;

public class AppRegistry {
    public static final String SQUARE_QUICK_NEW = "club.magicphoto.squarequicknew";

    /**
     * Activity names are fully qualified because ComponentName takes the class name as is. The
     * package that hosts the component comes from the separate package argument.
     */
    public static final String SQUARE_QUICK_LOADING_ACTIVITY
            = "gird.photocollage.piceditor.pro.squarequick.activity.LoadingActivity";

    public static final String VIDEO_MASTER = "gird.photocollage.piceditor.pro.videomaster";

    /**
     * The entry activity to launch inside the VIDEO_MASTER package, passed together with that id.
     */
    public static final String VIDEO_MASTER_HOME
            = "gird.photocollage.piceditor.pro.videomaster.activity.HomeActivity";

    public static final String BANANA_CAM = "club.magicphoto.bananacam";
    public static final String BANANA_CAM_CAMERA_ACTIVITY
            = "club.magicphoto.bananacam.activity.CameraActivity";

    public static final String BLUE_VCR = "gird.photocollage.piceditor.pro.bluevcr";
    public static final String BLUE_VCR_LOADING
            = "gird.photocollage.piceditor.pro.bluevcr.activity.LoadingActivity";

    public static final String COLLAGE_MAKER = "gird.photocollage.piceditor.pro.collagemaker";
    public static final String COLLAGE_MAKER_HOME
            = "gird.photocollage.piceditor.pro.collagemaker.activity.HomeActivity";
    public static final String COLLAGE_QUICK = "gird.photocollage.piceditor.pro.collagequick";
    public static final String COLLAGE_QUICK_HOME
            = "gird.photocollage.piceditor.pro.collagequick.activity.HomeActivity";
    public static final String FOOD_CAMERA = "gird.photocollage.piceditor.pro.foodcamera";
    public static final String FOOD_CAMERA_LOADING
            = "gird.photocollage.piceditor.pro.foodcamera.activity.LoadingActivity";
    public static final String FOTO_COLLAGE = "gird.photocollage.piceditor.pro.fotocollage";
    public static final String FOTO_COLLAGE_HOME
            = "gird.photocollage.piceditor.pro.fotocollage.activity.HomeActivity";
    /**
     * There is no activity paired with this id and no getAppName branch for it, so getAppName
     * returns the default "charmingapps" for it.
     */
    public static final String IMAGE_DOWNLOADER = "image.download.repost.imagedownloaderforinstagram";
    public static final String MY_MOVIE = "gird.photocollage.piceditor.pro.mymovie";
    public static final String MY_MOVIE_HOME
            = "gird.photocollage.piceditor.pro.mymovie.activity.HomeActivity";
    public static final String PHOTO_EDITOR_COLLAGE_MAKER = "piccollage.collagemaker.photoeditor";
    public static final String PIC_COLLAGE = "gird.photocollage.piceditor.pro.piccollage";
    public static final String PIC_COLLAGE_HOME
            = "gird.photocollage.piceditor.pro.piccollage.activity.HomeActivity";
    public static final String PIXEL_ART = "gird.photocollage.piceditor.pro.pixelart";
    public static final String PIXEL_ART_LOADING
            = "gird.photocollage.piceditor.pro.pixelart.ui.LoadingActivity";
    public static final String QUICK_SQUARE_NEW = "gird.photocollage.piceditor.pro.quicksquarenew";
    public static final String QUICK_SQUARE = "club.magicphoto.quicksquare";

    public static final String SQUARE_QUICK_HOME
            = "gird.photocollage.piceditor.pro.squarequick.activity.HomeActivity";

    public static final String NOCROP_SQUARE_QUICK = "nocrop.photoeditor.squarequick";
    public static final String SQUARE_QUICK_HOME_FALLBACK
            = "gird.photocollage.piceditor.pro.squarequick.activity.HomeActivity";

    /**
     * getAppName has no branch for this id either, so it also maps to the default label.
     */
    public static final String CM_STUDIO_SQUARE_QUICK = "com.cmstudio.squarequick";

    /**
     * Walks a chain of exact, case-sensitive equals checks against string literals rather than the
     * constants above, so editing a constant does not change the label it maps to. The first match
     * wins, and a null argument throws NullPointerException because equals is called on it.
     * Example: "gird.photocollage.piceditor.pro.bluevcr" fails the first ten checks and returns
     * "CameraGo" at the eleventh, so labels are not derived from the package id.
     */
    public static String getAppName(String packageName) {
        if (packageName.equals("gird.photocollage.piceditor.pro.collagequick")) {
            return "quickgrid";
        }
        if (packageName.equals("club.magicphoto.squarequicknew")) {
            return "squarequick";
        }
        if (packageName.equals("club.magicphoto.bananacam")) {
            return "lookme";
        }
        if (packageName.equals("gird.photocollage.piceditor.pro.fotocollage")) {
            return "photocollage";
        }
        if (packageName.equals("gird.photocollage.piceditor.pro.videomaster")) {
            return "VideoCut";
        }
        if (packageName.equals("club.magicphoto.quicksquare")) {
            return "quicksquare";
        }
        if (packageName.equals("grid.photocollage.piceditor.pro.collagemaker")) {
            return "PhotoCollageMaker";
        }
        if (packageName.equals("gird.photocollage.piceditor.pro.quicksquarenew")) {
            return "quicksquarenew";
        }
        if (packageName.equals("gird.photocollage.piceditor.pro.piccollage")) {
            return "photomixer";
        }
        if (packageName.equals("gird.photocollage.piceditor.pro.pixelart")) {
            return "pixelart";
        }
        if (packageName.equals("gird.photocollage.piceditor.pro.bluevcr")) {
            return "CameraGo";
        }
        if (packageName.equals("gird.photocollage.piceditor.pro.mymovie")) {
            return "MyMovie";
        }
        if (packageName.equals("gird.photocollage.piceditor.pro.foodcamera")) {
            return "FoodCam";
        }
        if (packageName.equals("nocrop.photoeditor.squarequick")) {
            return "SquareQuick";
        }
        if (packageName.equals("piccollage.collagemaker.photoeditor")) {
            return "PhotoEditor";
        }
        // Any package not listed above, including an empty string, gets this label.
        return "charmingapps";
    }

}
