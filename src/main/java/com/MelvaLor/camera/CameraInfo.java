package com.MelvaLor.camera;

/**
 * What CameraDevice.open found about the camera it opened: cameraInfo[0] is the facing
 * (Camera.CameraInfo.CAMERA_FACING_*), cameraInfo[1] the camera id; sensorOrientation is the
 * sensor's mounting angle in degrees.
 */
public class CameraInfo {
    public int[] cameraInfo = new int[]{0, -1};
    public int sensorOrientation;

    @Override
    public String toString() {
        return "camera " + cameraInfo[1] + ", facing " + cameraInfo[0] + ", sensor " + sensorOrientation;
    }
}
