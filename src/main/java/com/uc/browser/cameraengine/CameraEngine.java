package com.uc.browser.cameraengine;

import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceView;

/**
 * The back camera with its preview on a SurfaceView and one picture at a time. statusMessage says
 * why the last call failed, or "OK".
 */
final class CameraEngine {
    Camera camera;
    final CameraCallback cameraCallback = new CameraCallback();
    final CameraListener previewListener;
    String statusMessage = "OK";

    private final PictureCapture capture = new PictureCapture(this, (byte) 0);
    private final PreviewSurfaceCallback preview;

    CameraEngine(SurfaceView surfaceView, CameraListener listener) {
        this.previewListener = listener;
        this.preview = new PreviewSurfaceCallback(this, surfaceView, (byte) 0);
    }

    final boolean open() {
        if (this.camera != null) {
            return true;
        }
        try {
            this.camera = Camera.open();
        } catch (RuntimeException e) {
            this.camera = null;
        }
        if (this.camera == null) {
            this.statusMessage = "Could not open camera";
            return false;
        }
        this.statusMessage = "OK";
        return true;
    }

    final void close() {
        if (this.camera != null) {
            this.preview.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }

    final boolean startPreview() {
        return this.camera != null && this.preview.startPreview();
    }

    /**
     * Focuses first; the picture is taken when the focus completes.
     */
    final boolean takePicture() {
        return this.camera != null && this.capture.startAutoFocus();
    }

    final class CameraCallback implements Camera.AutoFocusCallback, Camera.ShutterCallback,
            Camera.PictureCallback {
        @Override
        public final void onAutoFocus(boolean success, Camera cam) {
            PictureCapture.takePictureIfFocusPending(capture);
        }

        @Override
        public final void onShutter() {
        }

        @Override
        public final void onPictureTaken(byte[] data, Camera cam) {
            if (data != null) {
                capture.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            PictureCapture.clearCapturing(capture);
            previewListener.onPictureTaken(data);
        }
    }
}
