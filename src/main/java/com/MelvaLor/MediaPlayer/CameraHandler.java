/*
 * Runs the camera steps of a CameraPreview on the thread that created the handler, chosen by
 * message code: 1 re-lays out the surface view, 2 opens the camera, and 3 applies preview
 * parameters and starts the preview. CameraPreview posts these with delays and replaces pending
 * ones, so repeated requests collapse into one; closeCamera removes all three. The preview is held
 * weakly, so messages arriving after it is collected are dropped.
 */
package com.MelvaLor.MediaPlayer;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.camera.CameraDevice;

import java.lang.ref.WeakReference;

final class CameraHandler extends Handler {
    WeakReference ownerRef;

    public CameraHandler(CameraPreview cameraPreview) {
        this.ownerRef = new WeakReference(cameraPreview);
    }

    public final void handleMessage(Message msg) {
        CameraPreview cameraPreview = (CameraPreview) this.ownerRef.get();
        if (cameraPreview != null) {
            switch (msg.what) {
                case 1:
                    cameraPreview.surfaceView.requestLayout();
                    return;
                case 2:
                    // Open the camera, retrying with a growing delay while it is unavailable.
                    if (cameraPreview.camera == null && cameraPreview.isSurfaceVisible()) {
                        PlayerViewUtils.requireTrue(cameraPreview.camera == null);
                        if (cameraPreview.camera == null) {
                            cameraPreview.camera = CameraDevice.open(cameraPreview.cameraConfig);
                            if (cameraPreview.camera != null) {
                                String.format("Camera opened - %s", new Object[]{cameraPreview.cameraConfig.toString()});
                            }
                        }
                        if (cameraPreview.camera != null) {
                            cameraPreview.layoutFromSurface();
                            // Without a holder the preview cannot start yet; surfaceChanged later
                            // stores the holder and calls startPreview.
                            if (cameraPreview.holder == null) {
                                return;
                            }
                            cameraPreview.surfaceView.getWidth();
                            cameraPreview.surfaceView.getHeight();
                            cameraPreview.startPreview();
                            return;
                        }
                        // Each failure raises the count and retries after openRetries times 200
                        // ms: 200, 400, 600 and 800 ms. The fifth failure stops retrying, so at
                        // most five attempts are made, the first one coming from scheduleOpen.
                        cameraPreview.openRetries++;
                        if (cameraPreview.openRetries < 5) {
                            String.format("open camera failure, try again later - %d", new Object[]{Integer.valueOf(cameraPreview.openRetries)});
                            cameraPreview.handler.sendMessageDelayed(cameraPreview.handler.obtainMessage(2), (long) ((cameraPreview.openRetries * 100) * 2));
                        }
                    }
                    return;
                case 3:
                    if (cameraPreview.camera != null && cameraPreview.holder != null) {
                        cameraPreview.camera.setPreviewDisplay(cameraPreview.holder);
                        // fitPreview must have run, so that neither preview size field is still
                        // -1.
                        PlayerViewUtils.requireTrue(cameraPreview.previewHeight != -1 && cameraPreview.previewWidth != -1);
                        Camera.Parameters parameters = cameraPreview.camera.getParameters();
                        // fitPreview stores the size swapped in landscape, so both branches pass
                        // setPreviewSize the camera size in its own width, height order. For
                        // example, a 1280x720 size gives previewWidth 1280 in portrait and
                        // previewHeight 1280 in landscape.
                        if (cameraPreview.cameraConfig.isPortrait()) {
                            parameters.setPreviewSize(cameraPreview.previewWidth, cameraPreview.previewHeight);
                        } else {
                            parameters.setPreviewSize(cameraPreview.previewHeight, cameraPreview.previewWidth);
                        }
                        // 17 is the NV21 format code, the same code getFrame tags its frames with.
                        parameters.setPreviewFormat(17);
                        cameraPreview.camera.setParameters(parameters);
                        cameraPreview.camera.setDisplayOrientation(cameraPreview.cameraConfig.orientation);
                        cameraPreview.camera.setErrorCallback(cameraPreview.errorCallback);
                        cameraPreview.camera.startPreview();
                        // The orientation listener runs only while a preview is live; closeCamera
                        // disables it again.
                        cameraPreview.orientationListener.enable();
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
