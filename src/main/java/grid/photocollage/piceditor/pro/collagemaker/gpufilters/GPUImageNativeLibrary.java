/*
 * Declares native YUV-to-packed-pixel conversions, whose shared library is loaded once when the
 * class initializes.
 */
package grid.photocollage.piceditor.pro.collagemaker.gpufilters;

public class GPUImageNativeLibrary {

    public native static void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);
    public native static void YUVtoARBG(byte[] yuv, int width, int height, int[] out);


    static {
        System.loadLibrary("gpuimage-library");
    }
}
