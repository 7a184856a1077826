package com.ads.mediation;

/**
 * Texture coordinates (s, t) of the four quad corners (bottom-left, bottom-right, top-left,
 * top-right), turned by a Rotation and optionally mirrored.
 */
public class TextureCoordUtil {

    private static final float[] NORMAL = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    private static final float[] ROTATED_90 = {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
    private static final float[] ROTATED_180 = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
    private static final float[] ROTATED_270 = {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] base;
        switch (rotation) {
            case ROTATION_90:
                base = ROTATED_90;
                break;
            case ROTATION_180:
                base = ROTATED_180;
                break;
            case ROTATION_270:
                base = ROTATED_270;
                break;
            case NORMAL:
            default:
                base = NORMAL;
                break;
        }
        float[] out = base.clone();
        for (int i = 0; i < out.length; i += 2) {
            if (flipHorizontal) {
                out[i] = 1f - out[i];
            }
            if (flipVertical) {
                out[i + 1] = 1f - out[i + 1];
            }
        }
        return out;
    }
}
