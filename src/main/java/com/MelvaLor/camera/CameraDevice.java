package com.MelvaLor.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * An opened android.hardware.Camera. open prefers the back camera and returns null when no camera
 * can be opened.
 */
public final class CameraDevice {
    private final Camera camera;

    private CameraDevice(Camera camera) {
        this.camera = camera;
    }

    public static CameraDevice open(CameraInfo info) {
        try {
            int count = Camera.getNumberOfCameras();
            if (count <= 0) {
                return null;
            }
            int id = 0;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = i;
                    break;
                }
            }
            Camera.getCameraInfo(id, cameraInfo);
            Camera camera = Camera.open(id);
            if (camera == null) {
                return null;
            }
            info.cameraInfo[0] = cameraInfo.facing;
            info.cameraInfo[1] = id;
            info.sensorOrientation = cameraInfo.orientation;
            return new CameraDevice(camera);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public final Camera.Parameters getParameters() {
        return camera.getParameters();
    }

    public final void setParameters(Camera.Parameters parameters) {
        camera.setParameters(parameters);
    }

    public final void setDisplayOrientation(int degrees) {
        camera.setDisplayOrientation(degrees);
    }

    public final void setErrorCallback(Camera.ErrorCallback callback) {
        camera.setErrorCallback(callback);
    }

    public final void setPreviewDisplay(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
        }
    }

    /**
     * Shows the preview on a SurfaceTexture; null detaches it.
     */
    public final void setPreviewTexture(Object texture) {
        try {
            camera.setPreviewTexture((SurfaceTexture) texture);
        } catch (IOException e) {
        }
    }

    public final void startPreview() {
        camera.startPreview();
    }

    public final void stopPreview() {
        camera.stopPreview();
    }

    public final void release() {
        camera.release();
    }

    /**
     * The next preview picture, or null when none arrives within timeout ms.
     */
    public final byte[] captureFrame(int timeout) {
        final byte[][] result = new byte[1][];
        final CountDownLatch latch = new CountDownLatch(1);
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                result[0] = data;
                latch.countDown();
            }
        });
        try {
            latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        return result[0];
    }
}
