/*
 * Handles camera errors for a CameraPreview: on error 100, the platform's media-server-died code,
 * it releases the camera and schedules a fresh open, which also resets the retry count.
 */
package com.MelvaLor.MediaPlayer;

import android.hardware.Camera;

final class CameraErrorCallback implements Camera.ErrorCallback {
    final CameraPreview owner;

    CameraErrorCallback(CameraPreview cameraPreview) {
        this.owner = cameraPreview;
    }

    public final void onError(int error, Camera camera) {
        String.format("Got camera error callback. error %d", new Object[]{Integer.valueOf(error)});
        if (error == 100) {
            this.owner.closeCamera();
            this.owner.scheduleOpen();
        }
    }
}
