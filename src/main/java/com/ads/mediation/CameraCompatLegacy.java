/*
 * Provides CameraImpl for levels below 9, where the no-argument Camera.open gives the only camera.
 * Camera presence comes from the FEATURE_CAMERA system feature, and camera info is fixed rather
 * than queried.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class CameraCompatLegacy implements CameraCompat.CameraImpl {

    private final Context context;

    public CameraCompatLegacy(Context context) {
        this.context = context;
    }

    public int getNumberOfCameras() {
        return hasCameraFeature() ? 1 : 0;
    }

    public boolean hasCamera(int facing) {
        return facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? hasCameraFeature()
                : false;
    }

    public Camera openCamera(int id) {
        // The id is ignored, since only the default camera can be opened.
        return Camera.open();
    }

    public Camera openDefaultCamera() {
        return Camera.open();
    }

    public Camera openCameraById(int id) {
        // The argument is compared with 0, the value of CAMERA_FACING_BACK. So openBackCamera
        // opens the camera, and openFrontCamera returns null.
        return id == 0 ? Camera.open() : null;
    }

    public void getCameraInfo(int cameraId, CameraCompat.CameraInfoHolder info) {
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The orientation is fixed at 90 for a back camera, so getDisplayOrientation gives (90 -
        // degrees + 360) % 360, which is 90 at rotation 0.
        info.orientation = 90;
    }

    private boolean hasCameraFeature() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public boolean hasFlash() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

}
