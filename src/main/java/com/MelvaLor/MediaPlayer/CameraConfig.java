/*
 * Extends the camera info with the chosen preview size and the display orientation in degrees;
 * isPortrait reports a 90 or 270 degree rotation, which swaps preview width and height.
 */
package com.MelvaLor.MediaPlayer;

import android.hardware.Camera;

import com.MelvaLor.camera.CameraInfo;

final class CameraConfig extends CameraInfo {
    Camera.Size previewSize;
    int orientation;

    CameraConfig(byte b) {
        this();
    }

    private CameraConfig() {
    }

    final boolean isPortrait() {
        return this.orientation == 90 || this.orientation == 270;
    }
}
