/*
 * Loads the native gpuimage library when the class initializes, then exposes two static native
 * routines that convert a YUV frame into an int pixel array.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.instafilter.lib.filter.gpu.util;

public class GPUImageNativeLibrary {

    static {
        try {
            System.loadLibrary("gpuimage-library");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static native void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);
    public static native void YUVtoARBG(byte[] yuv, int width, int height, int[] out);
}
