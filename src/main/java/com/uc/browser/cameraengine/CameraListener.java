package com.uc.browser.cameraengine;

/**
 * What CameraEngine tells its activity: the preview surface came or went, and a picture was taken.
 */
interface CameraListener {
    void onSurfaceAvailable();

    void onSurfaceLost();

    /** The JPEG data of the picture, or null when the capture failed. */
    void onPictureTaken(byte[] jpeg);
}
