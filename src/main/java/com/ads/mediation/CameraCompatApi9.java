/*
 * Implements CameraImpl with the multi-camera Camera calls available from API level 9. It finds
 * cameras by scanning getCameraInfo for a matching facing value. Flash support comes from the
 * package manager's feature list, not from an opened camera.
 */
package com.ads.mediation;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CameraCompatApi9 implements CameraCompat.CameraImpl {

    private final Context context;

    public CameraCompatApi9(Context context) {
        this.context = context;
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public boolean hasCamera(int facing) {
        return findCameraId(facing) != -1;
    }

    public Camera openCamera(int id) {
        return Camera.open(id);
    }

    public Camera openDefaultCamera() {
        // Index 0 is the first camera the system reports, whatever its facing.
        return Camera.open(0);
    }

    /**
     * The argument is a facing constant, not an index. findCameraId maps it to the first camera
     * with that facing.
     */
    public Camera openCameraById(int id) {
        int cameraId = findCameraId(id);
        return Camera.open(cameraId);
    }

    public void getCameraInfo(int cameraId, CameraCompat.CameraInfoHolder holder) {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        holder.facing = info.facing;
        holder.orientation = info.orientation;
    }

    /**
     * Returns the lowest index whose facing matches, or -1 when none matches or the device reports
     * no cameras. One CameraInfo is reused across the loop.
     */
    private int findCameraId(int facing) {
        int count = Camera.getNumberOfCameras();
        final CameraInfo info = new CameraInfo();
        for (int i = 0; i < count; ++i) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    public boolean hasFlash() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

}
