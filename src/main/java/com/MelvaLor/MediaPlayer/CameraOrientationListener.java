/*
 * Watches device rotation while a camera is open. When the computed display orientation changes,
 * it re-fits the preview to the surface and restarts it through CameraPreview.startPreview.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.view.OrientationEventListener;

import com.MelvaLor.camera.Util;
import com.MelvaLor.display.DisplayUtils;

final class CameraOrientationListener extends OrientationEventListener {
    final CameraPreview owner;
    private int lastOrientation = -1;

    public CameraOrientationListener(CameraPreview cameraPreview, Context context) {
        super(context);
        this.owner = cameraPreview;
    }

    public final void onOrientationChanged(int orientation) {
        // -1 is the unknown-orientation value and is ignored, as are events while no camera is
        // open.
        if (orientation != -1 && this.owner.camera != null) {
            int displayOrientation = Util.getDisplayOrientation(DisplayUtils.getRotation(this.owner.surfaceView.getContext()), this.owner.cameraConfig.cameraInfo[0], this.owner.cameraConfig.sensorOrientation);
            // Only a changed orientation triggers the re-fit and restart; sensor readings that map
            // to the same orientation are skipped.
            if (displayOrientation != this.lastOrientation) {
                this.lastOrientation = displayOrientation;
                this.owner.layoutFromSurface();
                this.owner.surfaceView.getWidth();
                this.owner.surfaceView.getHeight();
                this.owner.startPreview();
            }
        }
    }
}
