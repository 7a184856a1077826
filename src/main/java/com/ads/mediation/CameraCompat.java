/*
 * Picks one CameraImpl at construction, based on the running SDK level: CameraCompatApi9 from
 * level 9 on, CameraCompatLegacy below it. All queries and opens are forwarded to that
 * implementation. The front and back helpers pass CameraInfo facing constants to hasCamera and
 * openCameraById, and each implementation maps those constants to a camera in its own way.
 * getDisplayOrientation combines the screen rotation with the camera's orientation from
 * getCameraInfo to produce the angle handed to Camera.setDisplayOrientation.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

/**
 * An abstraction over Android Camera APIs that allows to use pre-Gingerbread
 * and Gingerbread APIs in one application.
 */
public class CameraCompat {

    /**
     * Filled in place by CameraImpl.getCameraInfo with a facing constant and an orientation in
     * degrees.
     */
    public static class CameraInfoHolder {
        public int facing;
        public int orientation;
    }

    public interface CameraImpl {
        int getNumberOfCameras();

        Camera openCamera(int cameraId);

        Camera openDefaultCamera();

        boolean hasCamera(int facing);

        boolean hasFlash();

        Camera openCameraById(int id);

        void getCameraInfo(int cameraId, CameraInfoHolder info);
    }

    private final CameraImpl impl;

    @SuppressWarnings("deprecation")
    public CameraCompat(Context context) {
        if (Build.VERSION.SDK_INT >= 9) {
            this.impl = new CameraCompatApi9(context);
        } else {
            this.impl = new CameraCompatLegacy(context);
        }
    }

    public int getNumberOfCameras() {
        return impl.getNumberOfCameras();
    }

    public Camera openCamera(int cameraId) {
        return impl.openCamera(cameraId);
    }

    public Camera openDefaultCamera() {
        return impl.openDefaultCamera();
    }

    public Camera openFrontCamera() {
        return impl.openCameraById(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public Camera openBackCamera() {
        return impl.openCameraById(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public boolean hasFrontCamera() {
        // Only the front check turns an implementation exception into false. hasBackCamera lets
        // exceptions propagate.
        try {
            return impl.hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean hasBackCamera() {
        return impl.hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public boolean hasFlash() {
        return impl.hasFlash();
    }

    public void getCameraInfo(int cameraId, CameraInfoHolder info) {
        impl.getCameraInfo(cameraId, info);
    }

    public void setCameraDisplayOrientation(Activity activity, int cameraId,
                                            Camera camera) {
        int result = getDisplayOrientation(activity, cameraId);
        camera.setDisplayOrientation(result);
    }

    public int getDisplayOrientation(Activity activity, int cameraId) {
        // Stays 0 if getRotation returns a value outside the four Surface constants.
        int degrees = 0;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        final CameraInfoHolder info = new CameraInfoHolder();
        getCameraInfo(cameraId, info);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front camera with orientation 270 and rotation 90 gives (270+90)%360 = 0,
            // then (360-0)%360 = 0. With rotation 0 it gives 270, then 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Adding 360 keeps the value non-negative before the modulo. For example, orientation
            // 90 with rotation 270 gives (90-270+360)%360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }
}
