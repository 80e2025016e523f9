/*
 * Shows a live camera preview in a SurfaceView inside a FrameLayout and hands captured frames out
 * through getFrame. Surface callbacks drive the lifecycle: surfaceCreated schedules an open
 * through CameraHandler, which opens the device. fitPreview then picks a preview size and
 * letterboxes the view, and startPreview stops the preview and queues message 3 to reconfigure and
 * restart it 300 ms later. surfaceDestroyed and camera errors go through closeCamera, which drops
 * queued messages and releases the device. All of this state is shared with the handler,
 * orientation listener and error callback through package fields.
 */
package com.MelvaLor.MediaPlayer;

import android.hardware.Camera;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.MelvaLor.camera.CameraDevice;
import com.MelvaLor.camera.Frame;
import com.MelvaLor.camera.Util;
import com.MelvaLor.display.DisplayUtils;

public final class CameraPreview extends NullVideoController implements SurfaceHolder.Callback {
    CameraDevice camera;
    SurfaceHolder holder;
    CameraConfig cameraConfig = new CameraConfig((byte) 0);
    /**
     * -1 means no size has been fitted yet. fitPreview stores the size here, swapped in landscape,
     * and CameraHandler reads it back for setPreviewSize.
     */
    int previewWidth = -1;
    int previewHeight = -1;
    int openRetries = 0;
    final Camera.ErrorCallback errorCallback = new CameraErrorCallback(this);
    WrapperCallback callback;
    CameraHandler handler;
    SurfaceView surfaceView;
    private FrameLayout.LayoutParams layoutParams;
    OrientationEventListener orientationListener;

    public CameraPreview(FrameLayout frameLayout, WrapperCallback wrapperCallback) {
        this.callback = wrapperCallback;
        this.handler = new CameraHandler(this);
        this.surfaceView = new SizeReportingSurfaceView(this, frameLayout.getContext());
        // -1, -1 and 17 are match-parent width and height with centered gravity; fitPreview
        // shrinks the width or height to letterbox.
        this.layoutParams = new FrameLayout.LayoutParams(-1, -1, 17);
        frameLayout.addView(this.surfaceView, this.layoutParams);
        this.orientationListener = new CameraOrientationListener(this, frameLayout.getContext());
        this.orientationListener.disable();
        android.view.SurfaceHolder holder = this.surfaceView.getHolder();
        holder.addCallback(this);
        // Type 3 is the push-buffer surface type that camera preview needs on older platforms.
        holder.setType(3);
    }

    public final void open() {
        this.layoutParams.width = -1;
        this.layoutParams.height = -1;
        PlayerViewUtils.show(this.surfaceView);
    }

    public final void close() {
        PlayerViewUtils.setGone(this.surfaceView);
    }

    public final void pause() {
        PlayerViewUtils.setGone(this.surfaceView);
    }

    /**
     * 0 is View.VISIBLE; opening, scheduling an open and capturing a frame all require the view to
     * be shown.
     */
    final boolean isSurfaceVisible() {
        return this.surfaceView.getVisibility() == 0;
    }

    public final Frame getFrame() {
        if (this.camera == null || !isSurfaceVisible()) {
            return null;
        }
        byte[] data = this.camera.captureFrame(Util.getCaptureTimeout());
        if (data == null) {
            return null;
        }
        int height;
        int width;
        // Dimensions swap in landscape as fitPreview does. With a 1280x720 size, portrait gives
        // height 720 and width 1280, and landscape gives height 1280 and width 720.
        if (this.cameraConfig.isPortrait()) {
            height = this.cameraConfig.previewSize.height;
            width = this.cameraConfig.previewSize.width;
        } else {
            height = this.cameraConfig.previewSize.width;
            width = this.cameraConfig.previewSize.height;
        }
        return new Frame(17, this.cameraConfig.cameraInfo[1], this.cameraConfig.orientation, height, width, data);
    }

    public final void stop() {
        PlayerViewUtils.setGone(this.surfaceView);
    }

    public final boolean isOpened() {
        return isSurfaceVisible();
    }

    /**
     * Always true, so VideoViewWrapper.start re-shows a hidden camera preview.
     */
    public final boolean isRunning() {
        return true;
    }

    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        String.format("surfaceDestroyed: %s", new Object[]{surfaceHolder});
        // Clearing the holder makes message 2 open the camera without starting a preview until a
        // new surface exists.
        this.holder = null;
        closeCamera();
    }

    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        String.format("surfaceCreated: %s", new Object[]{surfaceHolder});
        this.holder = surfaceHolder;
        if (this.camera == null) {
            // Resetting to -1 makes the next fitPreview treat the size as new and report it
            // through onSizeChanged.
            this.previewHeight = -1;
            this.previewWidth = -1;
            scheduleOpen();
        }
    }

    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        String.format("surfaceChanged: %s width/height %d/%d", new Object[]{surfaceHolder, Integer.valueOf(width), Integer.valueOf(height)});
        this.holder = surfaceHolder;
        if (this.camera != null) {
            // A surface change before any fit must fit first, since message 3 requires both
            // preview sizes.
            if (this.previewHeight == -1 || this.previewWidth == -1) {
                layoutFromSurface();
            }
            startPreview();
        }
    }

    final void scheduleOpen() {
        // A fresh schedule resets the retry budget and replaces any pending open, so only one open
        // is queued.
        this.openRetries = 0;
        if (this.camera == null && isSurfaceVisible()) {
            this.handler.removeMessages(2);
            this.handler.sendMessageDelayed(this.handler.obtainMessage(2), 100);
        }
    }

    final void closeCamera() {
        // All pending messages are dropped so that none of them touches the released device.
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        this.handler.removeMessages(1);
        if (this.camera != null) {
            this.orientationListener.disable();
            this.camera.release();
            this.camera = null;
        }
    }

    final void layoutFromSurface() {
        fitPreview(this.surfaceView.getWidth(), this.surfaceView.getHeight());
    }

    // Picks a preview size for the view and letterboxes the surface to the preview's aspect ratio.
    final void fitPreview(int width, int height) {
        if (this.camera != null) {
            int newPreviewHeight;
            int newPreviewWidth;
            // Non-positive sizes become 1, which keeps the ratio below from dividing by zero.
            if (width <= 0) {
                width = 1;
            }
            if (height <= 0) {
                height = 1;
            }
            this.cameraConfig.orientation = Util.getDisplayOrientation(DisplayUtils.getRotation(this.surfaceView.getContext()), this.cameraConfig.cameraInfo[0], this.cameraConfig.sensorOrientation);
            Camera.Parameters parameters = this.camera.getParameters();
            if (this.cameraConfig.isPortrait()) {
                this.cameraConfig.previewSize = Util.getOptimalPreviewSize(parameters, height, width);
                newPreviewHeight = this.cameraConfig.previewSize.height;
                newPreviewWidth = this.cameraConfig.previewSize.width;
            } else {
                this.cameraConfig.previewSize = Util.getOptimalPreviewSize(parameters, width, height);
                newPreviewHeight = this.cameraConfig.previewSize.width;
                newPreviewWidth = this.cameraConfig.previewSize.height;
            }
            // Example: a 1080x1600 view with a 1920x1080 size in portrait gives viewRatio 0.675
            // and previewRatio 1080/1920 = 0.5625. The view is wider, so width becomes 1600 *
            // 0.5625 = 900 and height stays 1600. Ratios within 0.05 set both to -1, which fills
            // the parent.
            double viewRatio = (1.0d * ((double) width)) / ((double) height);
            double previewRatio = (1.0d * ((double) newPreviewHeight)) / ((double) newPreviewWidth);
            if (Math.abs(viewRatio - previewRatio) < 0.05d) {
                height = -1;
                width = -1;
            } else if (viewRatio > previewRatio) {
                width = (int) (((double) height) * previewRatio);
            } else {
                height = (int) (((double) width) / previewRatio);
            }
            // A ratio product can truncate to 0; setting it to 1 keeps the view at a non-zero
            // size.
            if (width == 0) {
                width = 1;
            }
            if (height == 0) {
                height = 1;
            }
            if (!(this.layoutParams.width == width && this.layoutParams.height == height)) {
                this.layoutParams.width = width;
                this.layoutParams.height = height;
                // The relayout is debounced: each change replaces the pending message 1, which is
                // posted 300 ms later.
                this.handler.removeMessages(1);
                this.handler.sendMessageDelayed(this.handler.obtainMessage(1), 300);
            }
            if (newPreviewHeight != this.previewHeight || newPreviewWidth != this.previewWidth) {
                this.previewHeight = newPreviewHeight;
                this.previewWidth = newPreviewWidth;
                // Only real size changes reach the callback, as code 0 with the two dimensions in
                // their fitted order.
                this.callback.onSizeChanged(0, newPreviewHeight, newPreviewWidth);
            }
        }
    }

    final void startPreview() {
        if (this.camera != null) {
            // The preview stops at once, while the restart in message 3 waits 300 ms and replaces
            // any pending one, so several calls in quick succession restart it once.
            this.camera.stopPreview();
            this.handler.removeMessages(3);
            this.handler.sendEmptyMessageDelayed(3, 300);
        }
    }
}
