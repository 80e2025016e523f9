/*
 * Runs a two-step photo capture on the engine's camera. startAutoFocus asks for focus and sets
 * focusPending. A later call to takePictureIfFocusPending fires takePicture, which sets capturing
 * until clearCapturing resets it, and the engine's statusMessage carries the outcome text.
 */
package com.uc.browser.cameraengine;

import android.graphics.Bitmap;

final class PictureCapture {
    Bitmap bitmap;
    boolean capturing;
    final CameraEngine engine;
    boolean focusPending;

    private PictureCapture(CameraEngine cameraEngine) {
        this.engine = cameraEngine;
        this.bitmap = null;
        this.focusPending = false;
        this.capturing = false;
    }

    /* synthetic */ PictureCapture(CameraEngine cameraEngine, byte b) {
        this(cameraEngine);
    }

    /**
     * Resets capturing so that startAutoFocus will accept a new request; the return value is
     * always false.
     */
    static boolean clearCapturing(PictureCapture capture) {
        capture.capturing = false;
        return false;
    }

    // Takes the picture once a requested auto focus has completed.
    static void takePictureIfFocusPending(PictureCapture capture) {
        if (capture.focusPending) {
            capture.focusPending = false;
            capture.takePicture();
        }
    }

    /**
     * Refuses while a capture is in progress. If the camera throws, it returns false and leaves
     * statusMessage and focusPending unchanged.
     */
    public final boolean startAutoFocus() {
        if (this.capturing) {
            this.engine.statusMessage = "Capture while capturing";
            return false;
        }
        try {
            this.engine.camera.autoFocus(this.engine.cameraCallback);
            // Set only after autoFocus has accepted the callback, so a failed request never leaves
            // a shot pending.
            this.focusPending = true;
            this.engine.statusMessage = "OK";
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    final boolean takePicture() {
        // Cleared first so that a focus completion arriving later cannot trigger a second shot.
        this.focusPending = false;
        try {
            this.engine.camera.takePicture(this.engine.cameraCallback, null, this.engine.cameraCallback);
            // Stays true until clearCapturing runs, and blocks startAutoFocus in the meantime.
            this.capturing = true;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
